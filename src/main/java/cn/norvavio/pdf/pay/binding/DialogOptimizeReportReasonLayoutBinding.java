/*
 * Binds a report-reason dialog layout that has no variables and no observed fields. The views are
 * located by id, passed to ReportDialogBaseBinding, and the root LinearLayout is kept here. Bit
 * 0x1 only marks that a first pass is pending, and executeBindings does nothing but clear it.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavio.pdf.pay.R;

public class DialogOptimizeReportReasonLayoutBinding extends ReportDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.rg_report, 1);
            sViewsWithIds.put(R.id.rb_click, 2);
            sViewsWithIds.put(R.id.rb_binding, 3);
            sViewsWithIds.put(R.id.rb_pay_failed, 4);
            sViewsWithIds.put(R.id.rb_high_price, 5);
            sViewsWithIds.put(R.id.tv_close, 6);
            sViewsWithIds.put(R.id.tv_report, 7);
        }
        private final LinearLayout rootLayout;

        private long mDirtyFlags = -1L;


    public DialogOptimizeReportReasonLayoutBinding(DataBindingComponent bindingComponent, View root) {
            // Eight slots: slot 0 is the root found by its tag, and slots 1 to 7 are the ids
            // registered above.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
    private DialogOptimizeReportReasonLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindingsArr) {
            // Zero local fields, so no observable is ever registered and onFieldChange always
            // returns false.
            super(bindingComponent, root, 0
                , (RadioButton) bindingsArr[3], (RadioButton) bindingsArr[2]
                , (RadioButton) bindingsArr[5], (RadioButton) bindingsArr[4]
                , (RadioGroup) bindingsArr[1], (TextView) bindingsArr[6]
                , (TextView) bindingsArr[7]
                );
            this.rootLayout = (LinearLayout) bindingsArr[0];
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
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id but stores nothing, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
        }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does; it makes hasPendingBindings false after
            // the first bind.
            mDirtyFlags = 0;
        }
    }
}
