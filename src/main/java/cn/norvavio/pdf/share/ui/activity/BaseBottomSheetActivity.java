/*
 * Shows an activity as a bottom sheet. onCreate inflates a fixed layout, puts the subclass content
 * into a sheet driven by BottomSheetBehavior, optionally pins a floating view below it, and
 * collapses the sheet after the first layout pass. Subclasses shape it through overridable hooks
 * for heights, background, the floating view and state callbacks. Back, the default outside tap
 * and the accessibility dismiss action all go through dismiss, which animates the sheet to hidden
 * and then finishes the activity. The finishing flag then silences the sheet callbacks.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseBottomSheetActivity extends BaseFragmentActivity {

    /**
     * Set in finish(), so state and slide events that fire while the activity closes are ignored
     * and cannot start a second dismiss.
     */
    private AtomicBoolean finishing = new AtomicBoolean(false);

    /**
     * Container for the optional floating view. addFloatingView sets it to GONE when no floating
     * view is supplied.
     */
    private FrameLayout floatingLayout;

    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    /**
     * Landscape peeks at the full height below the status bar, and portrait at two thirds of the
     * screen. The same value sizes a non-fixed sheet and caps the floating view's height.
     */
    private int getPeekHeight() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getExpandedHeight();
        } else {
            return getHalfExpandedHeight();
        }
    }

    /**
     * Resizes the sheet only when a subclass returns false from isFixedSheetHeight. By default the
     * sheet keeps its layout height.
     */
    private void updateSheetHeight() {
        if (isFixedSheetHeight()) {
            return;
        }
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = getPeekHeight();
        bottomSheet.setLayoutParams(params);
    }

    protected boolean isFixedSheetHeight() {
        return true;
    }

    /**
     * Works only after onCreate, because bottomSheetBehavior is assigned in initBottomSheet.
     */
    protected int getBottomSheetState() {
        return bottomSheetBehavior.getState();
    }

    /**
     * Example: a 1920 px tall display with a 72 px status bar gives 1848.
     */
    protected int getExpandedHeight() {
        return getResources().getDisplayMetrics().heightPixels - DisplayUtils.getStatusBarHeight(this);
    }

    protected int getHalfExpandedHeight() {
        // The division runs before the multiplication. 1920 / 3 * 2 = 1280, but 1000 gives 333 * 2
        // = 666, a pixel or two under the exact two thirds.
        return getResources().getDisplayMetrics().heightPixels / 3 * 2;
    }

    protected int getBackgroundRes() {
        return R.drawable.reader_share_dialog_default_bg;
    }

    protected abstract int getContentLayoutRes();

    /**
     * Integer.MIN_VALUE means no layout resource. A real resource id takes precedence over
     * getFloatingView.
     */
    protected int getFloatingLayoutRes() {
        return Integer.MIN_VALUE;
    }

    protected View getFloatingView() {
        return null;
    }

    protected boolean isFloatingFollowEnabled() {
        return true;
    }

    /**
     * Called once with the inflated content view, after it is added to the sheet and before the
     * behavior is attached.
     */
    protected abstract void contentLayout(View content);

    protected DebouncedClickListener getOutsideClickListener() {
        return null;
    }

    /**
     * Runs after each floating view is added, so refreshLayout calls it again with the new view.
     */
    protected void onFloatingViewAdded(View floatingView) {

    }

    protected void onStateChanged(View bottomSheet, int newState) {

    }

    protected void onSlide(View bottomSheet, float slideOffset) {

    }

    /**
     * When true, reaching STATE_HIDDEN calls dismiss, which finishes the activity.
     */
    protected boolean shouldDismissOnHidden() {
        return true;
    }

    /**
     * Only feeds setSkipCollapsed; setHideable is never called here.
     */
    protected boolean isHideable() {
        return false;
    }

    /**
     * Call after orientation or size changes. The old floating view is removed before
     * addFloatingView adds it again.
     */
    protected final void refreshLayout() {
        // The peek is recomputed for the current orientation before the floating view is rebuilt,
        // because addFloatingView checks the view's height against it.
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        floatingLayout.removeAllViews();
        addFloatingView(floatingLayout);
        updateSheetHeight();
    }

    @Override
    protected boolean isWindowTranslucent() {
        // Returning false stops initImmersionBar from configuring the status bar for sheet
        // activities.
        return false;
    }

    @Override
    public void finish() {
        // Set before super.finish(), so callbacks triggered while closing already see it.
        finishing.set(true);
        super.finish();
    }

    /**
     * 窗口靠底部显示
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back hides the sheet and finishes, bypassing the fragment back-stack handling in the
        // parent class.
        dismiss(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取下拉框视图
        setContentView(R.layout.bottom_sheet_layout);
        floatingLayout = (FrameLayout) findViewById(R.id.floating_bottom_sheet);
        final FrameLayout designBottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        initBottomSheet(designBottomSheet);
        // Added before the padding step, which depends on the visibility set here.
        addFloatingView(floatingLayout);
        /* 如果有设置悬浮布局，重新计算底部填充 */
        if (floatingLayout.getVisibility() == View.VISIBLE) {
            // measure(0, 0) is an UNSPECIFIED measure, giving the floating view's natural height.
            // The sheet's bottom padding is set to that height so its content ends above the
            // floating view; for example, a 150 px bar gives 150 px of padding.
            floatingLayout.measure(0, 0);
            designBottomSheet.setPadding(designBottomSheet.getPaddingLeft(), designBottomSheet.getPaddingTop(),
                designBottomSheet.getPaddingRight(), floatingLayout.getMeasuredHeight());
        }
        designBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the collapse happens once, after the sheet
                // has real dimensions.
                designBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 设置下拉框为折叠状态
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        // 按照横竖屏调整宽度
        adjustWidth(getResources().getConfiguration());

        //点击下拉框外部时关闭
        DebouncedClickListener outsideClickListener = getOutsideClickListener();
        // A subclass listener replaces the default, which is a debounced tap that dismisses the
        // sheet.
        if (outsideClickListener == null) {
            outsideClickListener = new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dismiss(false);
                }
            };
        }
        findViewById(R.id.touch_outside).setOnClickListener(outsideClickListener);
    }

    /**
     * Uses the layout resource if one is given, otherwise getFloatingView. It throws when the
     * view's natural height reaches the peek height: a 1280 peek and a 1300 px view give -20. A
     * view without layout params is added filling the container.
     */
    private void addFloatingView(FrameLayout floatingLayout) {
        int floatLayoutRes = getFloatingLayoutRes();
        View floatView = getFloatingView();
        if (floatLayoutRes == Integer.MIN_VALUE && floatView == null) {
            floatingLayout.setVisibility(View.GONE);
        } else {
            floatingLayout.setVisibility(View.VISIBLE);
            View floatingLayoutView;
            if (floatLayoutRes != Integer.MIN_VALUE) {
                floatingLayoutView = View.inflate(this, floatLayoutRes, null);
            } else {
                floatingLayoutView = floatView;
            }
            floatingLayoutView.measure(0, 0);
            int dFloatingLayoutHeight = getPeekHeight() - floatingLayoutView.getMeasuredHeight();
            if (dFloatingLayoutHeight <= 0) {
                throw new IllegalArgumentException("The bottom floating layout height greater than peek height");
            }
            if (floatingLayoutView.getLayoutParams() != null) {
                floatingLayout.addView(floatingLayoutView);
            } else {
                floatingLayout.addView(floatingLayoutView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            onFloatingViewAdded(floatingLayoutView);
        }
    }

    /**
     * 初始化下拉框
     * @param bottomSheet 下拉框控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomSheet(FrameLayout bottomSheet) {
        View contentView = View.inflate(this, getContentLayoutRes(), null);
        // The background drawable is set on the content view, not on the sheet container.
        contentView.setBackground(contentView.getContext().getResources().getDrawable(getBackgroundRes()));
        bottomSheet.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout(contentView);
        // from() throws unless the sheet is a child of a CoordinatorLayout that has a
        // BottomSheetBehavior set on it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        bottomSheetBehavior.setFitToContents(true);
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        // isHideable() controls only whether the collapsed state is skipped.
        bottomSheetBehavior.setSkipCollapsed(isHideable());
        // Exposes a dismiss action to accessibility services, routed to the same dismiss used by
        // back.
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View child, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(child, info);
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
            }

            @Override
            public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    dismiss(false);
                    return true;
                }
                return super.performAccessibilityAction(view, action, arguments);
            }
        });

        // Children get touch events first, so this listener only swallows touches no child handled
        // on the sheet itself.
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //这里为true，防止向view底下传递事件
                return true;
            }
        });
        // Applies the same sizing as updateSheetHeight at creation time.
        if (!isFixedSheetHeight()) {
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = getPeekHeight();
            bottomSheet.setLayoutParams(params);
        }
    }

    /**
     * 退出选择框
     * @param immediate 未使用
     */
    protected void dismiss(boolean immediate) {
        // Does nothing before the behavior exists. An already hidden sheet finishes at once.
        // Otherwise the hide animation starts and the activity finishes 400 ms later unless it is
        // already finishing. When shouldDismissOnHidden is true, reaching STATE_HIDDEN calls
        // dismiss again, which then finishes right away.
        if (bottomSheetBehavior != null) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                finish();
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }, 400);
            }
        }
    }

    /**
     * 根据横竖屏调整下拉框宽度
     * @param newConfig 配置信息
     */
    protected void adjustWidth(Configuration newConfig) {
        // Each branch assigns a width from the display metrics, so -1 is never kept; w > 0 only
        // skips a zero width. Example: 2340 px in landscape gives 2340 >> 1 = 1170.
        int w = -1;
        //多窗口模式下使用全屏宽度
        if (DisplayUtils.isInMultiWindowMode(this)) {
            w = getResources().getDisplayMetrics().widthPixels;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时宽度取一半
            w = getResources().getDisplayMetrics().widthPixels >> 1;
        } else {
            w = getResources().getDisplayMetrics().widthPixels;
        }

        if (w > 0) {
            FrameLayout parentLayout = (FrameLayout) findViewById(R.id.design_bottom_sheet);
            // The params are edited in place and take effect at the next layout pass; during
            // onCreate that is the first layout.
            parentLayout.getLayoutParams().width = w;
            // The floating container only follows the sheet width while it is visible.
            if (floatingLayout.getVisibility() == View.VISIBLE) {
                floatingLayout.getLayoutParams().width = w;
            }
        }
    }

    protected void setSheetState(int state, boolean immediate) {
        // With immediate true, dismiss runs right after, so the activity ends up finishing
        // whichever state was requested.
        bottomSheetBehavior.setState(state);
        if (immediate) {
            dismiss(false);
        }
    }

    /**
     * 获取下拉框布局回调
     *
     * @see BottomSheetBehavior.BottomSheetCallback
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Once finish() has run, state changes no longer reach dismiss or the subclass hook.
            if (finishing.get()) {
                return;
            }

            // dismiss runs before the subclass hook, so the hook still receives STATE_HIDDEN while
            // the activity is closing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && shouldDismissOnHidden()) {
                dismiss(false);
            }
            BaseBottomSheetActivity.this.onStateChanged(bottomSheet, newState);
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (finishing.get()) {
                return;
            }

            if (floatingLayout != null && floatingLayout.getVisibility() == View.VISIBLE
                && isFloatingFollowEnabled()) {
                // slideOffset runs from 0 at the peek to -1 when hidden, so the floating view
                // drops by that fraction of the peek height. For example, -0.5 with a 1280 peek
                // moves it 640 px. At or above the peek it stays at 0.
                if (slideOffset < 0) {
                    floatingLayout.setTranslationY(Math.abs(slideOffset) * getPeekHeight());
                } else {
                    floatingLayout.setTranslationY(0);
                }
            }
            BaseBottomSheetActivity.this.onSlide(bottomSheet, slideOffset);
        }
    };
}
