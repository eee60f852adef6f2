/*
 * Concrete binding that fills WelcomeBaseBinding's six view fields from a LinearLayout welcome
 * layout. The public constructor has mapBindings gather seven slots, the root plus six ids. The
 * private constructor casts them, clears the root tag, links the root through setRootTag and calls
 * invalidateAll. No variables are bound, so only the dirty flag changes.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class WelcomeBinding extends WelcomeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // The slots are app_logo 1, app_title 2, desc 3, privacy_policy 4, agree 5 and
        // ads_prompt_des 6.
        sViewsWithIds.put(R.id.app_logo, 1);
        sViewsWithIds.put(R.id.app_title, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.privacy_policy, 4);
        sViewsWithIds.put(R.id.agree, 5);
        sViewsWithIds.put(R.id.ads_prompt_des, 6);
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

    public WelcomeBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The base order differs from the slot order: adsPromptDesc takes slot 6 and agreeButton
        // slot 5, then slots 1 to 4 fill appLogo, appTitle, descText and privacyPolicy.
        super(dataBindingComponent, view, 0, (TextView) objArr[6], (Button) objArr[5], (ImageView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[4]);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every id is reported as handled, and the value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
