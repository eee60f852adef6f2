package cn.norvavio.pdf.tool.databinding;

/**
 * Binding of tool_coming_features_dialog_layout: the "coming soon" dialog showing a
 * ToolDetailItem, with a close button.
 */
public class ToolComingFeaturesDialogLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.norvavio.pdf.tool.R.id.close_button, 5);
    }
    public final android.widget.TextView summary;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.TextView description;
    public final android.view.View closeButton;
    protected cn.norvavio.pdf.tool.item.ToolDetailItem mItem;

    private long mDirtyFlags = -1L;
    public ToolComingFeaturesDialogLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolComingFeaturesDialogLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.summary = (android.widget.TextView) bindings[1];
        this.icon = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.description = (android.widget.TextView) bindings[4];
        this.closeButton = (android.view.View) bindings[5];
        ((android.view.View) bindings[0]).setTag(null);
        this.summary.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.description.setTag(null);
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

    public void setItem(cn.norvavio.pdf.tool.item.ToolDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        cn.norvavio.pdf.tool.item.ToolDetailItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, item != null ? item.getSummary() : null);
            this.icon.setImageDrawable(item != null ? item.getIcon() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, item != null ? item.getTitle() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, item != null ? item.getDescription() : null);
        }
    }
}
