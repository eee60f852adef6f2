/*
 * Binds a list-item layout made of a file info block with name and size, five share entries (each
 * a layout, an icon and a text), a middle divider and a share list container. The views are
 * located once at construction through the id table and handed to the base class. The layout binds
 * no variables, so the dirty-flag cycle only records that a rebind was requested, and
 * executeBindings has nothing to update.
 */
package cn.norvavio.pdf.share.databinding;

public class FileListItemBinding extends FileListBaseBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, which
     * is why the ids start at 1 and the array built below has 21 slots (20 ids plus the root).
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.file_info, 1);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.file_name, 2);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.file_size, 3);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.layout0, 4);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.icon0, 5);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share0, 6);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.layout1, 7);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.icon1, 8);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share1, 9);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.layout2, 10);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.icon2, 11);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share2, 12);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.layout3, 13);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.icon3, 14);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share3, 15);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.layout4, 16);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.icon4, 17);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share4, 18);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share_mid_line, 19);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.share_list_layout, 20);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public FileListItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FileListItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The base constructor takes the views grouped by kind rather than by slot: the icons come
        // from slots 5, 8, 11, 14 and 17, the share layouts from 4, 7, 10, 13 and 16, and the
        // texts from 6, 9, 12, 15 and 18, so any change to the id table means updating these
        // indexes in step.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[19]
            );
        // Clears the root's tag, then stores this binding on the root so it can later be recovered
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
