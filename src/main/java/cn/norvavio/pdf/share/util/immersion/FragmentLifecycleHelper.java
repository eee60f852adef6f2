/*
 * Runs a fragment's immersion-bar setup only when the fragment has been created, is visible to the
 * user and opts in. The constructor throws IllegalArgumentException unless the fragment implements
 * ImmersionCallback. onActivityCreated, onHiddenChanged and onConfigurationChanged all funnel into
 * one check. Calls before onActivityCreated or after detach do nothing.
 */
package cn.norvavio.pdf.share.util.immersion;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentLifecycleHelper {
    private boolean created;
    private Fragment fragment;
    private ImmersionCallback owner;

    public interface ImmersionCallback {
        boolean isSupportImmersionBar();

        void initImmersionBar();
    }

    public FragmentLifecycleHelper(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof ImmersionCallback) {
            this.owner = (ImmersionCallback) fragment;
            return;
        }
        throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        this.created = true;
        loadIfVisible();
    }

    public void onHiddenChanged(boolean hidden) {
        // The hidden argument is ignored, and visibility comes from getUserVisibleHint.
        // setHiddenState must therefore run first for a hide or show to be reflected.
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (this.fragment != null && this.created && this.fragment.getUserVisibleHint() && this.owner.isSupportImmersionBar()) {
            this.owner.initImmersionBar();
        }
    }

    public void detach() {
        this.fragment = null;
        this.owner = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        loadIfVisible();
    }

    public void setHiddenState(boolean hidden) {
        if (this.fragment != null) {
            this.fragment.setUserVisibleHint(!hidden);
        }
    }
}
