/*
 * Base fragment that holds back its setup until outline data is loaded, then lays out its views
 * around the status bar and navigation bar and reports its root view's bounds to DrawWindow. Setup
 * can start right away or from a one-shot ready callback; it adds a one-shot global layout
 * listener that applies the current configuration, calls the subclass hook and joins the config
 * event bus. After that, configuration changes are applied after a short delay, and each layout
 * change refreshes the draw bounds. Subclasses provide the views to pad and react to navigation
 * bar insets through protected hooks.
 */
package cn.norvavio.pdf.reader.shell.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.reader.data.outline.OutlineDataManager;
import cn.norvavio.pdf.reader.event.ConfigEventBus;
import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindow;
import cn.norvavio.pdf.reader.shell.ShellManager;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;

public abstract class ShellFragment<T extends ViewDataBinding> extends BaseFragment<T>
        implements View.OnLayoutChangeListener, ConfigEventBus.ConfigChangeListener {
    private RectF bounds = new RectF();

    private Runnable outlineReadyListener;

    /**
     * Original padding of the padded view, where -1 means it has not yet been captured.
     */
    private int paddingLeft = -1;
    private int paddingTop = -1;
    private int paddingRight = -1;
    private int paddingBottom = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnLayoutChangeListener(this);
        if (OutlineDataManager.getInstance().getData() != null) {
            setupFragment(view);
        } else {
            // The callback removes itself before setup so that it fires only once; onDestroyView
            // removes it if it is still pending, so setup never runs for a destroyed view.
            outlineReadyListener = new Runnable() {
                @Override
                public void run() {
                    OutlineDataManager.getInstance().removeOnReadyListener(this);
                    outlineReadyListener = null;
                    setupFragment(view);
                }
            };
            OutlineDataManager.getInstance().addOnReadyListener(outlineReadyListener);
        }
    }

    /**
     * Stops when the fragment is no longer attached, which can happen when the ready callback
     * arrives late.
     */
    private void setupFragment(View view) {
        if (getContext() == null) {
            return;
        }
        registerLayoutListener();
        onFragmentViewReady(view);
        // A config change is fired right after registering so that the new registration takes
        // effect at once.
        ConfigEventBus.getInstance().register(this);
        ConfigEventBus.getInstance().notifyConfigChanged();
    }

    private void registerLayoutListener() {
        requireActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first global layout, so the
                        // configuration is applied once, after the decor view has been laid out.
                        ViewTreeObserver.OnGlobalLayoutListener self = this;
                        requireActivity().getWindow().getDecorView().getViewTreeObserver()
                                .removeOnGlobalLayoutListener(self);
                        applyConfiguration(getResources().getConfiguration());
                    }
                });
    }

    protected abstract void onFragmentViewReady(@NonNull View view);

    protected ShellManager getShell() {
        return ShellManager.getInstance();
    }

    @Override
    public void onConfigChanged() {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is applied 100 ms later, posted on the root view, and not at once.
        getBinding().getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyConfiguration(newConfig);
            }
        }, 100);
    }

    protected void applyConfiguration(Configuration configuration) {
        applyPadding(configuration.orientation);
        applyNavigationBarPadding(configuration.orientation);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every layout change resends the bounds of the whole view hierarchy's root with no extra
        // padding.
        updateBounds(getBinding().getRoot().getRootView(), 0);
    }

    @Override
    public final void onDestroyView() {
        // Layout listener removal and subclass cleanup happen only while a view exists; a pending
        // outline callback is dropped either way.
        if (getView() != null) {
            getBinding().getRoot().removeOnLayoutChangeListener(this);
            onDestroyCleanup();
        }
        if (outlineReadyListener != null) {
            OutlineDataManager.getInstance().removeOnReadyListener(outlineReadyListener);
            outlineReadyListener = null;
        }
        super.onDestroyView();
        ConfigEventBus.getInstance().unregister(this);
    }

    protected void onDestroyCleanup() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected View getPaddedView() {
        return null;
    }

    protected View getBottomPaddingView() {
        return null;
    }

    /**
     * The original padding is captured only once, so repeated calls don't add up: with top padding
     * 10 and status bar 24, the top is 34 on every call. The navigation bar inset is added on the
     * right only in landscape.
     */
    private void applyPadding(int orientation) {
        if (!isAdded()) {
            return;
        }
        View padded = getPaddedView();
        if (padded != null) {
            if (paddingLeft == -1) {
                paddingLeft = padded.getPaddingLeft();
                paddingTop = padded.getPaddingTop();
                paddingRight = padded.getPaddingRight();
                paddingBottom = padded.getPaddingBottom();
            }

            int rightPadding = isLandscape(orientation) ? getNavigationBarInset(orientation) : 0;
            padded.setPadding(paddingLeft, getStatusBarHeight() + paddingTop,
                    rightPadding + paddingRight, paddingBottom);
        }
    }

    /**
     * Starts from ScreenUtil's navigation bar height and returns it when the bar view can't be
     * found, including below Lollipop. A bar view with zero size gives 0. Otherwise the larger of
     * that height and the view's width (landscape) or height (portrait) is used; for example, in
     * landscape 48 and width 56 give 56.
     */
    private int getNavigationBarInset(int orientation) {
        int landscapeElapse = ScreenUtil.getNavigationBarHeight(requireContext());
        int portraitElapse = landscapeElapse;

        View navigationBar = null;
        if (DeviceUtil.isLollipopOrAbove()) {
            navigationBar = ((ViewGroup) requireActivity().getWindow().getDecorView())
                    .findViewById(android.R.id.navigationBarBackground);
        }

        if (navigationBar == null) {
            return landscapeElapse;
        }
        if (navigationBar.getWidth() <= 0 || navigationBar.getHeight() <= 0) {
            return 0;
        }
        if (isLandscape(orientation)) {
            landscapeElapse = Math
                    .max(landscapeElapse, navigationBar.getWidth());
        } else {
            portraitElapse = Math
                    .max(portraitElapse, navigationBar.getHeight());
        }
        return isLandscape(orientation) ? landscapeElapse : portraitElapse;
    }

    private int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight(requireContext());
    }

    /**
     * Below Lollipop nothing happens; a missing bar view goes to the onNavigationBarMissing hook.
     */
    private void applyNavigationBarPadding(int orientation) {
        if (!isAdded()) {
            return;
        }
        if (!DeviceUtil.isLollipopOrAbove()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        View navigationBar = decorView.findViewById(android.R.id.navigationBarBackground);
        if (navigationBar == null) {
            onNavigationBarMissing();
        } else {
            applyNavigationBarToView(navigationBar, orientation);
        }
    }

    /**
     * The bottom view's bottom padding is set to 0, and the bar counts as shown only when its
     * visibility is VISIBLE.
     */
    private void applyNavigationBarToView(View navigationBar, int orientation) {
        View bottombarView = getBottomPaddingView();
        if (bottombarView != null) {
            bottombarView.setPadding(bottombarView.getPaddingLeft(),
                    bottombarView.getPaddingTop(),
                    bottombarView.getPaddingRight(), 0);
        }
        applyNavigationBarInset(navigationBar,
                orientation, navigationBar.getVisibility() == View.VISIBLE);
    }

    protected void applyNavigationBarInset(View navigationBar, int orientation, boolean show) {
        if (!isAdded()) {
            return;
        }
        if (!DeviceUtil.isLollipopOrAbove()) {
            return;
        }
        // A hidden or null bar gives 0, so the orientation hooks get 0 together with show false.
        final int dimension = (navigationBar != null && show)
                ? getNavigationBarInset(orientation) : 0;

        if (isLandscape(orientation)) {
            onLandscapeInset(show, dimension);
        } else {
            onPortraitInset(show, dimension);
        }

    }

    @TargetApi(21)
    protected void onPortraitInset(boolean show, int dimension) {

    }

    @TargetApi(21)
    protected void onLandscapeInset(boolean show, int dimension) {

    }

    @TargetApi(21)
    protected void onNavigationBarMissing() {

    }

    private boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Views that are null or GONE are skipped. The rect uses the view's left and right edges as
     * they are but leaves out its top and bottom padding, and the same RectF instance is reused on
     * each call.
     */
    public final void updateBounds(View boundsView, int padding) {
        if (boundsView == null || boundsView.getVisibility() == View.GONE) {
            return;
        }
        bounds.set(boundsView.getLeft(), boundsView.getTop() + boundsView.getPaddingTop(),
                boundsView.getRight(), boundsView.getBottom() - boundsView.getPaddingBottom());
        DrawWindow.getInstance().setDrawBounds(boundsView, padding, bounds);
    }
}
