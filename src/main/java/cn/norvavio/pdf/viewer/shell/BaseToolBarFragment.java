/*
 * Slides a reader's top and bottom bars in and out and keeps system UI, the navigation bar offset
 * and the attached page-choose button in step. toggleToolBar records the inverted state in
 * ReaderStateManager, shows system UI when showing, and starts the matching animator. On Lollipop
 * and later it then passes the navigation bar size through updateBars into onHiddenChange or
 * onVisibleChange, which set pageOffsetY and shift the bottom bar and attached view. Dispatcher
 * events that arrive while the fragment isn't resumed are parked in pendingToolBarShow and
 * replayed from onResume. After a show animation the root and both bars republish their
 * draw-window regions; after a hide only the root does.
 */
package cn.norvavio.pdf.viewer.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.immersion.ObserverRegistry;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.state.ViewStateListener;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public abstract class BaseToolBarFragment<T extends ViewDataBinding> extends ShellThemeFragment<T>
		implements ViewStateListener, ObserverRegistry.VisibilityListener {
	/**
	 * Set from the platform's medium animation time in setupView; zero until then.
	 */
	protected int animDuration;
	/**
	 * Vertical offset for the bottom bar and attached view: the navigation bar height in portrait,
	 * reset to 0 in landscape or when no navigation bar view exists.
	 */
	private int pageOffsetY;
	/**
	 * Created in setupView and posted to ReaderStateManager; removed again in detachBars.
	 */
	private Runnable toolBarRefresher;
	/**
	 * Set when a visibility event arrives while the fragment isn't added or resumed; onResume
	 * consumes it once.
	 */
	private boolean pendingToolBarShow;
	private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
	/**
	 * Both flags start true and no method here assigns them, so onAnimationStart makes both bars
	 * visible.
	 */
	private boolean showTopBar = true;
	private boolean showBottomBar = true;

	private Animator createShowAnimator() {
		// Progress runs from -1 (bars fully off-screen) to 0 (resting place); setAnimationProgress
		// turns it into translations.
		ValueAnimator animator = ValueAnimator.ofFloat(-1, 0);
		animator.setDuration(animDuration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// Per-animator flag, so the attached view is told to show on the first frame only, not
			// on every update.
			boolean atLast = false;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				setAnimationProgress(percent);
				if (!atLast) {
					atLast = true;
					notifyAttachedView(true);
				}
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Bars left GONE by the hide animator are made visible here before they start
				// moving.
				if (showBottomBar) {
					getTopBar().setVisibility(View.VISIBLE);
				}
				if (showTopBar) {
					getBottomBar().setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Once at rest, the root and both bars republish their draw-window regions at z
				// indices 0, 3 and 4.
				onShowAnimationEnd();
			}
		});
		return animator;
	}

	private Animator createHideAnimator() {
		// Mirrors the show animator, running from 0 to -1 so both bars slide off past their edges.
		ValueAnimator animator = ValueAnimator.ofFloat(0, -1);
		animator.setDuration(animDuration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				setAnimationProgress(percent);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The attached view is told to hide at the start, whereas the show animator tells
				// it on its first frame.
				notifyAttachedView(false);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Only the root region is refreshed. The bars are then set GONE, after which
				// setDrawWindowRect ignores them.
				onHideAnimationEnd();
				getTopBar().setVisibility(View.GONE);
				getBottomBar().setVisibility(View.GONE);
			}
		});
		return animator;
	}

	private void onShowAnimationEnd() {
		setDrawWindowRect(getBinding().getRoot().getRootView(), 0);
		setDrawWindowRect(getTopBar(), 3);
		setDrawWindowRect(getBottomBar(), 4);

	}

	private void onHideAnimationEnd() {
		setDrawWindowRect(getBinding().getRoot().getRootView(), 0);
	}

	@Override
	public void detachBars() {
		// Undoes setupView's registrations; ShellFragment.onDestroyView calls this only while a
		// view exists.
		ReaderStateManager.getInstance().removeAfterLayout(toolBarRefresher);
		getToolBarManager().removeListener(this);
	}

	@Override
	protected void resetNavigationBar() {
		// With no navigation bar view there is nothing to offset by.
		pageOffsetY = 0;
	}

	protected void refreshToolBarManager() {
		// The system bars follow the toolbar: the stored flag true means the bars are hidden.
		if (ReaderStateManager.getInstance().isVisible()) {
			getToolBarManager().getManager().hideSystemUi();
		} else {
			getToolBarManager().getManager().showSystemUi();
		}
	}

	protected int getPageOffsetY() {
		return pageOffsetY;
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean isEnable, int nextAnim) {

		// Fragment transitions reuse the bar animators: entering (isEnable true) slides the bars
		// in, leaving slides them out.
		return isEnable ? createShowAnimator() : createHideAnimator();
	}

	@Override
	public void onDestroy() {
		ViewStateController.getInstance().removeStateListener(this);
		super.onDestroy();
	}

	@Override
	public void beforeChange(int last, int now) {
		// Screen changes reach onConfigChanged 100 ms later with the configuration current at that
		// moment, which recomputes navigation bar padding.
		getBinding().getRoot().postDelayed(new Runnable() {
			@Override
			public void run() {
				onConfigChanged(getResources().getConfiguration());
			}
		}, 100);
	}

	public void afterChange(int last, int now) {

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
		setDrawWindowRect(getTopBar(), 3);
		setDrawWindowRect(getBottomBar(), 4);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before replaying, so a later resume does nothing. The show is
		// replayed only when the dispatcher is busy and ReaderStateManager.isVisible() is true.
		if (pendingToolBarShow) {
			pendingToolBarShow = false;
			if (getToolBarManager().isBusy() && ReaderStateManager.getInstance().isVisible()) {
				toggleToolBar(true);
			}
		}

	}

	/**
	 * No-op when no attached view is registered; the bottom bar's height is passed along with the
	 * show flag.
	 */
	private void notifyAttachedView(boolean show) {
		AttachedViewBase attachedViewBase = AttachedViewManager.getInstance().getAttachedView();
		if (attachedViewBase != null) {
			attachedViewBase.animatePageChooseButton(show, getBottomBar().getHeight());
		}
	}

	@Override
	protected void onHiddenChange(boolean flag, int height) {
		// Reached from updateBars in portrait, with the navigation bar height when bars are
		// visible and 0 otherwise; negative heights are ignored. E.g. height 126 with flag true
		// stores 126 and animates the bottom bar to translationY -126.
		if (height < 0) {
			return;
		}
		this.pageOffsetY = height;
		applyOffset(height, flag, false);
	}

	protected void toggleToolBar(boolean show) {
		// The stored flag is the inverse of show, matching refreshToolBarManager. Show starts an
		// animator only if some bar isn't VISIBLE; hide starts one only if some bar isn't GONE.
		ReaderStateManager.getInstance().setVisible(!show);
		if (show) {
			getToolBarManager().getManager().showSystemUi();
			if (getTopBar().getVisibility() != View.VISIBLE
					|| getBottomBar().getVisibility() != View.VISIBLE) {
				Animator animator = createShowAnimator();
				animator.start();
			}
		} else {
			if (!(getBottomBar().getVisibility() == View.GONE
					&& getTopBar().getVisibility() == View.GONE)) {
				Animator animator = createHideAnimator();
				animator.start();
			}
		}
		// Offsets depend on the navigation bar background view, which is looked up only on
		// Lollipop and later.
		if (DeviceUtil.isAtLeastLollipop()) {
			Window window = requireActivity().getWindow();
			ViewGroup container = (ViewGroup) window.getDecorView();
			View navBarView = container.findViewById(android.R.id.navigationBarBackground);
			updateBars(navBarView, getResources().getConfiguration().orientation, show);
		}
	}

	@Override
	protected void setupView(View view) {
		animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
		toolBarRefresher = new Runnable() {
			@Override
			public void run() {
				refreshToolBarManager();
			}
		};
		// The refresher is posted before the listener is added; detachBars undoes both.
		ReaderStateManager.getInstance().postImmediate(toolBarRefresher);
		getToolBarManager().addListener(this);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// An event that arrives while the fragment is detached or paused is deferred; onResume
		// replays it only as a show.
		if (isAdded() && isResumed) {
			toggleToolBar(visible);
		} else {
			pendingToolBarShow = true;
		}
	}

	@Override
	protected void onVisibleChange(boolean flag, int height) {
		// Reached from updateBars in landscape, where pageOffsetY is reset to 0 and height becomes
		// the attached view's X offset instead.
		if (height < 0) {
			return;
		}
		this.pageOffsetY = 0;
		applyOffset(height, flag, true);
	}

	protected void setAnimationProgress(float value) {
		// E.g. bars 120 px tall at value -0.5: the top bar sits at translationY -60 and the bottom
		// bar at +60; at 0 both rest in place.
		int topOffset = getTopBar().getHeight();
		getTopBar().setTranslationY(topOffset * value);
		getBottomBar().setTranslationY(-value * getBottomBar().getHeight());
	}

	private void applyAttachedOffset(AttachedViewBase attachedViewBase, int height, boolean flag, boolean forceHidden) {
		// Landscape: the bottom bar snaps back to zero offset at once, and the attached view is
		// offset sideways by height.
		if (forceHidden) {
			getBottomBar().animate().translationY(0).setDuration(0).start();
			if (attachedViewBase != null) {
				attachedViewBase.setPageInitializeOffsetY(pageOffsetY);
				attachedViewBase.setPageInitializeOffsetX(height);
				attachedViewBase.animatePageChooseButton(getToolBarManager().isBusy(), getBottomBar().getHeight());
			}

		} else {
			// Portrait: the bottom bar animates up by pageOffsetY only when flag is true;
			// otherwise its translation is left as it is.
			if (flag) {
				getBottomBar().animate().translationY(-pageOffsetY).setDuration(
						getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
			}
			// The attached view gets the same vertical offset and no horizontal one; its button
			// follows the dispatcher's busy state.
			if (attachedViewBase != null) {
				attachedViewBase.setPageInitializeOffsetY(pageOffsetY);
				attachedViewBase.setPageInitializeOffsetX(0);
				attachedViewBase.animatePageChooseButton(getToolBarManager().isBusy(), getBottomBar().getHeight());
			}
		}
	}

	private void applyOffset(int height, boolean flag, boolean forceHidden) {
		AttachedViewBase attachedViewBase = AttachedViewManager.getInstance().getAttachedView();
		applyAttachedOffset(attachedViewBase, height, flag, forceHidden);
	}
}
