/*
 * Overlays the reader with a page-number button and an optional gesture-mode toggle icon, and
 * keeps both in step with reader state. The constructor starts listening to the draw window and
 * the reader, then hands setup to TaskExecutor. That task creates the button, lets subclasses add
 * views in onAttachedReady, and binds the full-screen, immersive and gesture listeners. Scroll,
 * fling and page-selection events schedule a 10 ms debounced refresh that pushes the current page
 * and page count to every registered PageIndicatorListener, including this view while its button
 * is visible. destroy removes the refresh callback and the immersive, draw-window, reader and
 * config listeners.
 */
package cn.norvavio.pdf.reader.renderattached;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.app.ReaderApp;
import cn.norvavio.pdf.reader.model.config.ReadConfig;
import cn.norvavio.pdf.reader.model.outline.OutlineDataManager;
import cn.norvavio.pdf.reader.runtime.ConfigEventBus;
import cn.norvavio.pdf.reader.runtime.ReaderContext;
import cn.norvavio.pdf.reader.reader.PDFRenderView;
import cn.norvavio.pdf.reader.reader.controller.ReaderController;
import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindow;
import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindowListener;
import cn.norvavio.pdf.reader.reader.controller.jump.DestinationJump;
import cn.norvavio.pdf.reader.reader.controller.jump.PageJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ReaderJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ScrollJump;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.common.SingleClickListener;
import cn.norvavio.pdf.share.database.preference.GestureConfig;
import cn.norvavio.pdf.share.ui.dialog.OnInputConfirmListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.base.util.NumberUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Locale;

public abstract class AttachedViewBase extends FrameLayout implements ConfigEventBus.ConfigChangeListener, ReaderController.PageCallback, ReaderViewListener, PageIndicatorListener {
    /**
     * Mirror of the draw window's current window rectangle. It is seeded in the constructor and
     * updated by drawWindowListener before onDrawWindowChanged runs.
     */
    protected RectF visibleRect = new RectF();
    private Button pageIndicator;

    private ImageView gestureView;

    /**
     * Receivers of page and count refreshes. The list is null until the first registration, and
     * scheduleRefresh does nothing while it is null or empty.
     */
    private ArrayList<PageIndicatorListener> indicatorListeners;

    /**
     * Offsets that the button and icon are translated by on initialisation. -1 means unset, and
     * createPageIndicator animates only when either offset is above zero.
     */
    private int pageInitOffsetY = -1;
    private int pageInitOffsetX = -1;

    private DrawWindowListener drawWindowListener = new DrawWindowListener() {
        @Override
        public void onWindowChanged(int pageIndex, RectF windowRect, RectF contentRect) {
            AttachedViewBase.this.visibleRect.set(windowRect);
            AttachedViewBase.this.onDrawWindowChanged();
        }
    };

   /**
    * Registered as the immersive listener: entering immersive mode slides the button and icon off
    * screen, and leaving it slides them back.
    */
   private Runnable orientationRunnable = new Runnable() {
        @Override
        public void run() {
            if (ReaderApp.getInstance().isImmersiveMode()) {
                AttachedViewBase.this.slideOutViews();
            } else {
                AttachedViewBase.this.slideInViews();
            }
        }
    };

