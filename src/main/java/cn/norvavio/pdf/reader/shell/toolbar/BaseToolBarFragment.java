/*
 * Slides the top and bottom bars in and out and keeps the system UI, the reader visible state and
 * the attached page-chooser button in step. Both animators drive one progress value between -1
 * (bars off-screen) and 0 (bars in place) through setSlideProgress. setToolBarVisible stores the
 * inverse of the bars in the reader state and starts an animator only when a bar is not already at
 * its target visibility. A change that arrives while the fragment is not added or not resumed only
 * sets pendingShow, which onResume checks. setupView posts a state refresh and registers with the
 * toolbar manager, and detachBars undoes both.
 */
package cn.norvavio.pdf.reader.shell.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.immersion.ObserverRegistry;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.state.ViewStateListener;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

/**
 * 底部工具栏和顶部状态栏和顶部TitleBar的切换
 */
public abstract class BaseToolBarFragment<T extends ViewDataBinding> extends ShellThemeFragment<T> implements ViewStateListener, ObserverRegistry.VisibilityListener {

    /**
     * Stays 0 until setupView reads the platform medium animation time; both animators and
     * subclass fades use it.
     */
    protected int animDuration;
    //插补器用来保证动画平滑
    private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Vertical offset from the last non-negative onHiddenChange; updateAttachedView moves the
     * bottom bar by it, and resetNavigationBar and onVisibleChange set it back to 0.
     */
    private int pageOffset;
    /**
     * Set when a visibility change arrives before the fragment is added and resumed; only the flag
     * is kept, not the requested visibility.
     */
    private boolean pendingShow;
    /**
     * Kept as a field so detachBars can remove the same instance that setupView posted.
     */
    private Runnable refreshRunnable;

