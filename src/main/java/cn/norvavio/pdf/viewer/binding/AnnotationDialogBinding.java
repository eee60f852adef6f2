/*
 * Connects a dialog toolbar layout of four image buttons to an AnnotationInfoDialog set as
 * annotationState. Setting the variable, or a change in its hasNext or hasPrevious flags, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * re-registers observers on the two flags, and enables or disables the previous and next buttons.
 * Click listeners are attached once, on the full pass after invalidateAll. Each listener routes
 * through onItemClick by its number, which reads annotationState at click time and calls into it
 * only when it is not null.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

public class AnnotationDialogBinding extends AnnotationToolbarBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id fill binding slots 5 to 8. The root and the four image views take
        // slots 0 to 4, which gives the 9 slots that mapBindings is asked for.
        sViewsWithIds.put(R.id.annotation_dialog_title_bg, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.annotation_dialog_content_bg, 7);
        sViewsWithIds.put(R.id.rv_info_list, 8);
    }

    // views
    @NonNull
    private final LinearLayout mRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Dirty bits are 0x1 for a hasNext change, 0x2 for a hasPrevious change, 0x4 when
     * annotationState was set and 0x8 for a full rebind. Starting at -1 makes hasPendingBindings
     * true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AnnotationDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AnnotationDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // The 2 is the number of observable slots. It matches local field ids 0 (hasNext) and 1
        // (hasPrevious) used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[6]
                , (android.support.v7.widget.RecyclerView) bindings[8]
        );
        // Clears the tags the slot mapping used to locate these views, so the views no longer
        // carry them.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 1);
        // Each listener carries the id that onItemClick switches on. The ids do not follow view
        // order; the setOnClick calls in executeBindings give the pairing.
        mCallback2 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 2);
        mCallback3 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 3);
        mCallback4 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 4);
        // Marks a full pass, so the first executeBindings attaches the click listeners and reads
        // both flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 instead of OR-ing replaces any pending bits. Bit 8 alone still passes
            // all three masks in executeBindings (0xd, 0xe and 0x8), so nothing is skipped.
            mDirtyFlags = 8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.annotationState == variableId) {
            setAnnotationState((cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAnnotationState(@Nullable cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog annotationState) {
        this.annotationState = annotationState;
        synchronized (this) {
            // Bit 0x4 is in both masks, 0xd and 0xe. A new annotationState therefore refreshes
            // both buttons and re-registers both flags, but leaves the click listeners as they
            // are.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingIds.annotationState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Called when a registered observable reports a change, where localFieldId is the slot
        // given to updateRegistration. Returning true means the change needs a rebind; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlagA(((android.databinding.ObservableBoolean) object), fieldId);
            case 1:
                return onChangeViewModelFlagB(((android.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFlagA(android.databinding.ObservableBoolean viewModelFlagA, int fieldId) {
        // Only the whole-object change id marks the bit, and ObservableBoolean.set reports its
        // changes with that id.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagB(android.databinding.ObservableBoolean viewModelFlagB, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock keeps changes that arrive during this
            // pass. They set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelFlagA = null;
        boolean viewModelFlagADeref = false;
        // Reading the field once keeps the whole pass on a single annotationState.
        cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog annotationState = this.annotationState;
        android.databinding.ObservableBoolean viewModelFlagB = null;
        boolean viewModelFlagBDeref = false;

        // 0xf is the union of all four bits. With none set, no flag is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a hasNext change (0x1), a new annotationState (0x4) or a full pass (0x8).
            // For example, after setAnnotationState alone the flags are 0x4, so both this block
            // and the 0xe block run.
            if ((dirtyFlags & 0xdL) != 0) {
                // read annotationState.hasNext
                viewModelFlagA = (annotationState != null) ? annotationState.hasNext : null;
                // Moves slot 0's observer onto the current hasNext. With a null annotationState
                // the slot observes nothing, viewModelFlagADeref stays false and the next button
                // ends up disabled.
                updateRegistration(0, viewModelFlagA);

                if (viewModelFlagA != null) {
                    // read annotationState.hasNext.get()
                    viewModelFlagADeref = viewModelFlagA.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                // read annotationState.hasPrevious
                viewModelFlagB = (annotationState != null) ? annotationState.hasPrevious : null;
                // Same as slot 0, but for hasPrevious and the previous button.
                updateRegistration(1, viewModelFlagB);

                if (viewModelFlagB != null) {
                    // read annotationState.hasPrevious.get()
                    viewModelFlagBDeref = viewModelFlagB.get();
                }
            }
        }
        // Only a full pass attaches listeners. They dispatch through onItemClick, which reads
        // annotationState when clicked, so they need no update when the variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            // firstImage goes to id 2 (deleteAnnotation), secondImage to id 3 (showPrevious),
            // thirdImage to id 1 (openList) and fourthImage to id 4 (showNext).
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.firstImage, mCallback2);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.secondImage, mCallback3);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.thirdImage, mCallback1);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.fourthImage, mCallback4);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The previous button follows hasPrevious. It is false when annotationState or the
            // flag is null.
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setEnabledState(this.secondImage, viewModelFlagBDeref);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The next button follows hasNext under the same null rule.
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setEnabledState(this.fourthImage, viewModelFlagADeref);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {

        boolean annotationStateJavaLangObjectNull = false;
        // The variable is read at click time, so with none set every click does nothing.
        cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog annotationState = this.annotationState;

        switch (sourceId) {
            case 1: {
                annotationStateJavaLangObjectNull = (annotationState) != (null);
                if (annotationStateJavaLangObjectNull) {

                    annotationState.openList();
                }
                break;
            }
            case 2: {
                annotationStateJavaLangObjectNull = (annotationState) != (null);
                if (annotationStateJavaLangObjectNull) {

                    annotationState.deleteAnnotation();
                }
                break;
            }
            case 3: {

                annotationStateJavaLangObjectNull = (annotationState) != (null);
                if (annotationStateJavaLangObjectNull) {

                    annotationState.showPrevious();
                }
                break;
            }
            case 4: {

                annotationStateJavaLangObjectNull = (annotationState) != (null);
                if (annotationStateJavaLangObjectNull) {

                    annotationState.showNext();
                }
                break;
            }
        }
    }
}