    /**
     * Kept as a field so scheduleRefresh and destroy can cancel this exact runnable.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            AttachedViewBase.this.refreshPageIndicators();
        }
    };

    protected abstract void onAttachedReady();

    /**
     * The order inside the task matters. The button must exist before scheduleRefresh, whose
     * listener list is filled by setPageIndicatorVisible. It must also exist before
     * bindReaderCallbacks and onBackgroundChanged, which show and style it. attachToReader runs
     * directly in the constructor, not in the task.
     */
    public AttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.visibleRect.set(DrawWindow.getInstance().getWindowRect());
        DrawWindow.getInstance().addListener(this.drawWindowListener);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AttachedViewBase.this.createPageIndicator();
                AttachedViewBase.this.scheduleRefresh();
                AttachedViewBase.this.onAttachedReady();
                AttachedViewBase.this.bindReaderCallbacks();
                AttachedViewBase.this.onBackgroundChanged();
            }
        });
        attachToReader();
    }

    /**
     * Applies the full-screen state once now and again on each change. The gesture-visibility,
     * immersive and gesture-mode listeners are added only if gestureView already exists when this
     * runs, such as one created by initGestureView.
     */
    protected void bindReaderCallbacks() {
        ReaderApp.getInstance().addFullScreenListener(new Runnable() {
            @Override
            public void run() {
                AttachedViewBase.this.setViewsHidden(ReaderApp.getInstance().isFullScreen());
            }
        });
        setViewsHidden(ReaderApp.getInstance().isFullScreen());
        if (this.gestureView != null) {
            ReaderApp.getInstance().addGestureVisibilityListener(new Runnable() {
                @Override
                public void run() {
                    AttachedViewBase.this.updateViews(ReaderApp.getInstance().isFullScreen());
                }
            });
            ReaderApp.getInstance().addImmersiveListener(this.orientationRunnable);
            ReaderApp.getInstance().addGestureModeListener(new Runnable() {
                @Override
                public void run() {
                    AttachedViewBase.this.updateViews(ReaderApp.getInstance().isFullScreen());
                }
            });
            updateViews(ReaderApp.getInstance().isFullScreen());
        }
    }

    /**
     * Inflates the page button with a 12dp right margin and a 74dp bottom margin; a click opens
     * the page chooser. animateViews is called with isInit so that pre-set offsets apply. Making
     * the button visible registers this view as an indicator listener.
     */
    private void createPageIndicator() {
        this.pageIndicator = (Button) View.inflate(getContext(), R.layout.pdf_reader_page_choose_button, null);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.rightMargin = ScreenUtil.dp2px(getContext(), 12);
        lp.bottomMargin = ScreenUtil.dp2px(getContext(), 74);
        lp.gravity = 8388693;
        this.pageIndicator.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onViewClick(View v) {
                AttachedViewBase.this.showPageChooser();
            }
        });
        addView(this.pageIndicator, lp);
        if (this.pageInitOffsetX > 0 || this.pageInitOffsetY > 0) {
            animateViews(true, 0);
        }
        setPageIndicatorVisible(true);
    }

    @Override
    public void onPageChanged(int curPageIndex, int numPages) {
        if (this.pageIndicator != null) {
            this.pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", new Object[]{Integer.valueOf(curPageIndex), Integer.valueOf(numPages)}));
        }
    }

    /**
     * Registration follows visibility. Showing the button adds this view once; the contains check
     * prevents duplicates that would set the text twice per refresh. Hiding the button, or having
     * no button, removes this view so refreshes stop when nothing listens.
     */
    private void setPageIndicatorVisible(boolean visible) {
        if (this.pageIndicator != null) {
            this.pageIndicator.setVisibility(visible ? 0 : 8);
        }
        if (visible && this.pageIndicator != null) {
            if (this.indicatorListeners == null || !this.indicatorListeners.contains(this)) {
                addIndicatorListener(this);
            }
        } else {
            removeIndicatorListener(this);
        }
    }

    private void setGestureVisible(boolean visible) {
        if (this.gestureView != null) {
            this.gestureView.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Passing true hides both the page button and the gesture icon; passing false shows both.
     */
    public void setViewsHidden(boolean hide) {
        setPageIndicatorVisible(!hide);
        setGestureVisible(!hide);
    }

    /**
     * Asks for a page number of at most 8 digits, with the hint "1-N" for N pages. The input is
     * parsed with a default of 1. For N = 120, "150" shows the maximum toast, "0" shows the
     * minimum toast, and "37" jumps to page 37. On dismiss, the keyboard is hidden after a 50 ms
     * delay posted on this view.
     */
    private void showPageChooser() {
        int numPages = OutlineDataManager.getInstance().getPageCount();
        new PDFDialogBuilder(getContext()).setTitle(R.string.pdf_choose_page_title).setEditText(null, "1-" + numPages, false, true).setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(8)}).setInputType(2, 6, DigitsKeyListener.getInstance("0123456789")).setBackgroundColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_background_color)).setTextColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_text_color)).setPositiveButton(getContext().getString(android.R.string.ok), new OnInputConfirmListener() {
            @Override
            public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence inputValue) {
                int pageToJump = NumberUtil.parseInt(inputValue, 1);
                if (pageToJump > 0) {
                    if (pageToJump > numPages) {
                        ToastUtil.showShort(AttachedViewBase.this.getContext(), R.string.pdf_choose_page_max);
                    } else {
                        AttachedViewBase.this.skipToPage(pageToJump, AttachedViewBase.this);
                    }
                } else {
                    ToastUtil.showShort(AttachedViewBase.this.getContext(), R.string.pdf_choose_page_min);
                }
            }
        }, -1).setNegativeButton(android.R.string.cancel, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AttachedViewBase.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtil.hideSoftKeyboard(ReaderContext.getInstance().getReaderHost().getRenderView());
                    }
                }, 50L);
            }
        }).show();
    }

    /**
     * Builds the jump that fits the read mode. Mode 2 uses a page jump, mode 4 uses a scroll jump
     * to offset 0 of the page, and every other mode uses a destination jump with fit mode 2. The
     * analytics event is logged in every case, but the jump is dropped if the render view or its
     * read manager is missing.
     */
    public void skipToPage(int pageIndex, ReaderController.PageCallback pageCallback) {
        ReaderJump jump;
        Analytics.logEvent("reading", "reading", R.string.als_reading_skip_to);
        switch (ReadConfig.getInstance().getReadMode()) {
            case 2:
                PageJump.Builder builder = PageJump.builder();
                builder.setPage(pageIndex);
                jump = builder.build();
                break;
            default:
                DestinationJump.Builder builder2 = DestinationJump.builder();
                DestinationJump destinationJump = (DestinationJump) builder2.setPage(pageIndex);
                destinationJump.setFitMode(2);
                jump = builder2.build();
                break;
            case 4:
                ScrollJump.Builder builder3 = ScrollJump.builder();
                builder3.setPage(pageIndex);
                builder3.setScrollOffset(0);
                jump = builder3.build();
                break;
        }
        PDFRenderView renderView = ReaderContext.getInstance().getReaderHost().getRenderView();
        if (renderView != null && renderView.getReadMgr() != null) {
            renderView.getReadMgr().jump(jump, pageCallback);
        }
    }

    /**
     * Registers for reader and config events only if a render view exists; detachFromReader
     * mirrors this.
     */
    private void attachToReader() {
        PDFRenderView pdfRenderView = ReaderContext.getInstance().getReaderHost().getRenderView();
        if (pdfRenderView != null) {
            pdfRenderView.getReadMgr().addListener(this);
            ConfigEventBus.getInstance().addListener(this);
        }
    }

    private void detachFromReader() {
        PDFRenderView pdfRenderView = ReaderContext.getInstance().getReaderHost().getRenderView();
        if (pdfRenderView != null) {
            pdfRenderView.getReadMgr().removeListener(this);
            ConfigEventBus.getInstance().removeListener(this);
        }
    }

    public void setPageInitializeOffsetY(int offset) {
        this.pageInitOffsetY = offset;
    }

    @Override
    public void onScrolled(float dx, float dy) {
        scheduleRefresh();
    }

    @Override
    public void onScaled(float focusX, float focusY, float scale) {
    }

    @Override
    public void destroy() {
        removeCallbacks(this.refreshRunnable);
        ReaderApp.getInstance().removeImmersiveListener(this.orientationRunnable);
        DrawWindow.getInstance().removeListener(this.drawWindowListener);
        detachFromReader();
    }

    public void setPageInitializeOffsetX(int offset) {
        this.pageInitOffsetX = offset;
    }

    @Override
    public boolean onTouch(MotionEvent e) {
        return false;
    }

    /**
     * Debounces bursts of scroll and fling events. Each call cancels the pending refresh and
     * reposts it 10 ms later, so only the last call in a burst runs.
     */
    public void scheduleRefresh() {
        if (this.indicatorListeners != null && this.indicatorListeners.size() > 0) {
            removeCallbacks(this.refreshRunnable);
            postDelayed(this.refreshRunnable, 10L);
        }
    }

    /**
     * Any null in the render view chain raises a NullPointerException, which is logged to
     * Crashlytics instead of propagating.
     */
    private void refreshPageIndicators() {
        try {
            if (this.indicatorListeners != null && this.indicatorListeners.size() > 0) {
                int pageIndex = ReaderContext.getInstance().getReaderHost().getRenderView().getReadMgr().getCurrentPage();
                int totalPage = OutlineDataManager.getInstance().getPageCount();
                for (PageIndicatorListener listener : this.indicatorListeners) {
                    listener.onPageChanged(pageIndex, totalPage);
                }
            }
        } catch (NullPointerException e) {
            Crashlytics.log("refreshPageIndicatorView catch NullPointerException !");
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        scheduleRefresh();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onPageTransition(int transition) {
    }

    /**
     * Duplicates are allowed here; setPageIndicatorVisible guards its own registration.
     */
    public void addIndicatorListener(PageIndicatorListener listener) {
        if (this.indicatorListeners == null) {
            this.indicatorListeners = new ArrayList<>();
        }
        this.indicatorListeners.add(listener);
    }

    public void removeIndicatorListener(PageIndicatorListener listener) {
        if (this.indicatorListeners != null) {
            this.indicatorListeners.remove(listener);
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        scheduleRefresh();
    }

    protected void onDrawWindowChanged() {
    }

    /**
     * Counts as visible only when the button exists and its visibility is 0.
     */
    private boolean isPageIndicatorVisible() {
        return this.pageIndicator != null && this.pageIndicator.getVisibility() == 0;
    }

    /**
     * Creates the icon once, and only when gestures are enabled in the saved gesture config. It
     * gets a 12dp left margin and a 71dp bottom margin, and a click flips gesture mode.
     */
    protected void initGestureView() {
        if (this.gestureView == null && GestureConfig.isGestureEnabled(getContext())) {
            this.gestureView = new ImageView(getContext());
            updateGestureIcon();
            LayoutParams lp = new LayoutParams(-2, -2);
            lp.gravity = 80;
            lp.leftMargin = ScreenUtil.dp2px(getContext(), 12);
            lp.bottomMargin = ScreenUtil.dp2px(getContext(), 71);
            addView(this.gestureView, lp);
            this.gestureView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onViewClick(View v) {
                    AttachedViewBase.this.toggleGestureMode();
                }
            });
        }
    }

    /**
     * The argument is the full-screen flag, and full screen hides everything. Otherwise the icon
     * shows unless gestures are disabled, and the page button shows unless gesture mode is on.
     */
    private void updateViews(boolean visible) {
        boolean z = true;
        if (visible) {
            setViewsHidden(true);
            return;
        }
        setGestureVisible(!ReaderApp.getInstance().isGestureDisabled());
        updateGestureIcon();
        if (ReaderApp.getInstance().isGestureMode()) {
            z = false;
        }
        setPageIndicatorVisible(z);
    }

    /**
     * Updates only a visible icon. Gesture mode takes the selected icon. Otherwise the icon
     * follows the background mode, and modes other than 1, 2, 4, 8 and 16 keep the current image.
     */
    private void updateGestureIcon() {
        if (this.gestureView != null && this.gestureView.getVisibility() == 0) {
            if (ReaderApp.getInstance().isGestureMode()) {
                this.gestureView.setImageResource(R.drawable.pdf_gesture_selected);
            } else if (ReaderContext.getInstance().getReaderHost() != null && ReaderContext.getInstance().getReaderHost().getRenderView() != null) {
                switch (ReaderContext.getInstance().getReaderHost().getRenderView().getReadBGMode()) {
                    case 1:
                    case 2:
                        this.gestureView.setImageResource(R.drawable.pdf_gesture_default);
                        return;
                    case 4:
                        this.gestureView.setImageResource(R.drawable.pdf_gesture_yellow);
                        return;
                    case 8:
                        this.gestureView.setImageResource(R.drawable.pdf_gesture_green);
                        return;
                    case 16:
                        this.gestureView.setImageResource(R.drawable.pdf_gesture_night);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private void toggleGestureMode() {
        ReaderApp.getInstance().setGestureMode(!ReaderApp.getInstance().isGestureMode());
    }

    /**
     * Moves the icon left by its right edge so it ends fully off the left side. Moves the button
     * right by the screen width minus its left edge, e.g. 1080 - 900 = 180px, so it ends off the
     * right side. Both fade to alpha 0.
     */
    private void slideOutViews() {
        animateView(this.gestureView, -this.gestureView.getRight(), 0);
        animateView(this.pageIndicator, ScreenUtil.getScreenWidth(getContext()) - this.pageIndicator.getLeft(), 0);
    }

    /**
     * Returns the icon to zero translation and the button to its initial x offset, fading both
     * back to full alpha.
     */
    private void slideInViews() {
        animateView(this.gestureView, 0, 1);
        animateView(this.pageIndicator, -this.pageInitOffsetX, 1);
    }

    private void animateView(View view, int targetX, int alpha) {
        view.animate().translationX((float) targetX).alpha((float) alpha).setDuration((long) getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    /**
     * With isInit, the visible button moves up by pageInitOffsetY and left by pageInitOffsetX, and
     * the icon moves up, is enabled and returns to full alpha. Otherwise both move to translation
     * y.
     */
    public void animateViews(boolean isInit, int y) {
        if (isPageIndicatorVisible()) {
            if (isInit) {
                this.pageIndicator.animate().translationY((float) (-this.pageInitOffsetY)).translationX((float) (-this.pageInitOffsetX)).setDuration((long) getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
            } else {
                this.pageIndicator.animate().translationY((float) y).translationX((float) (-this.pageInitOffsetX)).setDuration((long) getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
            }
        }
        if (this.gestureView != null && this.gestureView.getVisibility() == 0) {
            if (isInit) {
                this.gestureView.setEnabled(true);
                this.gestureView.animate().translationY((float) (-this.pageInitOffsetY)).alpha(1.0f).setDuration((long) getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
                return;
            }
            ViewPropertyAnimator animator = this.gestureView.animate().translationY((float) y).setDuration((long) getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator());
            // Outside gesture mode, the icon fades out and is disabled when the fade ends. The
            // listener is then cleared because the view's animator is reused, and it would
            // otherwise disable the icon after later animations too.
            if (!ReaderApp.getInstance().isGestureMode()) {
                animator.alpha(0.0f);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AttachedViewBase.this.gestureView.setEnabled(false);
                        AttachedViewBase.this.gestureView.animate().setListener(null);
                    }
                });
            }
            animator.start();
        }
    }

    /**
     * Background mode 16 gets the night background and text colour. Any other mode restores the
     * default background with text colour -1, which as an ARGB int is opaque white.
     */
    @Override
    public void onBackgroundChanged() {
        updateGestureIcon();
        if (this.pageIndicator != null && ReaderContext.getInstance().getReaderHost() != null && ReaderContext.getInstance().getReaderHost().getRenderView() != null) {
            if (ReaderContext.getInstance().getReaderHost().getRenderView().getReadBGMode() == 16) {
                this.pageIndicator.setBackgroundResource(R.drawable.pdf_attached_page_choose_night_bg);
                this.pageIndicator.setTextColor(getResources().getColor(R.color.reader_theme_night_line));
                return;
            }
            this.pageIndicator.setBackgroundResource(R.drawable.pdf_attached_page_choose_bg);
            this.pageIndicator.setTextColor(-1);
        }
    }
}
