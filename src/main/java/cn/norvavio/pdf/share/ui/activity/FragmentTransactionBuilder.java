/*
 * Collects the settings for one support-library fragment transaction on a BaseFragmentActivity and
 * applies them all in commit(). commit() sets optional custom animations, then replaces or adds
 * into the container, then adds an optional back-stack entry, and then calls
 * commitAllowingStateLoss. The fragment's simple class name serves as both the fragment tag and
 * the back-stack name.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.norvavio.pdf.share.R;

public class FragmentTransactionBuilder {
    private BaseFragmentActivity activity;
    /**
     * Defaults to false, so commit() replaces whatever fragment the container holds unless this is
     * set.
     */
    private boolean isAdd;
    private int containerId;
    private Fragment fragment;
    private boolean addToBackStackEnabled;

    /**
     * Animations are applied only after setCustomAnimations or setDefaultAnimations has run;
     * otherwise the transaction keeps the manager's default transitions.
     */
    private boolean hasCustomAnimations;
    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;

    FragmentTransactionBuilder(BaseFragmentActivity activity, int containerId, Fragment fragment) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragment = fragment;
    }

    public FragmentTransactionBuilder addToBackStack() {
        this.addToBackStackEnabled = true;
        return this;
    }

    public FragmentTransactionBuilder setDefaultAnimations() {
        return this.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
    }

    public void commit() {
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        if (this.hasCustomAnimations) {
            ft.setCustomAnimations(this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
        }
        if (this.isAdd) {
            ft.add(this.containerId, this.fragment, this.fragment.getClass().getSimpleName());
        } else {
            ft.replace(this.containerId, this.fragment, this.fragment.getClass().getSimpleName());
        }
        if (this.addToBackStackEnabled) {
            ft.addToBackStack(this.fragment.getClass().getSimpleName());
        }
        // Unlike commit(), commitAllowingStateLoss does not throw when the activity has already
        // saved its state, but such a transaction can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public FragmentTransactionBuilder setReplace() {
        this.isAdd = false;
        return this;
    }

    public FragmentTransactionBuilder setCustomAnimations(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.hasCustomAnimations = true;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
        return this;
    }
}
