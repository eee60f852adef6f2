/*
 * Base for the picture-flow screens that guards leaving with unsaved work. When isRetainState is
 * asked, it shows a save-or-leave dialog if hasPendingChanges is true and interceptBack is set.
 * The dialog buttons and the top and bottom bar views all end in onExitChoice, and interceptBack
 * is cleared first so the back presses that follow are not caught again. Subclasses supply the
 * content and bar views, the dialog message and the pending-changes test. They open other screens
 * through openFragment, which reuses a fragment the host activity already holds.
 */
package cn.norvavio.pdf.picture.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public abstract class BaseScannerFragment<T extends ViewDataBinding> extends BaseFragment<T> {
    /**
     * Reset to true in each onViewCreated and cleared before any exit choice is acted on.
     */
    protected boolean interceptBack = true;
    /**
     * Holds this fragment only through a WeakReference.
     */
    private DialogClickListener dialogListener = new DialogClickListener(this);
    /**
     * The top bar means leave: it calls onExitChoice(1) and then goes back. Any other view
     * carrying this listener, the bottom bar, means save and does not navigate by itself; the
     * subclass's onExitChoice decides.
     */
    private View.OnClickListener barClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseScannerFragment.this.interceptBack = false;
            if (v == BaseScannerFragment.this.getTopBarView()) {
                BaseScannerFragment.this.onExitChoice(1);
                BaseScannerFragment.this.getActivity().onBackPressed();
            } else {
                BaseScannerFragment.this.onExitChoice(2);
            }
        }
    };

    /**
     * Returns true after showing the dialog instead of giving the parent's answer.
     */
    @Override
    public boolean isRetainState() {
        if (this.hasPendingChanges() && this.interceptBack) {
            this.showBackDialog();
            return true;
        } else {
            return super.isRetainState();
        }
    }

    protected String getDialogMessage() {
        return this.getResources().getString(R.string.pdf_picture_preview_dialog_message);
    }

    protected int getBarColor() {
        return R.color.pdf_picture_camera_bottom_bar_bg_color;
    }

    /**
     * The positive button is save and the negative is leave. Both share dialogListener, which maps
     * them to onExitChoice.
     */
    protected void showBackDialog() {
        AlertDialogHelper.createWithOptions(this.getActivity(), null, this.getDialogMessage(), 0).getBuilder().setPositiveButton(R.string.pdf_picture_save_text, this.dialogListener).setNegativeButton(R.string.pdf_picture_back_dialog_message_cancel, this.dialogListener).show();
    }

    @Override
    protected void configureImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.barColor(this.getBarColor()).autoDarkModeEnable(true, 0.2F).navigationBarColor(this.getBarColor()).autoNavigationBarDarkModeEnable(true, 0.2F).statusBarDarkFont(true).fitsSystemWindows(true);
    }

    /**
     * Expects the host to be a ChoosePictureActivity; the cast throws for any other activity,
     * while a detached fragment just returns.
     */
    public void setToolbarMode(boolean darkModel) {
        ChoosePictureActivity activity = (ChoosePictureActivity)this.getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingOverlay(darkModel);
    }

    /**
     * Turns the loading overlay off whenever this screen's view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.setToolbarMode(false);
    }

    protected abstract View getContentView();

    protected View getTopBarView() {
        return null;
    }

    protected View getBottomBarView() {
        return null;
    }

    /**
     * Defaults to true, so a subclass that does not override this always gets the dialog while
     * interceptBack is set.
     */
    protected boolean hasPendingChanges() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The content and bar getters are called here, after the binding exists. Each subclass calls
     * super first, so its own view setup runs afterwards.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.applyViewPadding(this.getContentView());
        if (this.getTopBarView() != null) {
            this.getTopBarView().setOnClickListener(this.barClickListener);
        }

        if (this.getBottomBarView() != null) {
            this.getBottomBarView().setOnClickListener(this.barClickListener);
        }

        this.interceptBack = true;
    }

    /**
     * Forces wrap-content height (-2) and match-parent width (-1). Pads vertically with the
     * top-bar dimension and horizontally with the bottom-bar dimension. Expects the view to
     * already have layout params.
     */
    protected void applyViewPadding(View view) {
        if (view != null) {
            Resources r = this.getResources();
            int verticalPadding = r.getDimensionPixelOffset(R.dimen.pdf_picture_top_bar_padding_top);
            int horizontalPadding = r.getDimensionPixelOffset(R.dimen.pdf_picture_bottom_bar_padding_left);
            ViewGroup.LayoutParams param = view.getLayoutParams();
            param.height = -2;
            param.width = -1;
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            view.setLayoutParams(param);
            view.invalidate();
        }
    }

    // which: 1 leaves without saving, 2 saves
    protected void onExitChoice(int which) {
    }

    /**
     * Looks in the activity for a fragment of that class first, and builds one from the ARouter
     * path only when none is found. Non-null args replace the fragment's arguments, and the
     * fragment then replaces the content container with an animation.
     */
    public void openFragment(Class<? extends Fragment> class_, String path, Bundle args) {
        BaseFragmentActivity activity = (ChoosePictureActivity)this.getActivity();
        Fragment fragment = activity.findFragmentByClass(class_);
        if (fragment == null) {
            fragment = (Fragment)ARouter.getInstance().build(path).navigation();
        }

        if (args != null) {
            fragment.setArguments(args);
        }

        activity.replaceFragmentWithAnim(R.id.pdf_choose_picture_content, fragment);
    }

    /**
     * Static and weakly referenced so that an open dialog does not keep a destroyed fragment
     * alive. Once the reference is cleared, clicks do nothing.
     */
    private static class DialogClickListener implements DialogInterface.OnClickListener {
        private WeakReference<BaseScannerFragment> fragmentRef;

        public DialogClickListener(BaseScannerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BaseScannerFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.interceptBack = false;
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, the save and
                // cancel buttons set in showBackDialog.
                if (which == -1) {
                    fragment.onExitChoice(2);
                } else if (which == -2) {
                    fragment.onExitChoice(1);
                    fragment.getActivity().onBackPressed();
                }

            }
        }
    }
}
