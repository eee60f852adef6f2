/*
 * Handles scrolling and zooming of a ContinuousLayout for a PDFRenderView. Scroll requests are
 * clamped by the adapter, then by the last page's bottom, applied with translate, and checked
 * against the first and last pages to track the document edges. Zoom requests have their scale and
 * pivot clamped before zoomTo. After touch up and gesture end, a remaining vertical centering
 * offset is animated with a ScrollAnimation on the shared AnimationRunner.
 */
package cn.norvavio.pdf.viewer.reader.scroll;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.view.gesture.BaseGestureHandler;
import cn.norvavio.pdf.viewer.reader.controller.gesture.ScrollTarget;
import cn.norvavio.pdf.viewer.reader.animation.AnimationRunner;
import cn.norvavio.pdf.viewer.reader.animation.ScrollAnimation;
import cn.norvavio.pdf.viewer.reader.k.jump.PageJumper;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.LayoutListener;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

import java.util.ListIterator;

/**
 * 阅读器逻辑控制器，负责管理阅读时的各类事件，布局动画等。
 */
public class PDFScrollController extends BaseGestureHandler {

    private ContinuousLayout readerLogic;

    /**
     * 滚动目标，转发滚动与缩放回调。
     */
    private ScrollTarget scrollTarget;

    public PDFScrollController(PDFRenderView renderView) {
        super(renderView);
        new Runnable() {
            @Override
            public void run() {
                pendingLayout = false;
            }
        };
        scrollEnabled = true;
        readerLogic = (ContinuousLayout) renderView.getBaseLogic();
        // logicListener has a field initializer, and field initializers run before the constructor
        // body. So it is already set here even though it is declared further down.
        readerLogic.addListener(logicListener);
        scrollTarget = new RenderViewAdapter(renderView, readerLogic);
    }

    private boolean pendingLayout;

    private LayoutListener logicListener = new LayoutListener() {
        @Override
        public void onScrolled(float xOffset, float yOffset) {
            scrollTarget.dispatchScroll(xOffset, yOffset);
        }

        @Override
        public void onRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
            scrollTarget.dispatchZoom(scaleX, pivotX, pivotY);
        }

        @Override
        public void onPageAdded(PageInfo page) {
        }

