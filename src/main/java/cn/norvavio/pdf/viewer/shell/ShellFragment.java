/*
 * Base fragment for the reader shell that holds back view setup and activity results until
 * DocumentSession has a document, then keeps bar regions and navigation bar handling current.
 * onViewCreated either runs initViews at once or queues it as a pending session task, which
 * onDestroyView withdraws. initViews registers a one-shot global layout listener whose first
 * callback applies navigation bar padding through onConfigChanged. updateBars measures the
 * navigation bar and hands its size to onVisibleChange in landscape or onHiddenChange in portrait.
 * setDrawWindowRect publishes a view's padding-trimmed bounds to DrawWindowManager under a z
 * index: 0 for the root, 3 for the top bar, 4 for the bottom bar.
 */
package cn.norvavio.pdf.viewer.shell;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ShellFragment<T extends ViewDataBinding> extends BaseFragment<T> implements View.OnLayoutChangeListener, ThemeManager.ThemeListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Holds one activity result received before a document was open; a later result overwrites an
	 * earlier one.
	 */
	private boolean pendingResult;
	private Intent pendingIntent;
	private int pendingRequestCode;
	private int pendingResultCode;
	/**
	 * Non-null only while initViews is waiting for the document.
	 */
	private Runnable pendingSetupTask;

	protected abstract void setupView(View view);

	protected void detachBars() {

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onVisibleChange(boolean visible, int padding) {
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onHiddenChange(boolean visible, int padding) {
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void resetNavigationBar() {
	}

	/**
	 * Subclasses return their bars; null makes the bar-related steps here skip them.
	 */
	protected View getBottomBar() {
		return null;
	}

	protected View getTopBar() {
		return null;
	}

	/**
	 * Observer captured at registration, kept so the listener can be removed from the same one.
	 */
	private ViewTreeObserver layoutObserver;
	/**
	 * Scratch rectangle reused by setDrawWindowRect for every region.
	 */
	private RectF tempRect = new RectF();

	private void addLayoutListener() {
		layoutObserver = requireActivity().getWindow().getDecorView().getViewTreeObserver();
		layoutObserver.addOnGlobalLayoutListener(this);
	}

	private void removeLayoutListener() {
		if (layoutObserver != null) {
			// A dead observer throws on removal; its listeners were merged into the decor view's
			// live observer once the window attached, so the listener is removed there.
			if (layoutObserver.isAlive()) {
				layoutObserver.removeOnGlobalLayoutListener(this);
			} else if (getActivity() != null) {
				getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			layoutObserver = null;
		}
	}

	private void initViews(View view) {
		// Without a context nothing is set up, and any queued result stays pending.
		if (getContext() == null) {
			return;
		}

		addLayoutListener();
		setupView(view);
		ThemeManager.getInstance().addListener(this);
		ThemeManager.getInstance().refreshTheme();
		// Clickable bars consume touches instead of passing them to views beneath.
		View topBar = getTopBar();
		if (topBar != null) {
			topBar.setClickable(true);
		}
		View bottomBar = getBottomBar();
		if (bottomBar != null) {
			bottomBar.setClickable(true);
		}
		// A result stored by onActivityResult is delivered here once, after setupView.
		if (pendingResult) {
			pendingResult = false;
			handleResult(pendingRequestCode, pendingResultCode, pendingIntent);
		}

	}

	protected PdfEventDispatcher getToolBarManager() {
		return PdfEventDispatcher.getInstance();
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is handled immediately only when a document exists; otherwise it is stored for
		// initViews.
		if (DocumentSession.getInstance().getDocument() != null) {
			handleResult(requestCode, resultCode, data);
		} else {
			pendingResult = true;
			pendingRequestCode = requestCode;
			pendingResultCode = resultCode;
			pendingIntent = data;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Handling is delayed by 100 ms on the root view's queue and uses the configuration
		// captured now.
		getBinding().getRoot().postDelayed(new Runnable() {
			@Override
			public void run() {
				onConfigChanged(newConfig);
			}
		}, 100);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		removeLayoutListener();
		// Withdrawing the queued task stops initViews from running on a destroyed view if the
		// document opens later.
		if (pendingSetupTask != null) {
			DocumentSession.getInstance().removePendingTask(pendingSetupTask);
			pendingSetupTask = null;
		}
		// Listener removal and detachBars run only while a view exists.
		if (getView() != null) {
			getBinding().getRoot().removeOnLayoutChangeListener(this);
			detachBars();
		}
		super.onDestroyView();
		ThemeManager.getInstance().removeListener(this);
	}

	@Override
	public final void onGlobalLayout() {
		// The listener removes itself on its first callback, so this runs once per
		// addLayoutListener.
		removeLayoutListener();
		if (getContext() != null) {
			onConfigChanged(getResources().getConfiguration());
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Republishes the root at z 0 and the bars at 3 and 4; null or GONE bars are skipped.
		setDrawWindowRect(getBinding().getRoot().getRootView(), 0);
		setDrawWindowRect(getTopBar(), 3);
		setDrawWindowRect(getBottomBar(), 4);
	}

	@Override
	public final void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.addOnLayoutChangeListener(this);
		if (DocumentSession.getInstance().getDocument() != null) {
			initViews(view);
		} else {
			// The task unregisters itself before setup, so it runs once.
			pendingSetupTask = new Runnable() {
				@Override
				public void run() {
					DocumentSession.getInstance().removePendingTask(this);
					pendingSetupTask = null;
					initViews(view);
				}
			};
			DocumentSession.getInstance().addPendingTask(pendingSetupTask);
		}
	}

	protected void onConfigChanged(Configuration newConfig) {
		applyNavigationBarPadding(newConfig.orientation);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {

	}

	protected void updateBars(View navigationBarView, int orientation, boolean visible) {
		if (isAdded() && DeviceUtil.isAtLeastLollipop()) {
			// Size is 0 when the bars are hidden or there is no navigation bar view. E.g.
			// portrait, visible, 126 px bar gives onHiddenChange(true, 126).
			int navigationBarSize = visible && navigationBarView != null ?
					computeNavigationBarSize(orientation) :
					0;
			// Orientation alone picks the hook; visible is passed through as the flag.
			if (isLandscape(orientation)) {
				onVisibleChange(visible, navigationBarSize);
			} else {
				onHiddenChange(visible, navigationBarSize);
			}
		}
	}

	@Override
	public void onThemeChanged() {

	}

	private void applyNavigationBarInset(View view, int orientation) {
		View bottomBar = getBottomBar();
		if (bottomBar != null) {
			// Only the bottom padding is cleared; the other three are kept.
			bottomBar.setPadding(
					bottomBar.getPaddingLeft(),
					bottomBar.getPaddingTop(),
					bottomBar.getPaddingRight(),
					0);
		}
		// The bars count as visible when the navigation bar background view is VISIBLE.
		updateBars(view, orientation, view.getVisibility() == View.VISIBLE);
	}

	private void applyNavigationBarPadding(int orientation) {
		if (isAdded() && DeviceUtil.isAtLeastLollipop()) {
			Window window = requireActivity().getWindow();
			ViewGroup windowRoot = (ViewGroup) window.getDecorView();
			View navBarView = windowRoot.findViewById(android.R.id.navigationBarBackground);
			// Without a navigation bar background view, the subclass resets its offset instead.
			if (navBarView != null) {
				applyNavigationBarInset(navBarView, orientation);
			} else {
				resetNavigationBar();
			}
		}
	}

	private int computeNavigationBarSize(int orientation) {
		// The DisplayUtils estimate survives only before Lollipop; on later versions the measured
		// view decides.
		int size = DisplayUtils.getNavigationBarHeight(requireContext());
		View navigationBarView = null;
		if (DeviceUtil.isAtLeastLollipop()) {
			Window window = requireActivity().getWindow();
			ViewGroup container = (ViewGroup) window.getDecorView();
			navigationBarView = container.findViewById(android.R.id.navigationBarBackground);
			if (navigationBarView == null) {
				size = 0;
			}
		}

		if (navigationBarView != null) {
			if (navigationBarView.getWidth() > 0 && navigationBarView.getHeight() > 0) {
				// In landscape the bar's width is its thickness, so a 126×1080 view gives 126. A
				// view not yet measured gives 0.
				size = isLandscape(orientation) ?
						navigationBarView.getWidth() :
						navigationBarView.getHeight();
			} else {
				size = 0;
			}
		}
		return size;
	}

	private boolean isLandscape(int orientation) {
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public final void setDrawRect(RectF rectF, int zIndex) {
		DrawWindowManager.getInstance().updateRegion(zIndex, rectF);
	}

	@Override
	protected void configureImmersionBar(ImmersionBar bar) {
		// Fragments without a top bar keep the base configuration; others get white bars, auto
		// dark mode at 0.2, full screen, fitting system windows.
		if (getTopBar() == null) {
			super.configureImmersionBar(bar);
		} else {
			bar.barColor(R.color.white)
					.autoDarkModeEnable(true, 0.2f)
					.fullScreen(true)
					.fitsSystemWindows(true)
			;

		}
	}

	public final void setDrawWindowRect(View view, int zIndex) {
		if (view == null || view.getVisibility() == View.GONE) {
			return;
		}
		// Bounds are in the parent's coordinates, trimmed by top and bottom padding; e.g. a bar
		// from 0 to 200 with top padding 60 gives 60 to 200.
		tempRect.set(view.getLeft(), view.getTop() + view.getPaddingTop(),
				view.getRight(), view.getBottom() - view.getPaddingBottom());
		DrawWindowManager.getInstance().updateRegion(zIndex, tempRect);
	}
}
