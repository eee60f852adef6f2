/*
 * Base activity that adds fragment helpers keyed by each fragment's simple class name, a one-time
 * status bar setup, a push-left transition on activity starts, a lazily built loading dialog, and
 * control over whether instance state is saved. Tags, back-stack names and lookups all use
 * getSimpleName(), so findFragmentByClass and popFragment only find fragments added through these
 * helpers. onBackPressed asks the resumed BaseFragment whether it keeps the back press, and the
 * same fragment sets whether later state saves happen.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.ui.widgets.view.progress.ProgressDialog;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * Base activity for single and multiple Fragment pages:
 * 1. fragment helpers
 * 2. activity start animation and status bar setup
 * 3. optional saving of the instance state and a loading dialog
 */
public class BaseFragmentActivity extends PermissionsActivity {

    /**
     * Ensures ImmersionBar is configured at most once for each activity instance.
     */
    private boolean immersionInited;
    /**
     * Starts true. onBackPressed sets it from the resumed BaseFragment's isLazyLoad(). While it is
     * false, both onSaveInstanceState overrides skip saving entirely, including the framework's
     * own state.
     */
    private boolean saveStateEnabled = true;
    /**
     * Built on the first showLoading and reused after that.
     */
    private ProgressDialog loadingDialog;

    protected boolean isWindowTranslucent() {
        return true;
    }
    /**
     * 保持屏幕常亮
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 移除所有Fragment
     */
    public void popAllFragments(){
        // The removal is not added to the back stack, and commitNow applies it before the method
        // returns.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments!=null && fragments.size()>0){
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            for(Fragment f: fragments){
                tx.remove(f);
            }
            tx.commitNow();
        }
    }

    /**
     * 取消屏幕常亮
     */
    public void cancelKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化状态栏(只执行一次，参见{@link #isWindowTranslucent()})
     */
    public void initImmersionBar() {
        // With isWindowTranslucent false, this never runs and the flag stays false.
        if (!immersionInited && isWindowTranslucent()) {
            immersionInited = true;
            ImmersionBar immersionBar = ImmersionBar.with(this).reset();
            configImmersionBar(immersionBar);
            immersionBar.init();
        }
    }

    public void applyPushLeftAnim() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 创建fragment实例
     */
    public <T extends Fragment> T instantiateFragment(final Class<T> classType) {
        // Fragment.instantiate creates the fragment through its public no-argument constructor.
        return (T) Fragment.instantiate(this, classType.getName());
    }

    public <T extends Fragment> T findFragmentByClass(final Class<T> classType) {
        // Returns null if no fragment has that simple class name as its tag.
        return (T) getSupportFragmentManager().findFragmentByTag(classType.getSimpleName());
    }

    public void replaceFragmentWithAnim(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going back slides the
        // other way.
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        // commitAllowingStateLoss lets the transaction run after state is saved, but the change
        // may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void addFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public void popFragment(Fragment fragment) {
        // Flag 0 pops every entry above the named one and keeps that entry, returning to the state
        // recorded when that fragment was replaced in.
        getSupportFragmentManager().popBackStack(fragment.getClass().getSimpleName(), 0);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public FragmentTransactionBuilder switchFragment(int containerId, Fragment fragment) {
        return new FragmentTransactionBuilder(this, containerId, fragment);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // With a back stack, only the fragment whose tag matches the top entry's name is asked.
        // Without one, every resumed BaseFragment is asked, and any one that returns true from
        // isRetainState keeps the press. A kept press does nothing here. Otherwise super runs when
        // the stack is non-empty or shouldFinishOnBack is false.
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean consume = false;
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            // This lookup works because the replace helpers use the same simple name for both the
            // tag and the entry name.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
            if (fragment != null && fragment.isResumed() && fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                saveStateEnabled = baseFragment.isLazyLoad();
                if (baseFragment.isRetainState()) {
                    consume = true;
                }
            }
        }else {
            List<Fragment> fragments = fragmentManager.getFragments();
            int fragmentSize = 0;
            if(fragments != null){
                fragmentSize = fragments.size();
            }

            for (int i = 0; i < fragmentSize; i++){
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isResumed() && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    saveStateEnabled = baseFragment.isLazyLoad();
                    if (baseFragment.isRetainState()) {
                        consume = true;
                    }else if(!consume){
                        consume = false;
                    }
                }
            }
        }
        if (!consume) {
            if (backStackEntryCount > 0 || !shouldFinishOnBack()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * A subclass returning true makes back do nothing when the back stack is empty and no fragment
     * kept the press.
     */
    protected boolean shouldFinishOnBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skips both the framework save and the extra-state hook while saving is disabled.
        if (saveStateEnabled) {
            super.onSaveInstanceState(outState);
            onSaveExtraState(outState, null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (saveStateEnabled) {
            super.onSaveInstanceState(outState, outPersistentState);
            onSaveExtraState(outState, outPersistentState);
        }
    }

    /**
     * outPersistentState is null when called from the one-argument save.
     */
    protected void onSaveExtraState(Bundle outState, PersistableBundle outPersistentState) {
    }

    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Called from initImmersionBar between reset() and init(); subclasses override it to
        // change the bar setup.
        immersionBar.barColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        // The transition is applied after super, so it affects the activity that was just started.
        applyPushLeftAnim();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // When no activity matches the intent, the start is skipped silently and no transition is
        // applied.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivityForResult(intent, requestCode, options);
            applyPushLeftAnim();
        }
    }

    /** 
     * 关闭正在显示的加载对话框
     */
    public void fixScreenOrientation() {
        // Dismisses the loading dialog if it is showing. It does nothing after destroy or while
        // the activity is finishing.
        if(isDestroyed()) { return ;}
        if(loadingDialog != null) {
            if(loadingDialog.isShowing() &&!isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void hideLoading() {
        fixScreenOrientation();
    }

    public ActivityRouter createPopupDialog(String path) {
        ActivityRouter router = new ActivityRouter(this);
        router.route(path);
        return router;
    }

    /**
     * The cancelable flag is also applied to an existing dialog. While finishing, a dialog may
     * still be built but is never shown, and a dialog already showing is not shown twice.
     */
    public void showLoading(boolean cancelable) {

        if(isDestroyed()) {
            return;
        }
        if(loadingDialog == null) {
            ProgressDialog.Builder builder = new ProgressDialog.Builder();
            builder.setContext(this);
            builder.setCancelable(cancelable);
            this.loadingDialog = builder.build();
        }
        loadingDialog.updateCancelable(cancelable);
        if(isFinishing()){
            return;
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
