/*
 * Concrete binding that fills ShareOptionsBinding's public view fields from a LinearLayout sign-in
 * options layout. The public constructor has mapBindings collect nine slots, the root plus eight
 * id-bearing views. The private constructor casts each slot to the widget type the base expects.
 * No variables are bound, so the dirty flag alone tracks pending work.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class SignInOptionsBinding extends ShareOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // The slots are close 1, btn_facebook 2, facebook_switch 3, btn_google 4, google_switch 5,
        // other_partners_des 6, other_partners_btn 7 and learn_more 8.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.btn_facebook, 2);
        sViewsWithIds.put(R.id.facebook_switch, 3);
        sViewsWithIds.put(R.id.btn_google, 4);
        sViewsWithIds.put(R.id.google_switch, 5);
        sViewsWithIds.put(R.id.other_partners_des, 6);
        sViewsWithIds.put(R.id.other_partners_btn, 7);
        sViewsWithIds.put(R.id.learn_more, 8);
    }

    @Override
    protected void executeBindings() {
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

    public SignInOptionsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private SignInOptionsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // By slot, btnFacebook gets 2, btnGoogle 4, close 1, facebookSwitch 3, googleSwitch 5,
        // learnMore 8 and otherPartnersBtn 7; slot 6 is passed last and kept in no field.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[4], (ImageView) objArr[1], (SwitchCompat) objArr[3], (SwitchCompat) objArr[5], (TextView) objArr[8], (SwitchCompat) objArr[7], (TextView) objArr[6]);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Runs last, so the dirty flag is raised and a rebind requested only after the views and
        // tags are set.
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