        @Override
        public void onPageRemoved(PageInfo pageInfo) {
        }
    };

    @Override
    public void dispose() {
        edgeReached = false;
        // The listener is removed before the fields are nulled, so no layout callback can reach a
        // null scrollTarget. After dispose, zoomAt returns false and alignCurrentPage does
        // nothing.
        super.dispose();
        readerLogic.removeListener(logicListener);
        readerLogic = null;
        scrollTarget = null;
    }

    /**
     * 将当前页面对齐：偏移较大时以动画滚动，否则直接限制在边界内
     */
    @Override
    public void alignCurrentPage() {
        // Alignment waits until no scroll state is running and no zoom is in progress.
        if ((scrollState == null || scrollState.isFinished()) && !zooming && readerLogic != null) {
            // The threshold is one pixel of vertical offset. Once the animation starts, it also
            // scrolls any horizontal offset.
            if (!isBusy() && Math.abs(readerLogic.getCenteringOffsetY()) >= 1) {
                // Skipping while a ScrollAnimation runs keeps repeated calls from stacking extra
                // animations in the queue.
                if (!AnimationRunner.getInstance().isScrolling()) {
                    AnimationRunner.getInstance().enqueue(new ScrollAnimation(readerLogic));
                }
            } else {
                readerLogic.clampToBounds();
            }
        }
    }

    /**
     * clampPivot reuses these on each call and overwrites them every time.
     */
    private Matrix zoomMatrix = new Matrix();
    private RectF mappedRect = new RectF();

    /**
     * 修复缩放锚点@params centerX,centerY的坐标，防止超过内容区边界
     *
     * @return float[2] : [修复后X,修复后Y]
     */
    private float[] clampPivot(float zoom, float centerX, float centerY) {
        RectF contentBounds = readerLogic.getContentBounds();
        zoomMatrix.reset();
        zoomMatrix.setScale(zoom, zoom, centerX, centerY);
        zoomMatrix.mapRect(mappedRect, contentBounds);
        RectF visibleRect = readerLogic.getVisibleRect();
        // An axis is adjusted only when the scaled content leaves a gap at either visible edge on
        // that axis.
        if (mappedRect.left >= visibleRect.left || mappedRect.right <= visibleRect.right) {
            // Scaled content that fits is zoomed about the visible center. When zooming out, wider
            // content gets a pivot pinned to a visible edge. Example: visible 0 to 1000 and
            // content 0 to 4000, zoomed 0.5 about x 500, maps to 250 to 2250, which leaves a left
            // gap. The content left sits at the visible left, so the pivot becomes 0 and the
            // result is 0 to 2000.
            if (mappedRect.width() <= visibleRect.width()) {
                centerX = visibleRect.centerX();
            } else {
                if (zoom < 1) {
                    centerX = contentBounds.left >= visibleRect.left ? visibleRect.left : visibleRect.right;
                }
            }
        }
        if (mappedRect.top >= visibleRect.top || mappedRect.bottom <= visibleRect.bottom) {
            if (mappedRect.height() <= visibleRect.height()) {
                centerY = visibleRect.centerY();
            } else {
                if (zoom < 1) {
                    centerY = contentBounds.top >= visibleRect.top ? visibleRect.top : visibleRect.bottom;
                }
            }
        }

        return new float[]{centerX, centerY};
    }

    @Override
    public float getScale() {
        return readerLogic.getMatrixValues()[0];
    }

    @Override
    protected void onGestureEnd() {
        alignCurrentPage();
        super.onGestureEnd();
    }

    @Override
    protected void onTouchUp() {
        super.onTouchUp();
        readerLogic.setAutoFit(true);

        // Unlike alignCurrentPage, this check ignores scroll state and zooming, so centering can
        // start right at touch up.
        if (Math.abs(readerLogic.getCenteringOffsetY()) >= 1 && !AnimationRunner.getInstance().isScrolling()) {
            AnimationRunner.getInstance().enqueue(new ScrollAnimation(readerLogic));
        }
    }

    @Override
    public void onTouchDown() {
        // The base stops a running fling or scroll, as a finger put down does.
        super.onTouchDown();
        readerLogic.setAutoFit(false);
    }

    /**
     * 寻找屏幕中实际可见的页面
     *
     * @return 屏幕中首个可见的页面，可能为null
     */
    public PageInfo findVisibleItem() {
        // Pages are checked in the layout's list order, and the first visible one is returned. An
        // empty list or no visible page gives null.
        ListIterator<PageInfo> iterator = readerLogic.getPages().listIterator();
        while (iterator.hasNext()) {
            PageInfo i = iterator.next();
            if (readerLogic.isVisible(i.bounds)) {
                return i;
            }
        }
        return null;
    }

    public float getCurrentOffset() {
        return readerLogic.getMinZoom();
    }

    public boolean isFitWidth() {
        PageInfo page = findVisibleItem();
        if (page != null && Math.abs(page.bounds.width() - readerLogic.getVisibleRect().width()) < 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPageRectChanged(RectF oldPageInfo, RectF newPageInfo) {
        RectF rect = readerLogic.getVisibleRect();
        RectF preRect = readerLogic.getPreviousRect();
        float scale = newPageInfo.width() / oldPageInfo.width();
        // Zooming by s about pivot p moves x to s*x + p*(1 - s), and this solves for the p that
        // takes the previous left to the current left. Example: previous left 100, current left 0
        // and s 2 give p = (0 - 200) / (1 - 2) = 200.
        float pivotX = ((rect.left - preRect.left * scale) / (1.0f - scale));
        float pivotY = ((rect.top - preRect.top * scale) / (1.0f - scale));
        zoomAt(scale, pivotX, pivotY);
        alignCurrentPage();
    }

    /**
     * 判断内容顶部加上yScroll后是否不高于可见区域顶部往下20%的位置
     *
     * @param xScroll x方向滚动量
     * @param yScroll y方向滚动量
     */
    @Override
    protected boolean isContentBelowThreshold(int xScroll, int yScroll) {
        RectF rect = readerLogic.getContentBounds();
        RectF rect1 = readerLogic.getVisibleRect();
        // Example: a visible top of 0 and a height of 1000 put the line at 200. A content top of
        // -150 with yScroll 400 reaches 250, so this returns true.
        return ((rect.top + yScroll) >= (rect1.top + rect1.height() * 0.2f));
    }

    /**
     * 按给定偏移滚动内容
     *
     * @return 是否实际发生了滚动
     */
    @Override
    public boolean scrollBy(float dx, float dy, boolean isMove) {
        return scrollBy(dx, dy, isMove, ViewStateController.getInstance().isZoomWidth());
    }

    // The base class steps its scroll animations (smoothScrollBy) here.
    @Override
    public boolean onScrollBy(float dx, float dy, boolean fromUser) {
        // isMove is false here, so the edge checks in canSwitchPage rely only on the clamped dy
        // being nearly zero.
        return scrollBy(dx, dy, false);
    }

    public boolean scrollBy(float dx, float dy, boolean isMove, boolean isNeedPop) {
        // Direction comes from the requested dy, before clamping. A push against an edge that
        // clamps dy to zero still counts as moving toward that edge.
        boolean isTop = dy > 0;
        boolean isBottom = dy < 0;

        float[] arr = scrollTarget.clampScroll(dx, dy, isMove);
        dx = arr[0];
        dy = clampBottomDelta(arr[1]);

        // Deltas under 0.01 on both axes count as no movement. The return value reports only this,
        // not the edge check.
        boolean needRender = Math.abs(dx) >= 0.01f || Math.abs(dy) >= 0.01f;
        boolean needFlip = canSwitchPage(dx, dy, isMove, isTop, isBottom);
        if (needRender) {
            scrollTarget.onScrollStart();
            readerLogic.translate(dx, dy);
            scrollTarget.onScrollEnd();
        }
        if (needFlip) {
            if (isTop) {
                handleEdge(true);
            } else if (isBottom) {
                handleEdge(false);
            }
        }
        return needRender;
    }

    // dy表示y轴平移距离（负数表示页面上移），返回扣除越界后的dy
    private float clampBottomDelta(float dy) {
        // A positive or zero dy is returned unchanged; only upward moves are limited by the last
        // page's bottom.
        if (dy >= 0) {
            return dy;
        }
        // Bottoms are truncated to int before comparing. Example: visible bottom 900, last page
        // bottom 1000 and dy -300 would overshoot, since 900 + 300 > 1000, so -100 is returned.
        int curBottom = (int) readerLogic.getVisibleRect().bottom;
        int sumBottom = (int) readerLogic.getPages().getLast().bounds.bottom;
        if (curBottom >= sumBottom) {
            return 0;
        }
        return curBottom - dy > sumBottom ? curBottom - sumBottom : dy;
    }

    // 判断是否已滚动到文档首页顶部或末页底部，并更新edgeReached
    private boolean canSwitchPage(float dx, float dy, boolean isMove, boolean isTop, boolean isBottom) {
        if (isTop) {
            PageInfo pageInfo0 = readerLogic.getPages().getFirst();
            // The top edge counts only when the first page's rotation value equals 1. Without a
            // move, only a clamped dy of nearly zero counts. During a move, a first page top that
            // reaches the visible top after dy also counts.
            if (pageInfo0.rotation == 1) {
                if (isMove ?
                        (GeometryUtils.nearlyEqual(dy, 0) | (pageInfo0.bounds.top + dy >= readerLogic.getVisibleRect().top)) :
                        GeometryUtils.nearlyEqual(dy, 0)) {
                    edgeReached = false;
                    return true;
                }
            }
            edgeReached = false;
            return false;
        } else if (isBottom) {
            PageInfo pageInfoN = readerLogic.getPages().getLast();
            if (pageInfoN.rotation == DocumentSession.getInstance().getPageCount()) {
                boolean needPopWindow = GeometryUtils.nearlyEqual(dy, 0);
                boolean isLastPage = ((PageJumper) renderView.getReadMgr()).getLastPage() == DocumentSession.getInstance().getPageCount();
                // A move that lands the last page's truncated bottom exactly on the visible bottom
                // also counts, provided the page jumper's last page equals the page count.
                if (dy < 0 && isLastPage && (int) (pageInfoN.bounds.bottom + dy) == (int) readerLogic.getVisibleRect().bottom) {
                    needPopWindow = true;
                }
                if (isMove ?
                        (needPopWindow | (pageInfoN.bounds.bottom + dy <= readerLogic.getVisibleRect().bottom)) :
                        needPopWindow) {
                    // Both paths return true; edgeReached only records that the bottom was
                    // reached.
                    if (!edgeReached) {
                        edgeReached = true;
                        return true;
                    }
                    return true;
                }
            }
            return false;
        } else {
            // With a dy of zero, isTop and isBottom are both false. This branch only sets
            // edgeReached and always returns false, so scrollBy handles no edge.
            PageInfo pageInfoN = readerLogic.getPages().getLast();
            if (pageInfoN.rotation == DocumentSession.getInstance().getPageCount()) {
                boolean needPopWindow = GeometryUtils.nearlyEqual(dy, 0);
                boolean isLastPage = ((PageJumper) renderView.getReadMgr()).getLastPage() == DocumentSession.getInstance().getPageCount();
                if (dy < 0 && isLastPage && (int) (pageInfoN.bounds.bottom + dy) == (int) readerLogic.getVisibleRect().bottom) {
                    needPopWindow = true;
                }
                if ((isMove ?
                        (needPopWindow | (pageInfoN.bounds.bottom + dy <= readerLogic.getVisibleRect().bottom)) :
                        needPopWindow)) {
                    if (!edgeReached) {
                        edgeReached = true;
                    }
                }
            }
            return false;
        }
    }

    private void handleEdge(boolean isTop) {
    }

    private boolean edgeReached = false;

    @Override
    public boolean zoomAt(float scale, float centerX, float centerY) {
        return zoomAt(scale, centerX, centerY, ViewStateController.getInstance().isZoomWidth());
    }

    public boolean zoomAt(float scale, float centerX, float centerY, boolean needPop) {
        if (scrollTarget == null) {
            return false;
        }
        float p = this.scrollTarget.clampZoom(scale);
        // A clamped scale nearly equal to 1 means no zoom, and the method returns false. The pivot
        // is clamped with the clamped scale, not the requested one.
        boolean needRender = !GeometryUtils.nearlyEqual(1, p);
        if (needRender) {
            scrollTarget.onZoomStart();
            float[] pivot = clampPivot(p, centerX, centerY);
            readerLogic.zoomTo(p, pivot[0], pivot[1]);
            scrollTarget.onZoomEnd();
        }
        return needRender;
    }

    private boolean isBusy() {
        return false;
    }

    @Override
    public boolean scrollPage(boolean toBottom) {
        if (isLocked()) {
            return false;
        }

        // The page step is 80 percent of the visible height, for example 800 for a height of 1000,
        // with its sign set by toBottom.
        float dy = readerLogic.getVisibleRect().height() * 0.8f * (toBottom ? 1 : -1);
        float[] arr = scrollTarget.clampScroll(0f, dy, false);
        boolean isSuccess = arr[1] != 0;

        if (isSuccess) {
            if (toBottom) {
                smoothScrollBy(0, arr[1]);
            } else {
                float actualDy = arr[1];
                adjustVerticalDelta(dy, actualDy);
                smoothScrollBy(0, actualDy);
            }
        }

        return isSuccess;
    }

    /**
     * @param expectedDy 期望滚动值
     * @param actualDy 实际滚动值
     * @return 实际滚动值
     */
    private float adjustVerticalDelta(float expectedDy, float actualDy) {
        if (ViewStateController.getInstance().getState() != ViewStateController.RENDER_MODE_SINGLE) {
        }
        return actualDy;
    }

    @Override
    public boolean smoothScroll(float deltaX, float deltaY, int curPageIndex,
                                boolean allowScrollHorizontal, boolean allowScrollVertical) {

        // deltaY is clamped as the vertical delta and forwarded, clamped, as the vertical
        // argument.
        float[] arr = scrollTarget.clampScroll(0f, deltaY, false);
        adjustVerticalDelta(deltaY, arr[1]);
        return super.smoothScroll(deltaX, arr[1], curPageIndex, allowScrollHorizontal, allowScrollVertical);
    }

}
