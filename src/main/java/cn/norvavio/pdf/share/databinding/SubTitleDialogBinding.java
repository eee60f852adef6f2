/*
 * Concrete binding for a RelativeLayout dialog with a subtitle and two action texts, which are
 * passed to ThreeTextBinding. mapBindings returns four slots: root 0, sub_title 1, ok 2 and cancle
 * 3. The private constructor casts them and then wires the root tag. No variables exist, so
 * binding reduces to a dirty flag.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class SubTitleDialogBinding extends ThreeTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Root RelativeLayout from slot 0, kept so that its layout tag can be cleared.
     */
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.sub_title, 1);
        sViewsWithIds.put(R.id.ok, 2);
        sViewsWithIds.put(R.id.cancle, 3);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views; clearing the flag under the lock is the whole pass, after
        // which hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public SubTitleDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SubTitleDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // ThreeTextBinding gets the views in reverse slot order: cancle (3), ok (2), then
        // sub_title (1).
        super(dataBindingComponent, view, 0, (TextView) objArr[3], (TextView) objArr[2], (TextView) objArr[1]);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.mboundView0 = relativeLayout;
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
