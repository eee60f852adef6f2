/*
 * Base overlay for the reader that shows a page-number button, which opens a go-to-page dialog,
 * and, on tablets, an optional gesture icon that toggles night mode. The constructor copies the
 * draw window's page rect and registers for draw changes and read-manager and theme events at
 * once, but builds its child views in a runnable posted to the main thread. Gesture and page-shown
 * events call scheduleRefreshIndicator, which runs a short-delayed refresh that notifies page
 * indicator listeners, including this view, which writes the "page/count" text. Reader state
 * callbacks choose visibility, and in ink mode they slide both views off screen. Owners must call
 * dispose to drop the callbacks and listeners.
 */
package cn.norvavio.pdf.viewer.reader.attached;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ParseUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawListener;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Subclasses supply onInitViews and may override onRefreshLayout; the gesture view exists only if
 * a subclass calls addGestureView.
 */
public abstract class AttachedViewBase extends FrameLayout implements AttachedView, PageView.PageListener, PageIndicatorListener, ThemeManager.ThemeListener {
    /**
     * Both offsets stay at -1 until set; only a positive value makes the posted setup run the
     * initial slide-in. Slide-in animations translate by the negated values.
     */
    private int initOffsetY = -1;
    private int initOffsetX = -1;
    private Button pageChooseButton;
    private ImageView gestureView;
    /**
     * Separate copy of the draw window's page rect, overwritten on each draw change before
     * onRefreshLayout runs.
     */
    protected RectF pageRect = new RectF();
    /**
     * Created lazily by addPageIndicatorListener; it has no duplicate check, so the same listener
     * added twice is notified twice.
     */
    private ArrayList<PageIndicatorListener> pageIndicatorListeners;

    public AttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        // RectF.set copies the coordinates, so later changes to the manager's rect reach this
        // field only through drawWindowListener.
        pageRect.set(DrawWindowManager.getInstance().getPageRect());
        DrawWindowManager.getInstance().addListener(drawWindowListener);

        // Posting delays onInitViews, which is abstract, until the subclass constructor and field
        // initializers have finished; calling it here directly would run subclass code on a
        // half-built object.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                initPageChooseButton();

                // Runs after initPageChooseButton has added this view as an indicator listener, so
                // the list is non-empty and the first refresh really gets posted.
                scheduleRefreshIndicator();

