/*
 * Horizontal scroll view whose content can be dragged past either edge by a distance fixed at 100
 * density-independent pixels. Each constructor stores the context and computes that distance from
 * the display density. overScrollBy then swaps it in for the horizontal limit the framework
 * supplies and passes the vertical limit through unchanged.
 */
package cn.norvavio.pdf.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 弹性滚动
 */

public class BouncyHorizontalScrollView extends HorizontalScrollView {

    private Context context;
    private int overscrollDistance;

    public BouncyHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        // Runs after the context is stored, since it reads the display metrics through that field.
        initOverscroll();
    }

    private void initOverscroll() {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of 2.0 gives 200 pixels; the cast drops any fraction.
        overscrollDistance = (int) (density * 100);//用于设置过顶draw的范围
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //以按密度换算的距离作为水平方向最大越界值
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overscrollDistance, maxOverScrollY, isTouchEvent);
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverscroll();
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initOverscroll();
    }
}
