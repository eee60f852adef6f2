/*
 * Binds one share item to a row with an icon and a title. setItemModel stores the item and sets
 * dirty bit 1, and invalidateAll sets bit 2. executeBindings runs when either bit is set: it reads
 * the item's icon and title and writes them to the image view and the text view. There are no
 * observable local fields, so changes inside an item reach the views only when the item is set
 * again or the binding is invalidated.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.share.ui.widgets.sharing.binding.ImageBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

public class CloudListItemBinding extends ItemViewModelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with bit 2.
     */
    private long mDirtyFlags = -1;
    private final AppCompatImageView mboundView1;
    private final AppCompatTextView mboundView2;
    private final LinearLayout mboundView0;

    public CloudListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 3 views: the root layout at index 0, the image at 1 and the text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private CloudListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange can always return false.
        super(bindingComponent, root, 0
        );

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full rebind. Bit 1 is a new item. The mask 3 in executeBindings covers
            // both.
            mDirtyFlags = 2;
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
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Drawable mItemModelBGetIcon = null;
        String mItemModelAGetNote = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShareItem itemModel = this.viewModel;

        // Both bits lead to the same work, so a new item and a full invalidate refresh the icon
        // and the title together.
        if ((dirtyFlags & 3) != 0) {

            // With no item, both values stay null, and the image and the text are cleared.
            if (itemModel != null) {
                mItemModelBGetIcon = itemModel.getIcon();
                mItemModelAGetNote = itemModel.getTitle();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            ImageBindingAdapters.bindImageDrawable(this.mboundView1, mItemModelBGetIcon);
            TextViewBindingAdapter.setText(this.mboundView2, mItemModelAGetNote);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        if (BindingIds.itemModel == variableId) {
            setItemModel((ShareItem) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setItemModel(ShareItem item) {
        this.viewModel = item;
        synchronized (this) {
            // OR-ing in bit 1 keeps any pending bit 2, so a full rebind that was already requested
            // is not lost.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.itemModel);
        super.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
