/*
 * Binds the title bar layout: nine views found by id are handed to the base class, while the root
 * LinearLayout is kept in a private field here. The layout has no variables, so the dirty flag
 * only tracks whether a rebind is still pending.
 */
package cn.norvavio.pdf.share.databinding;

public class TitleBarBinding extends AbstractFeedbackBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.back_skip, 1);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.title, 2);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.menu_button, 3);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.button_four, 4);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.button_three, 5);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.button_two, 6);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.button_one, 7);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.right_title, 8);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.search, 9);
    }
    /**
     * Kept locally because the base constructor receives only the nine child views, not the root.
     */
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public TitleBarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Ten slots: the root at 0 plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TitleBarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names (back_skip, button_four,
        // button_one, button_three, button_two, menu_button, right_title, search, title), not the
        // slot numbers, so button_one is slot 7 and title is slot 2.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag attaches this binding to the root view.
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
        // Every variable id is reported as set, but nothing is stored or bound.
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
