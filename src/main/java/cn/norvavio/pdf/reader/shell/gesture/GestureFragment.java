/*
 * Hosts the gesture reading mode. setupView switches the reader to night mode, starts tracking,
 * and builds the page-navigation view model. It also installs a GestureTouchHandler as the
 * CoordinatorLayout behavior of the render view, so strokes drawn over the page are captured.
 * detachBars undoes this: it removes the behavior, clears the view model, leaves night mode and
 * ends tracking. The bottom bar slides in and out through onCreateAnimator. A guide dialog appears
 * on the first entry only, tracked by a stored flag.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.GestureFragmentBinding;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/GestureFragment")
public class GestureFragment extends ShellThemeFragment<GestureFragmentBinding> {

    private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    private int animDuration;
    private GestureGuideDialog guideDialog;
    private GestureVM viewModel;
    /**
     * These are the render view's layout params, kept so detachBars can remove the installed
     * behavior; the field is null until setupView runs.
     */
    private CoordinatorLayout.LayoutParams behavior;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_gesture_fragment;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().bottomBar;
    }

    @Override
    public void detachBars() {
        ToastUtil.showLong(requireContext(), R.string.pdf_gesture_exit_tips);
        // Guarded because detachBars can run before setupView has installed anything.
        if (behavior != null) {
            behavior.setBehavior(null);
        }
        if (viewModel != null) {
            // Unregisters the view model's page indicator listener from the attached view.
            viewModel.onCleared();
        }
        ReaderStateManager.getInstance().setNightMode(false);
        StatisticsReporter.getInstance().logReadingGesture(47);
        FirebaseTracker.markEnd(new FirebaseTracker.EventInfo("reading", "gesture"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the guide pages, so an open dialog picks up resources for the new
        // configuration.
        if (guideDialog != null) {
            guideDialog.refresh();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ValueAnimator animator;
        if (enter) {
            // On enter the value runs from 1 to 0, so the bar starts one full height below its
            // place and slides up; on exit it runs from 0 to 1 and slides down. For a 120px bar, a
            // ratio of 0.5 gives a translationY of 60.
            animator = ValueAnimator.ofFloat(1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                getBottomBar().setTranslationY(ratio * getBottomBar().getHeight());
            }
        });
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolBarManager().getManager().hideSystemUi();
    }

    @Override
    public void setupView(View v) {
        ReaderStateManager.getInstance().setNightMode(true);
        FirebaseTracker.markStart(new FirebaseTracker.EventInfo("reading", "gesture"));
        StatisticsReporter.getInstance().logReadingGesture(46);

        // Read here so the bar animation uses the platform's medium animation time.
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        viewModel = new GestureVM((PDFReader) requireActivity(),
                ReaderViewsManager.getInstance().getController().getRenderView());
        getBinding().setViewModel(viewModel);

        behavior = (CoordinatorLayout.LayoutParams) ReaderViewsManager.getInstance()
                .getController().getRenderView().getLayoutParams();
        // From here on, touches on the render view pass first through GestureTouchHandler, which
        // may intercept them to draw strokes.
        behavior.setBehavior(new GestureTouchHandler(
                ReaderViewsManager.getInstance().getController().getRenderView(), getBinding()));
        addLayoutListener();

        // Hides the system UI again each time the drawing layer regains window focus, for example
        // after the guide dialog closes.
        getBinding().drawableLayout.setOnWindowFocusChangedListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getToolBarManager().getManager().hideSystemUi();
                }
            }
        });
    }

    private void addLayoutListener() {
        // The flag defaults to true. On the first entry the guide dialog opens and the flag is
        // stored as false; every later entry only shows the short tip toast.
        boolean shown = DatabaseManager.getProperty(requireActivity(), "isFirstEnter", true);
        if (shown) {
            DatabaseManager.writeProperty(requireContext(), "isFirstEnter", false);
            removeLayoutListener();
        } else {
            ToastUtil.showShort(requireContext(), R.string.pdf_gesture_enter_tips);
        }
    }

    private void removeLayoutListener() {
        guideDialog = new GestureGuideDialog(requireContext());
        // The tip toast appears once the guide is closed. The field is then cleared, so
        // onConfigurationChanged no longer refreshes a dismissed dialog.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ToastUtil.showShort(guideDialog.getContext(), R.string.pdf_gesture_enter_tips);
                guideDialog = null;
            }
        });
        guideDialog.show();
    }

}
