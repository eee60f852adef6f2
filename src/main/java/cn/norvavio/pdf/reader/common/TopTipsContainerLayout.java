/*
 * A FrameLayout meant for one child at the top of the screen. On API 24 and above it adds the
 * status bar height to the height it measures, and in multi-window mode it shifts the child down
 * by that height when its own top lies within the status bar. Measuring follows FrameLayout's
 * rules: the largest child plus margins, raised to the minimum size and the foreground drawable's
 * size. Laying out throws if there is more than one child, and it places the single child at the
 * top-left at full width.
 */
package cn.norvavio.pdf.reader.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.StatusBarUtil;

public class TopTipsContainerLayout extends FrameLayout {

    /**
     * API 24 is where multi-window mode arrives, so below it no status-bar room is reserved or
     * offset.
     */
    private boolean statusBarAware = Build.VERSION.SDK_INT >= 24;

    /**
     * Stays 0 below API 24, so onMeasure then adds nothing to the height.
     */
    private int statusBarHeight;

    public TopTipsContainerLayout(Context context) {
        this(context, null);
    }

    public TopTipsContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTipsContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (statusBarAware) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures every non-GONE child and keeps the widest and tallest sizes
        // including margins, plus their combined measured states.
        int count = getChildCount();

        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;

        LayoutParams lp;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                lp = (LayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth,
                        child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight,
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                childState = combineMeasuredStates(childState, child.getMeasuredState());
            }
        }
        // Example: a child 100 px tall with no margins and a 72 px status bar asks for 172 px,
        // which resolveSizeAndState then clamps to the parent's AT_MOST or EXACTLY limit.
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        Drawable drawable = getForeground();
        if (drawable != null) {
            maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
            maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
        }

        // reserve room for the status bar below the content
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight + statusBarHeight, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));

        // With more than one child, every child, GONE ones included, is measured again:
        // MATCH_PARENT sides become EXACTLY this view's measured size minus margins (172 px tall
        // in the example above), and other sides use the standard child spec.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                int w = p.width;
                int h = p.height;

                if (w == FrameLayout.LayoutParams.MATCH_PARENT) {
                    w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - p.leftMargin - p.rightMargin,
                            MeasureSpec.EXACTLY);
                } else {
                    w = getChildMeasureSpec(widthMeasureSpec, p.leftMargin + p.rightMargin, w);
                }
                if (h == FrameLayout.LayoutParams.MATCH_PARENT) {
                    h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - p.topMargin
                            - p.bottomMargin, MeasureSpec.EXACTLY);
                } else {
                    h = getChildMeasureSpec(heightMeasureSpec, p.topMargin + p.bottomMargin, h);
                }
                child.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = 0;
        // The cast needs an Activity context on API 24 and above. Example: a 72 px status bar with
        // t = 0 places the child at y 72, while t = 100 is already clear of the status bar, so the
        // offset drops to 0.
        if (statusBarAware && ScreenUtil.isInMultiWindowMode((Activity) getContext())) {
            offset = StatusBarUtil.getStatusBarHeight(getContext());
            if (t >= offset) {
                offset = 0;
            }
        }

        // This check runs before any child is placed; having no child is allowed, because
        // getChildAt(0) then returns null.
        if (getChildCount() > 1) {
            throw new RuntimeException("This view can only has one children");
        }
        View child = getChildAt(0);
        // Horizontal margins are not applied here: the child spans the full width r - l and keeps
        // its measured height.
        if (child != null)
            child.layout(0, offset, r - l, offset + child.getMeasuredHeight());

    }

}
