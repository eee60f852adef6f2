/*
 * Binds one row of a purchase list to a PaymentInfo. The row shows the number of image URLs in
 * tvCount, the pay way in tvPkgName and the creation time text in tvTitle. The binding observes no
 * fields, so a rebind happens only through setViewModel, which sets bit 0x1, or invalidateAll,
 * which sets bit 0x2. executeBindings takes and clears both bits under a lock and, if either was
 * set, reads all three values from the current model.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model.PaymentInfo;

import java.util.List;

public class PdfPayFontPurchaseFontItemBinding extends PdfPayFontPurchaseItemBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts the views found by id into slots 4 to 9. Slot 0, the root, and slots 1 to 3, the three
     * text views that are bound, are located by mapBindings through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_head, 4);
        sViewsWithIds.put(R.id.tv_discount, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.view_horizon, 7);
        sViewsWithIds.put(R.id.view_vertical, 8);
        sViewsWithIds.put(R.id.grid_layout, 9);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public PdfPayFontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PdfPayFontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Slots go to the parent as gridLayout 9,
        // tvDiscount 5, tvCount 3, tvPkgName 1, tvTitle 2, tvPrice 6 and viewHead 4.
        super(bindingComponent, root, 0, (RecyclerView) bindings[9], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[2]
                , (TextView) bindings[6], (View) bindings[4], (View) bindings[7], (View) bindings[8]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        tvCount.setTag(null);
        tvPkgName.setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; it passes the single 0x3 mask, so all three text
            // views are rewritten.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // This layout's variable id is BR.productViewModel, not BR.viewModel; any other id returns
        // false.
        if (BR.productViewModel == variableId) {
            setViewModel((PaymentInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PaymentInfo viewModel) {
        this.productViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and clears them under the lock, so a model set during binding
        // causes a new pass.
        long dirtyFlags = 0;
        String javaLangStringValueOfImageUrlsSize = null;

        String viewModelPayWay = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentInfo viewModel = productViewModel;

        String createTimeText = null;
        List<String> viewModelImageUrls = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, payWay and the creation time stay null and the count stays 0, so
            // tvCount shows "0".
            if (viewModel != null) {
                // read viewModel.payWay
                viewModelPayWay = viewModel.getPayWay();
                // read viewModel.createTimeText
                createTimeText = viewModel.getCreateTimeText();
                // read viewModel.imageUrls
                viewModelImageUrls = viewModel.getImageUrls();
            }


            // For example, a list of three image URLs gives "3", while a null or empty list gives
            // "0". String.valueOf makes sure the text view gets text, not an int that could be
            // taken for a resource id.
            int viewModelImageUrlsSize = 0;
            if (viewModelImageUrls != null) {
                // read viewModel.imageUrls.size()
                viewModelImageUrlsSize = viewModelImageUrls.size();
            }
            // read java.lang.String.valueOf(viewModel.imageUrls.size())
            javaLangStringValueOfImageUrlsSize = String.valueOf(viewModelImageUrlsSize);

        }

        // Uses the same 0x3 mask as the read block, so views are written only in a pass where the
        // values were read.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, javaLangStringValueOfImageUrlsSize);
            // tvPkgName shows payWay (the package name), and tvTitle shows the creation time text.
            TextViewBindingAdapter.setText(this.tvPkgName, viewModelPayWay);
            TextViewBindingAdapter.setText(this.tvTitle, createTimeText);
        }
    }
}
