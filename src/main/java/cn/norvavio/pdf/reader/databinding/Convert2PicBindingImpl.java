/*
 * Binds a Convert2PicPreviewVM to the preview card: the value of currentPage colors the two card
 * texts, and the value of themeColor paints the word layout background. Observable changes,
 * setViewModel and invalidateAll each set bits in dirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, then updates only the views whose bits are set. The
 * constructor maps the layout into a seven-slot array, keeps the views and calls invalidateAll, so
 * the first pass binds everything.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

public class Convert2PicBindingImpl extends Convert2PicBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    /**
     * Views known only by id land in slots 4, 5 and 6 of the seven-slot bindings array. Slots 0 to
     * 3 are filled from view tags, and the constructor resets those tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_card_code, 4);
        viewIdMap.put(R.id.ll_card_word, 5);
        viewIdMap.put(R.id.iv_footer, 6);
    }

    // views
    private final LinearLayout cardLayout;
    private final RelativeLayout wordLayout;
    private final TextView cardTitleText;
    private final TextView cardSubtitleText;

    /**
     * Bit 0x1 means currentPage changed, 0x2 means themeColor changed, 0x4 means a new view model
     * and 0x8 means invalidateAll. Starting at -1 sets every bit until the constructor's
     * invalidateAll replaces the value with 8.
     */
    private long dirtyFlags = -1L;

    public Convert2PicBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        7,
                        includedLayouts,
                        viewIdMap));
    }

    private Convert2PicBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // A local field count of 2 gives updateRegistration two observer slots: 0 for currentPage
        // and 1 for themeColor.
        super(
                bindingComponent,
                root,
                2,
                (ImageView) bindings[4],
                (ImageView) bindings[6],
                (LinearLayout) bindings[5]);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.wordLayout = (RelativeLayout) bindings[1];
        this.wordLayout.setTag(null);
        this.cardTitleText = (TextView) bindings[2];
        this.cardTitleText.setTag(null);
        this.cardSubtitleText = (TextView) bindings[3];
        this.cardSubtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of OR-ing, dropping pending bits, because 0x8 alone already
            // matches both masks (0xd and 0xe) in executeBindings.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onTitleColorChanged(
                        (ObservableInt) object,
                        fieldId);
            case 1:
                return onBackgroundColorChanged(
                        (ObservableInt) object,
                        fieldId);
        }
        return false;
    }

    private boolean onTitleColorChanged(
            ObservableInt previewBean,
            int fieldId) {
        // Only a BR.all notification marks bit 0x1. Any other field id is ignored and returns
        // false.
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBackgroundColorChanged(
            ObservableInt previewBean,
            int fieldId) {
        // This follows the same rule for slot 1 (themeColor). It marks bit 0x2, so only the
        // background branch reruns.
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Returning false tells the caller that this layout has no
        // variable with that id.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((Convert2PicPreviewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * @param viewModel  The variable to set
     */
    @Override
    public void setViewModel(Convert2PicPreviewVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model rereads both observables and moves
            // both registrations to the new model's fields.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by another thread during
        // binding are kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ObservableInt viewModelTitleColor = null;
        ObservableInt viewModelBackgroundColor;
        int viewModelBackgroundColorGet = 0;
        Convert2PicPreviewVM viewModel = this.viewModel;
        int viewModelTitleColorGet = 0;
        // Example: after only a themeColor change the flags are 0x2. Since 0x2 & 0xd is 0, the
        // text colors are skipped; since 0x2 & 0xe is 2, the background is rebuilt.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.currentPage
                    if (viewModel != null) {

                        viewModelTitleColor = viewModel.currentPage;
                    }
                    // When there is no model this registers null, which removes any listener left
                    // on slot 0 from an earlier model.
                    updateRegistration(0, viewModelTitleColor);

                    // read viewModel.currentPage.get()
                    if (viewModelTitleColor != null) {

                        // With no model or no observable the color stays 0, and setTextColor
                        // treats 0 as fully transparent.
                        viewModelTitleColorGet = viewModelTitleColor.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = null;
                    if (viewModel != null) {

                        viewModelBackgroundColor = viewModel.themeColor;
                    }
                    updateRegistration(1, viewModelBackgroundColor);

                    // read viewModel.backgroundColor.get()
                    if (viewModelBackgroundColor != null) {

                        viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int color is wrapped in a ColorDrawable, so a color of 0 gives a transparent
            // background.
            ViewBindingAdapter.setBackground(this.wordLayout, Converters.convertColorToDrawable(viewModelBackgroundColorGet));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.cardTitleText.setTextColor(viewModelTitleColorGet);
            this.cardSubtitleText.setTextColor(viewModelTitleColorGet);
        }
    }
}
