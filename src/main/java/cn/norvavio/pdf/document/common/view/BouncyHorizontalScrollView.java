/*
 * Horizontal scroll view that lets content be dragged past its horizontal edges by up to 100 dp,
 * by replacing the horizontal overscroll limit passed to the framework's overScrollBy. Each
 * constructor stores the context and computes that limit in pixels.
 */
package cn.norvavio.pdf.document.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

public class BouncyHorizontalScrollView extends HorizontalScrollView {
    private int overScrollDistance;
    private Context context;

    public BouncyHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        initOverScroll();
    }

    private void initOverScroll() {
        // Example: at density 2.0, 100 * 2.0 gives a limit of 200 pixels; the cast truncates any
        // fractional result.
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        //设置横向拉动时可越界的最大距离（100dp）
        this.overScrollDistance = (int) (100 * dm.density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only maxOverScrollX is replaced; the vertical limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overScrollDistance, maxOverScrollY, isTouchEvent);
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverScroll();
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initOverScroll();
    }
}
