/*
 * Binds a sketch-pad annotation panel to an AnnotationVM: ten buttons forward clicks to the view
 * model, and eleven of its observables drive enabled state, tool tints, the eraser toggle's
 * selection and a size label. Each observable is registered under a local field id 0–10 whose
 * change sets dirty bit 1 << id, while setViewModel sets 0x800 and invalidateAll sets 0x1000.
 * executeBindings takes and clears the flags, re-reads and re-registers only the observables whose
 * mask matched, then writes values to the matching views. Clicks come back through
 * BindingClickListener ids 1–10 to onItemClick.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

public class SketchPadPanelBinding extends SketchPadPanelBindingBase implements BindingClickListener.BindingClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no bindings to array slots 12–22; slot 0 is the root and slots
     * 1–11 hold the views bound in executeBindings, which is why those twelve views have their
     * tags cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * One listener per clickable button, each a BindingClickListener carrying an id 1–10; they
     * never change, so executeBindings attaches them only when bit 0x1000 is set.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback6;
    /**
     * Bits 0x1–0x400 belong to the observables at local field ids 0–10 (bit = 1 << id), 0x800 to
     * the viewModel variable and 0x1000 to a full invalidation; the initial -1 keeps
     * hasPendingBindings true until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sketchpad, 12);
        sViewsWithIds.put(R.id.top_layout, 13);
        sViewsWithIds.put(R.id.top_bg, 14);
        sViewsWithIds.put(R.id.slide_panel, 15);
        sViewsWithIds.put(R.id.slide_bg, 16);
        sViewsWithIds.put(R.id.recycle_panel, 17);
        sViewsWithIds.put(R.id.eraser_seek_layout, 18);
        sViewsWithIds.put(R.id.eraser_seek_bar, 19);
        sViewsWithIds.put(R.id.erase_layout, 20);
        sViewsWithIds.put(R.id.bottom_layout, 21);
        sViewsWithIds.put(R.id.bottom_bg, 22);
    }


    public SketchPadPanelBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots cover indices 0–22: the root, eleven bound views and eleven id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SketchPadPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 local fields match the registration slots 0–10 used by updateRegistration in
        // executeBindings.
        super(bindingComponent, root, 11
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[20]
                , (android.support.v7.widget.AppCompatSeekBar) bindings[19]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.support.v7.widget.RecyclerView) bindings[17]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (cn.norvavio.pdf.viewer.annotation.SketchPadView) bindings[12]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[9]
        );
        // Tags of the root and the eleven bound views are cleared once mapBindings has placed them
        // in the array.
        this.undoButton.setTag(null);
        this.fifthToolButton.setTag(null);
        this.thirdToolButton.setTag(null);
        this.doneButton.setTag(null);
        this.redoButton.setTag(null);
        this.firstToolButton.setTag(null);
        this.toggleButton.setTag(null);
        this.secondToolButton.setTag(null);
        this.rootLayout.setTag(null);
        this.sizeText.setTag(null);
        this.sixthToolButton.setTag(null);
        this.fourthToolButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new BindingClickListener(this, 10);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback8 = new BindingClickListener(this, 8);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback9 = new BindingClickListener(this, 9);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending bits, yet every mask in
            // executeBindings contains 0x1000, so this single bit re-reads all eleven observables
            // and reattaches every click listener.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; returning false for any other id tells the caller the
        // variable was not consumed.
        if (BindingIds.viewModel == variableId) {
            setViewModel((cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM ViewModel) {
        // The field is written before the flag so the next executeBindings reads the new view
        // model; bit 0x800 appears in all eleven field masks, so every observable is re-registered
        // from the new view model and the old one's observables stop driving the views.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Listeners on this binding hear of the change before the rebind is queued.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers equal the ids passed to updateRegistration: a change in penSize, for
        // example, arrives as localFieldId 4 and sets bit 0x10. Returning true asks for a rebind;
        // unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onFlag1Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onFlag2Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onFlag4Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onFlag8Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onLevelChanged((android.databinding.ObservableInt) object, fieldId);
            case 5:
                return onFlag20Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onFlag40Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onFlag80Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 8:
                return onFlag100Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 9:
                return onFlag200Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 10:
                return onFlag400Changed((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification for BindingIds.all marks canUndo (bit 0x1) dirty; a notification for any
     * other field id returns false and leaves the views as they are.
     */
    private boolean onFlag1Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for typewriterTool, bit 0x2.
     */
    private boolean onFlag2Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for noteTool, bit 0x4.
     */
    private boolean onFlag4Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for inkTool, bit 0x8.
     */
    private boolean onFlag8Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for penSize, the one ObservableInt, bit 0x10.
     */
    private boolean onLevelChanged(android.databinding.ObservableInt Level, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for underlineTool, bit 0x20.
     */
    private boolean onFlag20Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for strikethroughTool, bit 0x40.
     */
    private boolean onFlag40Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for eraserTool, bit 0x80.
     */
    private boolean onFlag80Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for highlightTool, bit 0x100.
     */
    private boolean onFlag100Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for canRedo, bit 0x200.
     */
    private boolean onFlag200Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for selectEnabled, bit 0x400.
     */
    private boolean onFlag400Changed(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model or an observable is null: every flag stays
        // false and the size text becomes "0".
        int viewModelLevelDiv10 = 0;
        cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
        boolean viewModelFlag1 = false;
        boolean viewModelFlag2 = false;
        boolean viewModelFlag4 = false;
        boolean viewModelFlag8 = false;
        android.databinding.ObservableInt viewModelLevel = null;
        boolean viewModelFlag20 = false;
        String viewModelLevelDiv10S = null;
        boolean viewModelFlag40 = false;
        boolean viewModelFlag80 = false;
        boolean viewModelFlag100 = false;
        boolean viewModelFlag200 = false;
        boolean viewModelFlag400 = false;

        // 0x1fff is the union of all thirteen bits; nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each block fires on its own bit, on 0x800 (new view model) or on 0x1000 (full
            // invalidate); here 0x1801 covers canUndo. With no view model, null is registered in
            // slot 0, replacing any earlier registration there.
            if ((dirtyFlags & 0x1801L) != 0) {
                    ObservableBoolean undoEnabled = null;
                    if (viewModel != null) {
                        undoEnabled = viewModel.canUndo;
                    }
                    updateRegistration(0, undoEnabled);
                    if (undoEnabled != null) {
                        viewModelFlag1 = undoEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    ObservableBoolean sixthToolSelected = null;
                    if (viewModel != null) {
                        sixthToolSelected = viewModel.typewriterTool;
                    }
                    updateRegistration(1, sixthToolSelected);
                    if (sixthToolSelected != null) {
                        viewModelFlag2 = sixthToolSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    ObservableBoolean firstToolSelected = null;
                    if (viewModel != null) {
                        firstToolSelected = viewModel.noteTool;
                    }
                    updateRegistration(2, firstToolSelected);
                    if (firstToolSelected != null) {
                        viewModelFlag4 = firstToolSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    ObservableBoolean secondToolSelected = null;
                    if (viewModel != null) {
                        secondToolSelected = viewModel.inkTool;
                    }
                    updateRegistration(3, secondToolSelected);
                    if (secondToolSelected != null) {
                        viewModelFlag8 = secondToolSelected.get();
                    }
            }
            // penSize is only registered here; its value is read in the separate block after this
            // one.
            if ((dirtyFlags & 0x1810L) != 0) {
                    if (viewModel != null) {
                        viewModelLevel = viewModel.penSize;
                    }
                    updateRegistration(4, viewModelLevel);
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                    ObservableBoolean fourthToolSelected = null;
                    if (viewModel != null) {
                        fourthToolSelected = viewModel.underlineTool;
                    }
                    updateRegistration(5, fourthToolSelected);
                    if (fourthToolSelected != null) {
                        viewModelFlag20 = fourthToolSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    ObservableBoolean fifthToolSelected = null;
                    if (viewModel != null) {
                        fifthToolSelected = viewModel.strikethroughTool;
                    }
                    updateRegistration(6, fifthToolSelected);
                    if (fifthToolSelected != null) {
                        viewModelFlag40 = fifthToolSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                    ObservableBoolean toggleSelected = null;
                    if (viewModel != null) {
                        toggleSelected = viewModel.eraserTool;
                    }
                    updateRegistration(7, toggleSelected);
                    if (toggleSelected != null) {
                        viewModelFlag80 = toggleSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                    ObservableBoolean thirdToolSelected = null;
                    if (viewModel != null) {
                        thirdToolSelected = viewModel.highlightTool;
                    }
                    updateRegistration(8, thirdToolSelected);
                    if (thirdToolSelected != null) {
                        viewModelFlag100 = thirdToolSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                    ObservableBoolean redoEnabled = null;
                    if (viewModel != null) {
                        redoEnabled = viewModel.canRedo;
                    }
                    updateRegistration(9, redoEnabled);
                    if (redoEnabled != null) {
                        viewModelFlag200 = redoEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                    ObservableBoolean doneEnabled = null;
                    if (viewModel != null) {
                        doneEnabled = viewModel.selectEnabled;
                    }
                    updateRegistration(10, doneEnabled);
                    if (doneEnabled != null) {
                        viewModelFlag400 = doneEnabled.get();
                    }
            }
        }
        // Integer division truncates toward zero: a penSize of 25 shows "2", 9 shows "0" and -15
        // shows "-1".
        if ((dirtyFlags & 0x1810L) != 0) {
                if (viewModelLevel != null) {
                    viewModelLevelDiv10 = viewModelLevel.get();
                }

                viewModelLevelDiv10S = java.lang.String.valueOf((viewModelLevelDiv10) / ((10)));
        }

        // From here each view is touched only when its own mask matched, so a canRedo change alone
        // updates just the redo button.
        if ((dirtyFlags & 0x1801L) != 0) {
            ViewBindingAdapters.setEnabledState(this.undoButton, viewModelFlag1);
        }
        // Button to callback id: done 1, undo 2, redo 3, first tool 4 (note), second 5 (ink),
        // third 6 (highlight), toggle 7 (eraser), fourth 8 (underline), fifth 9 (strikethrough),
        // sixth 10 (typewriter).
        if ((dirtyFlags & 0x1000L) != 0) {
            ViewBindingAdapters.setOnClick(this.undoButton, mCallback2);
            ViewBindingAdapters.setOnClick(this.fifthToolButton, mCallback9);
            ViewBindingAdapters.setOnClick(this.thirdToolButton, mCallback6);
            ViewBindingAdapters.setOnClick(this.doneButton, mCallback1);
            ViewBindingAdapters.setOnClick(this.redoButton, mCallback3);
            ViewBindingAdapters.setOnClick(this.firstToolButton, mCallback4);
            ViewBindingAdapters.setOnClick(this.toggleButton, mCallback7);
            ViewBindingAdapters.setOnClick(this.secondToolButton, mCallback5);
            ViewBindingAdapters.setOnClick(this.sixthToolButton, mCallback10);
            ViewBindingAdapters.setOnClick(this.fourthToolButton, mCallback8);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Each tool button passes its tool's state plus the accent and light-grey colors
            // resolved through the button itself; the fifth button follows strikethroughTool.
            ViewBindingAdapters.setSelectedTint(this.fifthToolButton, viewModelFlag40,
                    ViewDataBinding.getColorFromResource(this.fifthToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.fifthToolButton, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.thirdToolButton, viewModelFlag100,
                    ViewDataBinding.getColorFromResource(this.thirdToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.thirdToolButton, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // The done button follows selectEnabled through a plain setEnabled rather than the
            // shared adapter.
            this.doneButton.setEnabled(viewModelFlag400);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            ViewBindingAdapters.setEnabledState(this.redoButton, viewModelFlag200);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.firstToolButton, viewModelFlag4,
                    ViewDataBinding.getColorFromResource(this.firstToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.firstToolButton, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // The toggle button shows eraserTool through its selected state, not a tint.
            this.toggleButton.setSelected(viewModelFlag80);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.secondToolButton, viewModelFlag8,
                    ViewDataBinding.getColorFromResource(this.secondToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.secondToolButton, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // sizeText shows penSize divided by ten, as computed above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, viewModelLevelDiv10S);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.sixthToolButton, viewModelFlag2,
                    ViewDataBinding.getColorFromResource(this.sixthToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.sixthToolButton, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.fourthToolButton, viewModelFlag20,
                    ViewDataBinding.getColorFromResource(this.fourthToolButton, R.color.colorAccent),
                    ViewDataBinding.getColorFromResource(this.fourthToolButton, R.color.public_theme_light_grey));
        }
    }

    // routes clicks from the listeners created in the constructor by their callback id
    @Override
    public final void onItemClick(int v, View root) {
        // Each case copies viewModel to a local and calls it only when non-null, so clicks before
        // setViewModel are ignored.
        switch(v){
            case 10: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onTypewriterClick(root);
                }
                break;
            }
            case 5: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onInkClick(root);
                }
                break;
            }
            // Callback 1 comes from the done button and ends the annotation.
            case 1: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.finishAnnotation();
                }
                break;
            }
            case 8: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onUnderlineClick(root);
                }
                break;
            }
            case 4: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onNoteClick(root);
                }
                break;
            }
            case 7: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onEraserClick(root);
                }
                break;
            }
            // Callback 3 comes from the redo button.
            case 3: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.redo();
                }
                break;
            }
            case 9: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onStrikethroughClick(root);
                }
                break;
            }
            case 6: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.onHighlightClick(root);
                }
                break;
            }
            // Callback 2 comes from the undo button.
            case 2: {
                cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM viewModel = this.viewModel;
                if ((viewModel == null ? 0 : 1) != 0) {

                    viewModel.undo();
                }
                break;
            }
        }
    }
}