                onInitViews();
                initControllerState();
                onThemeChanged();
            }
        });
        // Registers synchronously, before the posted setup, so page-shown and theme events can
        // arrive while pageChooseButton is still null; the handlers check for that.
        registerListeners();
    }

    /**
     * Posted on tablets to run when a reader mode is exited; it slides the views away in ink mode
     * and brings them back otherwise. dispose removes it.
     */
    private Runnable offsetRunnable = new Runnable() {
        @Override
        public void run() {
            if (ReaderStateManager.getInstance().isInkMode()) {
                slideAwayViews();
            } else {
                restoreViews();
            }
        }
    };

    /**
     * The gesture view moves left by its right edge so it ends fully off the left side; the button
     * moves right until its left edge meets the screen edge, e.g. 1080 px screen and left 980
     * gives +100. Both fade to alpha 0.
     */
    private void slideAwayViews() {
        animateView(gestureView, -gestureView.getRight(), 0);
        animateView(pageChooseButton, DisplayUtils.getScreenWidth(getContext()) - pageChooseButton.getLeft(), 0);
    }

    /**
     * Only on tablets with a gesture view: visibility is reapplied after a mode change and when
     * ready, offsetRunnable is hooked to mode exit, and the current state is applied right away.
     */
    private void registerControllerCallbacks() {
        if (isPadDevice()) {
            if (gestureView != null) {
                ReaderStateManager.getInstance().postAfterMode(new Runnable() {
                    @Override
                    public void run() {
                        updateViewsVisibility(ReaderStateManager.getInstance().isReadOnly());
                    }
                });
                ReaderStateManager.getInstance().postOnExit(offsetRunnable);
                ReaderStateManager.getInstance().postWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        updateViewsVisibility(ReaderStateManager.getInstance().isReadOnly());
                    }
                });
                updateViewsVisibility(ReaderStateManager.getInstance().isReadOnly());
            }
        } else if (isPhoneDevice()) {
            // do nothing now
        }
    }

    /**
     * Inflates the button, pins it bottom-end with 12 dp right and 74 dp bottom margins, and makes
     * it visible, which also registers this view for page-indicator updates.
     */
    private void initPageChooseButton() {
        pageChooseButton = (Button) View.inflate(getContext(), R.layout.pdf_reader_page_choose_button, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtils.dipToPx(getContext(), 12);
        params.bottomMargin = DisplayUtils.dipToPx(getContext(), 74);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        pageChooseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Clicks are ignored while the button is not VISIBLE.
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                StatisticsReporter.getInstance().logReadingPageClick(45);
                showPageChooseDialog();
            }
        });
        addView(pageChooseButton, params);
        // Applies the configured offsets at once, with no delay argument, only when one was set
        // before this posted setup ran.
        if (initOffsetX > 0 || initOffsetY > 0) {
            animatePageChooseButton(true, 0);
        }
        setPageIndicatorVisible(true);
    }

    private boolean isPageChooseButtonVisible() {
        return pageChooseButton != null && pageChooseButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Without a logic controller or read manager, neither the read-manager nor the theme listener
     * is registered.
     */
    private void registerListeners() {
        PDFRenderView_Logic logicController = ReaderViewsManager.getInstance().getController().getRenderView();
        if (logicController == null || logicController.getReadMgr() == null) {
            return;
        }
        logicController.getReadMgr().addListener(this);
        ThemeManager.getInstance().addListener(this);
    }

    /**
     * Night mode wins over the background mode. Modes 1 and 2 share the default icon, and any mode
     * not listed leaves the current icon unchanged. A hidden gesture view is skipped, so callers
     * must refresh the icon after showing it.
     */
    private void updateGestureIcon() {
        if (gestureView == null || gestureView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (ReaderStateManager.getInstance().isNightMode()) {
            gestureView.setImageResource(R.drawable.pdf_gesture_selected);
            return;
        }
        if (ReaderViewsManager.getInstance().getController() == null || ReaderViewsManager.getInstance().getController().getRenderView() == null) {
            return;
        }
        int readMode = ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode();

        switch (readMode) {
            case 1:
            case 2:
                gestureView.setImageResource(R.drawable.pdf_gesture_default);
                break;
            case 8:
                gestureView.setImageResource(R.drawable.pdf_gesture_green);
                break;
            case 4:
                gestureView.setImageResource(R.drawable.pdf_gesture_yellow);
                break;
            case 16:
                gestureView.setImageResource(R.drawable.pdf_gesture_night);
                break;
        }
    }

    /**
     * Reverses slideAwayViews: the gesture view returns to zero translation and the button to
     * -initOffsetX, both at alpha 1.
     */
    private void restoreViews() {
        animateView(gestureView, 0, 1);
        animateView(pageChooseButton, -initOffsetX, 1);
    }

    /**
     * lastPage is read once when the dialog opens; the hint shows "1-" plus that count and input
     * is limited to 8 digits.
     */
    private void showPageChooseDialog() {
        int lastPage = DocumentSession.getInstance().getPageCount();
        new PDFDialogBuilder(getContext())
                .setIconRes(R.string.pdf_choose_page_title)
                .setInputWithOptions(null, "1-" + lastPage, false, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(8)})
                .setInputConfig(InputType.TYPE_CLASS_NUMBER, 6, DigitsKeyListener.getInstance("0123456789"))
                .setBackgroundColor2(ThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor2(ThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setInputButton(getContext().getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
                        // With 100 pages, 120 shows the max toast, 0 or a negative value shows the
                        // min toast, and 37 calls gotoPage(37).
                        int page = ParseUtils.parseInt(input, 1);
                        if (page > 0) {
                            if (page > lastPage) {
                                ToastUtil.showShort(getContext(), R.string.pdf_choose_page_max);
                            } else {
                                gotoPage(page);
                            }
                        } else {
                            ToastUtil.showShort(getContext(), R.string.pdf_choose_page_min);
                        }
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setDismissCallback(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the soft keyboard through the render view 50 ms after the dialog
                        // is dismissed.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.hideKeyboard(ReaderViewsManager.getInstance().getController().getRenderView());
                            }
                        }, 50);
                    }
                })
                .show();
    }

    /**
     * The gesture icon flips the night-mode flag, which also decides icon colour, page-button
     * visibility and whether the gesture view fades out.
     */
    private void toggleGestureMode() {
        ReaderStateManager.getInstance().setNightMode(!ReaderStateManager.getInstance().isNightMode());
    }

    /**
     * Only offsetRunnable is removed, and only on tablets.
     */
    private void unregisterControllerCallbacks() {
        if (isPadDevice()) {
            ReaderStateManager.getInstance().removePageTask(offsetRunnable);
        } else if (isPhoneDevice()) {
            // do nothing now
        }
    }

    /**
     * The theme listener is removed only when a logic controller exists, as in registerListeners.
     */
    private void unregisterListeners() {
        PDFRenderView_Logic logicController = ReaderViewsManager.getInstance().getController().getRenderView();
        if (logicController == null) {
            return;
        }
        if (logicController.getReadMgr() != null) {
            logicController.getReadMgr().removeListener(this);
        }
        ThemeManager.getInstance().removeListener(this);
    }

    private void setGestureVisible(boolean visible) {
        if (gestureView != null) {
            gestureView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Showing registers this view as an indicator listener at most once; hiding removes it, so
     * while hidden no refresh is scheduled unless other listeners remain. Removal runs even when
     * the button is null.
     */
    private void setPageIndicatorVisible(boolean visible) {
        if (pageChooseButton != null) {
            pageChooseButton.setVisibility(visible ? VISIBLE : GONE);
        }

        if (visible && pageChooseButton != null) {
            if (pageIndicatorListeners == null || !pageIndicatorListeners.contains(this)) {
                addPageIndicatorListener(this);
            }
        } else {
            removePageIndicatorListener(this);
        }
    }

    /**
     * Copies the new page rect before calling onRefreshLayout, so subclasses read the updated
     * value.
     */
    private DrawListener drawWindowListener = new DrawListener() {
        @Override
        public void onDrawChanged(int pageIndex, RectF pageRect, RectF drawRect) {
            AttachedViewBase.this.pageRect.set(pageRect);
            onRefreshLayout();
        }
    };

    /**
     * Hook called after each draw-window change with pageRect already updated; does nothing by
     * default.
     */
    protected void onRefreshLayout() {
    }

    /**
     * Runs on the main thread after the page button exists and before initControllerState. A
     * tablet subclass must call addGestureView here, or registerControllerCallbacks finds no
     * gesture view and registers nothing.
     */
    protected abstract void onInitViews();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Never consumes touches by default.
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Zoom and pan deltas are not used; each event only reschedules the page-indicator refresh.
     */
    @Override
    public void onZoomGesture(float distanceX, float distanceY) {
        scheduleRefreshIndicator();
    }

    @Override
    public void onPinchGesture(float scale, float x, float y) {
    }

    @Override
    public void onPanGesture(float distanceX, float distanceY) {
        scheduleRefreshIndicator();
    }

    /**
     * The pending refresh is cancelled first, so it cannot run after the listeners and callbacks
     * are gone.
     */
    @Override
    public void dispose() {
        removeCallbacks(refreshIndicatorRunnable);
        unregisterControllerCallbacks();
        DrawWindowManager.getInstance().removeListener(drawWindowListener);
        unregisterListeners();
    }

    /**
     * The icon is updated first because it does not depend on the button. If the theme event comes
     * before the posted setup, the button part is skipped; the setup calls this method again at
     * its end.
     */
    @Override
    public void onThemeChanged() {
        updateGestureIcon();

        if (pageChooseButton == null || ReaderViewsManager.getInstance().getController() == null || ReaderViewsManager.getInstance().getController().getRenderView() == null) {
            return;
        }
        // Mode 16 uses the night background with the night line colour; every other mode uses the
        // normal background with white text.
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 16) {
            pageChooseButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_night_bg);
            pageChooseButton.setTextColor(getResources().getColor(R.color.reader_theme_night_line));
        } else {
            pageChooseButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_bg);
            pageChooseButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Must be set before the posted setup runs to get the initial slide-in; later values only
     * affect later animations.
     */
    public void setPageInitializeOffsetX(int offsetX) {
        initOffsetX = offsetX;
    }

    public void setPageInitializeOffsetY(int offsetY) {
        initOffsetY = offsetY;
    }

    public void removePageIndicatorListener(PageIndicatorListener listener) {
        if (pageIndicatorListeners != null) {
            pageIndicatorListeners.remove(listener);
        }
    }

    @Override
    public void onPageShown(int pageIndex) {
        scheduleRefreshIndicator();
    }

    @Override
    public void onPageHidden(int pageIndex) {
    }

    protected boolean isPadDevice() {
        return ScreenInfo.isTablet();
    }

    protected boolean isPhoneDevice() {
        return ScreenInfo.isPhone();
    }

    /**
     * The argument is isReadOnly, so read-only hides both indicators. It is applied at once and
     * again after layout, then tablet callbacks are registered.
     */
    protected void initControllerState() {
        ReaderStateManager.getInstance().postAfterLayout(new Runnable() {
            @Override
            public void run() {
                setIndicatorsVisible(ReaderStateManager.getInstance().isReadOnly());
            }
        });
        setIndicatorsVisible(ReaderStateManager.getInstance().isReadOnly());
        registerControllerCallbacks();
    }

    /**
     * Caches the last values it sent; both start at 0, so a first reading of 0 and 0 notifies
     * nobody. page comes from the read manager's getPageCount and pageCount from DocumentSession.
     */
    private Runnable refreshIndicatorRunnable = new Runnable() {
        int lastPage;
        int lastCount;

        @Override
        public void run() {
            try {
                if (pageIndicatorListeners == null || pageIndicatorListeners.size() <= 0) {
                    return;
                }

                // Any null in this chain throws a NullPointerException that is caught below,
                // logged to Crashlytics and otherwise dropped.
                int page = ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount();
                int pageCount = DocumentSession.getInstance().getPageCount();
                // If 5 and 100 were already sent, a second run with 5 and 100 returns without
                // notifying.
                if (lastCount == pageCount && lastPage == page) {
                    return;
                }

                lastPage = page;
                lastCount = pageCount;
                for (PageIndicatorListener listener : pageIndicatorListeners) {
                    listener.onPageIndexChanged(page, pageCount);
                }
            } catch (NullPointerException e) {
                Crashlytics.log("refreshPageIndicatorView catch NullPointerException !");
            }
        }
    };

    /**
     * Debounces bursts: each call cancels the pending run and reposts it 10 ms later, so a fast
     * pan gives one refresh 10 ms after its last event. Does nothing when there are no listeners.
     */
    public void scheduleRefreshIndicator() {
        if (pageIndicatorListeners != null && pageIndicatorListeners.size() > 0) {
            removeCallbacks(refreshIndicatorRunnable);
            postDelayed(refreshIndicatorRunnable, 10);
        }
    }

    /**
     * Writes e.g. "5/100", with digits formatted for the default locale.
     */
    @Override
    public void onPageIndexChanged(int page, int pageCount) {
        if (pageChooseButton != null) {
            pageChooseButton.setText(String.format(Locale.getDefault(), "%d/%d", page, pageCount));
        }
    }

    /**
     * Sliding in re-enables the view and moves it to -initOffsetY at full alpha. Sliding out moves
     * it to translateY, and only outside night mode does it fade out and disable the view when the
     * animation ends.
     */
    private void animateGestureView(boolean slideIn, int translateY) {
        if (gestureView == null || gestureView.getVisibility() != VISIBLE) {
            return;
        }
        if (slideIn) {
            gestureView.setEnabled(true);
            gestureView.animate().translationY(-initOffsetY).alpha(1)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setInterpolator(new FastOutSlowInInterpolator()).start();
        } else {
            ViewPropertyAnimator animator = gestureView.animate().translationY(translateY)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setInterpolator(new FastOutSlowInInterpolator());
            if (!ReaderStateManager.getInstance().isNightMode()) {
                animator.alpha(0);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        gestureView.setEnabled(false);
                        // The view's animator keeps its listener, so it is cleared here; otherwise
                        // later slide-in animations would disable the view again when they end.
                        gestureView.animate().setListener(null);
                    }
                });
            }
            animator.start();
        }
    }

    /**
     * X always goes to -initOffsetX; Y goes to -initOffsetY when sliding in, or to translateY
     * otherwise. The gesture view follows only on tablets.
     */
    public void animatePageChooseButton(boolean slideIn, int translateY) {
        if (isPageChooseButtonVisible()) {
            if (slideIn) {
                pageChooseButton.animate().translationY(-initOffsetY).translationX(-initOffsetX)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .setInterpolator(new FastOutSlowInInterpolator()).start();
            } else {
                pageChooseButton.animate().translationY(translateY).translationX(-initOffsetX)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .setInterpolator(new FastOutSlowInInterpolator()).start();
            }
        }
        if (isPadDevice()) {
            animateGestureView(slideIn, translateY);
        } else if (isPhoneDevice()) {
            // do nothing now
        }
    }

    /**
     * The flag is inverted: true hides both the page button and the gesture view, false shows
     * them.
     */
    public void setIndicatorsVisible(boolean visible) {
        setPageIndicatorVisible(!visible);
        setGestureVisible(!visible);
    }

    /**
     * Uses this view as the page listener for the jump.
     */
    public void gotoPage(int page) {
        gotoPageWithListener(page, this);
    }

    /**
     * The event is logged before anything else, even when no read manager exists. View state 4
     * builds ZoomParams with mode 0, state 2 builds PageParams, and any other state builds
     * JumpParams with mode 2.
     */
    public void gotoPageWithListener(int page, PageView.PageListener listener) {
        FirebaseTracker.logEventResource("reading", "reading", R.string.als_reading_skip_to);

        BaseParams baseParams;
        int viewState = ViewStateController.getInstance().getState();
        if (viewState == 4) {
            ZoomParams.ZoomParamsBuilder paramBuilder = ZoomParams.builder();
            paramBuilder.setPage(page);
            paramBuilder.setMode(0);
            baseParams = paramBuilder.build();

        } else if (viewState == 2) {
            BaseParams.ParamsBuilder paramBuilder = PageParams.builder();
            paramBuilder.setPage(page);
            baseParams = paramBuilder.build();

        } else {
            BaseParams.ParamsBuilder paramBuilder = JumpParams.builder();
            ((JumpParams) paramBuilder.setPage(page)).setMode(2);
            baseParams = paramBuilder.build();
        }
        PDFRenderView_Logic logicController = ReaderViewsManager.getInstance().getController().getRenderView();
        if (logicController != null && logicController.getReadMgr() != null) {
            // Nothing happens while the logic controller has no read manager.
            logicController.getReadMgr().bindSource(baseParams, listener);
        }
    }

    public void addPageIndicatorListener(PageIndicatorListener listener) {
        if (pageIndicatorListeners == null) {
            pageIndicatorListeners = new ArrayList<>();
        }
        pageIndicatorListeners.add(listener);
    }

    /**
     * Read-only hides both views. Otherwise the gesture view is hidden in single mode, its icon is
     * refreshed after showing because updateGestureIcon skips hidden views, and the page button is
     * hidden in night mode.
     */
    private void updateViewsVisibility(boolean readOnly) {
        if (readOnly) {
            setIndicatorsVisible(true);
        } else {
            setGestureVisible(!ReaderStateManager.getInstance().isSingleMode());
            updateGestureIcon();
            setPageIndicatorVisible(!ReaderStateManager.getInstance().isNightMode());
        }
    }

    /**
     * Creates the gesture view at most once and only when the gesture setting is on; it sits
     * bottom-start with 12 dp left and 71 dp bottom margins.
     */
    protected void addGestureView() {
        if (gestureView != null || !AppSettings.isEnableGesture(getContext())) {
            return;
        }
        gestureView = new ImageView(getContext());
        updateGestureIcon();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = DisplayUtils.dipToPx(getContext(), 12);
            params.bottomMargin = DisplayUtils.dipToPx(getContext(), 71);
        }
        addView(gestureView, params);

        gestureView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                toggleGestureMode();
            }
        });
    }

    /**
     * visible is used as the target alpha, so 0 fades out and 1 fades in; the view slides along X
     * only.
     */
    private void animateView(View view, int x, int visible) {
        if (view == null) {
            return;
        }
        view.animate().translationX(x).alpha(visible).setDuration(
                getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator()).start();
    }
}
