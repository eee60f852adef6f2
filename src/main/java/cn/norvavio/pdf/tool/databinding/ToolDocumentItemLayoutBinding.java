package cn.norvavio.pdf.tool.databinding;

/**
 * Binding of tool_document_item_layout: a tool cell showing the item's icon and name, and the
 * "used" mark the adapter shows or hides.
 */
public class ToolDocumentItemLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.norvavio.pdf.tool.R.id.mark_view, 3);
    }
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.view.View markView;
    protected cn.norvavio.pdf.tool.item.ToolItem mItem;

    private long mDirtyFlags = -1L;
    public ToolDocumentItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolDocumentItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.markView = (android.view.View) bindings[3];
        ((android.view.View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setItem(cn.norvavio.pdf.tool.item.ToolItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public cn.norvavio.pdf.tool.item.ToolItem getItem() {
        return mItem;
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
        cn.norvavio.pdf.tool.item.ToolItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageDrawable(item != null ? item.getIcon() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, item != null ? item.getName() : null);
        }
    }
}