    @Override
    protected void setupView(View view) {
        this.animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshToolBarState();
            }
        };
        ReaderStateManager.getInstance().postImmediate(refreshRunnable);
        getToolBarManager().addListener(this);
    }

    /**
     * 开启动画
     */
    private Animator createShowAnimator() {
        //ValueAnimator值驱动动画
        ValueAnimator animator = ValueAnimator.ofFloat(-1, 0);//float地类型 值从-1移动到0
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);

        //AnimatorUpdateListener是值改变的监听，会在每一帧的时候调用，我们用这个来设置view的各种属性
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // One flag per animator instance, so the attached view is notified once per show, on
            // the first frame where the bottom bar has a height.
            boolean notified = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //animation.getAnimatedValue()获取当前帧时间的值
                float value = (float) animation.getAnimatedValue();
                //getBottomBar底部栏 Height高度
                if (getBottomBar().getHeight() <= 0) {
                    // Frames before the bottom bar is laid out (height 0) are skipped, so neither
                    // the slide nor the notification uses a zero height.
                    return;
                }
                setSlideProgress(value);

                //防止通知多次
                if (!notified) {
                    notified = true;
                    notifyAttachedView(true);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The subclass hook runs only while the fragment is still added, but the views are
                // reset in either case.
                if (isAdded()) {
                    onToolBarShown();
                }
                resetViews();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Both bars become visible at the start; at progress -1 they are translated fully
                // off-screen, so they slide in from outside.
                getTopBar().setVisibility(View.VISIBLE);
                getBottomBar().setVisibility(View.VISIBLE);
            }
        });

        return animator;
    }

    private Animator createHideAnimator() {
        // Mirrors the show animator from 0 to -1, but it notifies the attached view at the start
        // and does not skip zero-height frames.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -1);
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setSlideProgress(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                notifyAttachedView(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetRootView();
                // Ending with both bars GONE lets setToolBarVisible see that a hide has finished
                // and skip starting another.
                getTopBar().setVisibility(View.GONE);
                getBottomBar().setVisibility(View.GONE);
            }
        });

        return animator;
    }

    /**
     * Called when the show animation ends while the fragment is added; subclasses may react.
     */
    protected void onToolBarShown() {
    }

    /**
     * The show path resets the root and both bars through setDrawWindowRect, while the hide path
     * resets only the root.
     */
    private void resetViews() {
        View rootView = getBinding().getRoot().getRootView();
        setDrawWindowRect(rootView, View.SYSTEM_UI_FLAG_VISIBLE);

        View rootTopBar = getTopBar();
        setDrawWindowRect(rootTopBar, 3);

        View rootBottomBar = getBottomBar();
        setDrawWindowRect(rootBottomBar, 4);
    }

    private void resetRootView() {
        View rootView = getBinding().getRoot().getRootView();
        setDrawWindowRect(rootView, View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void detachBars() {
        // Undoes both registrations made in setupView.
        ReaderStateManager.getInstance().removeAfterLayout(refreshRunnable);
        getToolBarManager().removeListener(this);
    }

    @Override
    protected void resetNavigationBar() {
        pageOffset = 0;
    }

    /**
     * The system bars follow the toolbar: they hide while the reader state is visible, which
     * setToolBarVisible sets to the opposite of the bars.
     */
    protected void refreshToolBarState() {
        if (ReaderStateManager.getInstance().isVisible()) {
            getToolBarManager().getManager().hideSystemUi();
        } else {
            getToolBarManager().getManager().showSystemUi();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Fragment transitions reuse the same animators: entering slides the bars in, and any
        // other transition slides them out.
        if (enter) {
            return createShowAnimator();
        }
        return createHideAnimator();
    }

    @Override
    public void onDestroy() {
        // Removes the state listener that ToolBarFragment adds in its setupView.
        ViewStateController.getInstance().removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingShow) {
            pendingShow = false;
            // Only a show is replayed, and only when the toolbar manager is busy and the reader
            // state is visible; otherwise the pending change is dropped.
            if (getToolBarManager().isBusy() && ReaderStateManager.getInstance().isVisible()) {
                setToolBarVisible(true);
            }
        }
    }

    private void notifyAttachedView(boolean showBars) {
        AttachedViewBase attachedViewBase = AttachedViewManager.getInstance().getAttachedView();
        if (attachedViewBase != null) {
            attachedViewBase.animatePageChooseButton(showBars, getBottomBar().getHeight());
        }
    }

    @Override
    protected void onHiddenChange(boolean hide, int offsetY) {
        // Negative offsets are ignored; a valid one is stored first because updateAttachedView
        // reads pageOffset.
        if (offsetY < 0) {
            return;
        }
        this.pageOffset = offsetY;
        applyAttachedLayout(offsetY, hide, false);
    }

    protected void setToolBarVisible(boolean visible) {
        // The reader state holds the opposite of the bars, which refreshToolBarState later reads
        // to choose the system UI.
        ReaderStateManager.getInstance().setVisible(!visible);
        if (visible) {
            getToolBarManager().getManager().showSystemUi();
            // Starts an animator only if a bar is not already at the target, so repeated calls do
            // not restart a finished slide.
            if (getTopBar().getVisibility() != View.VISIBLE || getBottomBar().getVisibility() != View.VISIBLE) {
                createShowAnimator().start();
            }
        } else {
            if (getBottomBar().getVisibility() != View.GONE || getTopBar().getVisibility() != View.GONE) {
                createHideAnimator().start();
            }
        }

        // On Lollipop and later the decor view's navigation bar background is also updated for the
        // current orientation.
        if (DeviceUtil.isAtLeastLollipop()) {
            ViewGroup viewGroup = (ViewGroup) requireActivity().getWindow().getDecorView();
            View bar = viewGroup.findViewById(android.R.id.navigationBarBackground);
            updateBars(bar, getResources().getConfiguration().orientation, visible);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only a fragment that is added and resumed applies the change directly.
        if (isAdded() && isResumed) {
            setToolBarVisible(visible);
        } else {
            pendingShow = true;
        }
    }

    @Override
    public void beforeChange(int oldType, int newType) {
        // The configuration is re-read 100 ms later from the application resources.
        getBinding().getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                onConfigChanged(BaseApplication.getInstance().getResources().getConfiguration());
            }
        }, 100);
    }

    @Override
    public void afterChange(int oldType, int newType) {
    }

    @Override
    protected void onVisibleChange(boolean visible, int offsetX) {
        if (offsetX < 0) {
            return;
        }
        // Zeroing pageOffset first means this path passes a Y offset of 0 to the attached view.
        this.pageOffset = 0;
        applyAttachedLayout(offsetX, visible, true);
    }

    protected void setSlideProgress(float progress) {
        int topBarHeight = getTopBar().getHeight();
        // With a top bar 100 px high, progress -1 gives -100 (fully above), -0.5 gives -50, and 0
        // leaves it in place.
        getTopBar().setTranslationY(topBarHeight * progress);

        // The sign is flipped so the bottom bar moves down by its height: progress -1 with a 120
        // px bar gives +120.
        getBottomBar().setTranslationY(-progress * (getBottomBar().getHeight()));
    }

    private void updateAttachedView(AttachedViewBase attachedViewBase, int pageOffsetX, boolean visible, boolean updateBottomBar) {
        // From onVisibleChange the bottom bar snaps to 0 with no animation and the X offset is
        // passed on. From onHiddenChange the bar animates to -pageOffset only when its flag is
        // true, and the X offset is forced to 0.
        if (updateBottomBar) {
            getBottomBar().animate().translationY(0).setDuration(0).start();
            if (attachedViewBase != null) {
                attachedViewBase.setPageInitializeOffsetY(pageOffset);
                attachedViewBase.setPageInitializeOffsetX(pageOffsetX);
                attachedViewBase.animatePageChooseButton(getToolBarManager().isBusy(), getBottomBar().getHeight());
            }
        } else {
            if (visible) {
                getBottomBar().animate()
                        .translationY(-pageOffset)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
            }
            if (attachedViewBase != null) {
                attachedViewBase.setPageInitializeOffsetY(pageOffset);
                attachedViewBase.setPageInitializeOffsetX(0);
                attachedViewBase.animatePageChooseButton(getToolBarManager().isBusy(), getBottomBar().getHeight());
            }
        }
    }

    private void applyAttachedLayout(int offset, boolean animate, boolean enableFitWinLayout) {
        AttachedViewBase attachedView = AttachedViewManager.getInstance().getAttachedView();
        updateAttachedView(attachedView, offset, animate, enableFitWinLayout);
    }
}
