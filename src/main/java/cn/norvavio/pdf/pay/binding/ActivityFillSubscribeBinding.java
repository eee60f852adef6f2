package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.view.fill.FillSubscribeModel;
import cn.norvavio.pdf.pay.view.widget.ShadowLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager;

/**
 * Fill subscription screen (activity_fill_subscribe): plan cards, texts, tabs and pager, with the FillSubscribeModel.
 */
public class ActivityFillSubscribeBinding extends FillSubscribeBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fill_first_shadow, 1);
        sViewsWithIds.put(R.id.fill_second_shadow, 2);
        sViewsWithIds.put(R.id.fill_third_shadow, 3);
        sViewsWithIds.put(R.id.fill_tab_layout, 4);
        sViewsWithIds.put(R.id.fill_toolbar, 5);
        sViewsWithIds.put(R.id.fill_first_text, 6);
        sViewsWithIds.put(R.id.fill_second_text, 7);
        sViewsWithIds.put(R.id.fill_third_text, 8);
        sViewsWithIds.put(R.id.fill_fourth_text, 9);
        sViewsWithIds.put(R.id.fill_fifth_text, 10);
        sViewsWithIds.put(R.id.fill_sixth_text, 11);
        sViewsWithIds.put(R.id.fill_seventh_text, 12);
        sViewsWithIds.put(R.id.fill_view_pager, 13);
    }

    private long mDirtyFlags = -1L;

    public ActivityFillSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityFillSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ShadowLayout) bindings[1],
                (ShadowLayout) bindings[2],
                (ShadowLayout) bindings[3],
                (TabLayout) bindings[4],
                (KSToolbar) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (PDFViewPager) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSubscribeModel(FillSubscribeModel value) {
        this.subscribeModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
