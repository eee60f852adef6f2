/*
 * Binds one ShareItem to a row. setItem or setVariable store the item and mark it dirty,
 * requestRebind schedules executeBindings, and that method copies the item's icon and title into
 * the views. Two dirty bits are used: 0x1 for a changed item and 0x2 for invalidateAll.
 */
package cn.norvavio.pdf.share.databinding;

public class ShareItemBinding extends ShareItemBaseBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is bound through its tag; mapBindings places the root, icon and
     * title in slots 0 to 2 by those tags alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    public ShareItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShareItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the ITEM id is accepted. Any other id returns false and leaves the item unchanged,
        // while a value for ITEM that is not a ShareItem fails the cast.
        if (cn.norvavio.pdf.share.ModeConstants.ITEM == variableId) {
            setItem((cn.norvavio.pdf.share.ui.widgets.model.ShareItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(cn.norvavio.pdf.share.ui.widgets.model.ShareItem Item) {
        // The field is written before the flag is set, so executeBindings, which reads mItem after
        // taking the flags, sees the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(cn.norvavio.pdf.share.ModeConstants.ITEM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            android.graphics.drawable.Drawable itemIcon = null;
            java.lang.String itemTitle = null;

        cn.norvavio.pdf.share.ui.widgets.model.ShareItem item = mItem;

        // Mask 0x3 covers both bits. For example, after setItem the flags are 0x1, 0x1 & 0x3 is
        // nonzero and the views refresh; a null item sends a null icon and a null title to the
        // adapters.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.getIcon()
                    itemIcon = item.getIcon();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            cn.norvavio.pdf.share.ui.widgets.sharing.binding.ImageBindingAdapters.bindImageDrawable(this.icon, itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
}
