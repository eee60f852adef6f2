/*
 * Repositions a text box's screen rectangle after it changes so that it stays on its page.
 * adjustRect works on a copy. fitInPage handles a box crossing the page's top or bottom edge,
 * sometimes moving it to the neighbouring page and updating the owner's page cache. clampToPage
 * then keeps a margin of LARGE_STROKE_WIDTH from each edge. The result goes to
 * owner.setScreenRect. The owner and render view captured at construction are cleared by reset.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.layout;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * 文本框更新时, 重新调整位置
 */
public class BoundsAdjuster {
    private InkAnnotationEdit owner = null;
    private PDFRenderView renderView = null;

    public BoundsAdjuster(InkAnnotationEdit layout) {
        owner = layout;
        renderView = AnnotationController.getInstance().getRenderView();
    }

    private boolean keepVerticalMargin(final RectF screen, RectF boundsFragment, float deltaY) {
        // Example with deltaY 10 and a page spanning 0..500: a box at 5..105 moves to 10..110.
        // When the box is too tall to fit between the margins, its bottom is capped and its height
        // shrinks: a box at 0..95 on a 0..100 page becomes 10..90.
        if (screen.top - boundsFragment.top < deltaY) {
            float newTop = boundsFragment.top + deltaY;
            float newBottom = screen.height() + newTop;
            if ((boundsFragment.bottom - newBottom) < deltaY) {
                newBottom = boundsFragment.bottom - deltaY;
            }
            screen.top = newTop;
            screen.bottom = newBottom;
            return true;
        } else if ((boundsFragment.bottom - screen.bottom) < deltaY) {
            float newBottom = boundsFragment.bottom - deltaY;
            float newTop = newBottom - screen.height();

            if (newTop - boundsFragment.top < deltaY) {
                newTop = boundsFragment.top + deltaY;
            }
            screen.top = newTop;
            screen.bottom = newBottom;
            return true;
        }
        return false;
    }

    private void fitInPage(final RectF screen, RectF boundsFragment, ViewBounds currentViewBounds) {
        // Nothing happens when the box's vertical span already lies inside the page, tested with a
        // zero-width rectangle at x = 0. A box crossing the bottom edge is handled first, then one
        // crossing the top edge. A box that crosses neither is only shrunk to the page size where
        // it is larger.
        if (!boundsFragment.contains(0, screen.top, 0, screen.bottom)) {
            if (overlapsRange(screen, boundsFragment, false)) {
                clampBelowPage(screen, boundsFragment, currentViewBounds);
            } else if (overlapsRange(screen, boundsFragment, true)) {
                clampAbovePage(screen, boundsFragment, currentViewBounds);
            } else {
                fitVertically(screen, boundsFragment);
                fitHorizontally(screen, boundsFragment);
            }
        }
    }

    private boolean isTallerThan(final RectF layout, RectF boundsFragment) {
        return boundsFragment.height() < layout.height();
    }

    public boolean adjustRect(final RectF screen) {
        boolean isFullScreen = ViewStateController.getInstance().isFullscreenState();
        if (isFullScreen) {
            return false;
        }

        // getPageCache supplies the page the box currently belongs to; without it, or without a
        // rectangle, nothing is adjusted and false is returned.
        ViewBounds currentViewBounds = owner.getPageCache();

        boolean isLegal = currentViewBounds != null && screen != null;

        if (!isLegal) {
            return false;
        }

        // The caller's rectangle is not modified; all changes are made on the copy that is handed
        // to the owner.
        RectF reference = new RectF(screen);
        RectF currentRect = new RectF(reference);
        RectF boundsFragment = currentViewBounds.getBounds();

        fitInPage(currentRect, boundsFragment, currentViewBounds);
        // The page cache is read again here because fitInPage may have switched it to the previous
        // or next page.
        clampToPage(currentRect, owner.getPageCache());
        return owner.setScreenRect(currentRect);
    }

    private boolean isWiderThan(final RectF layout, RectF boundsFragment) {
        return boundsFragment.width() < layout.width();
    }

    private void clampToPage(final RectF screen, ViewBounds currentPage) {
        // The same value serves as the margin on the vertical and the horizontal sides.
        float deltaY = AnnotationConfig.LARGE_STROKE_WIDTH;

        RectF boundsFragment = currentPage.getBounds();

        keepVerticalMargin(screen, boundsFragment, deltaY);
        clampHorizontally(screen, boundsFragment, deltaY);
    }

    private boolean clampHorizontally(final RectF screen, RectF boundsFragment, float deltaY) {
        // Same steps as keepVerticalMargin on the x axis: shift inward to the margin, and shrink
        // the width if the opposite margin would be crossed.
        if (screen.left - boundsFragment.left < deltaY) {
            float newLeft = boundsFragment.left + deltaY;
            float newRight = screen.width() + newLeft;
            if ((boundsFragment.right - newRight) < deltaY) {
                newRight = boundsFragment.right - deltaY;
            }
            screen.left = newLeft;
            screen.right = newRight;
            return true;
        } else if ((boundsFragment.right - screen.right) < deltaY) {
            float newRight = boundsFragment.right - deltaY;
            float newLeft = newRight - screen.width();

            if (newLeft - boundsFragment.left < deltaY) {
                newLeft = boundsFragment.left + deltaY;
            }
            screen.left = newLeft;
            screen.right = newRight;
            return true;
        }
        return false;
    }

    private void clampBelowPage(final RectF screen, RectF boundsFragment, ViewBounds currentViewBounds) {
        // isCurrentPage compares against the document's page count. This branch therefore runs
        // when the count isn't 1 and the bounds' rotation value differs from the count.
        if (!isCurrentPage(1) && !isCurrentPage(currentViewBounds.rotation)) {
            float height = screen.height();
            // Example: a box 100 high with its top at 460 on a page ending at 500 keeps 40 < 50 on
            // this page. It is moved to page rotation + 1, placed at that page's top, and the
            // owner's page cache switches to it.
            if (boundsFragment.bottom - screen.top < screen.height() / 2) { // 下页
                ViewBounds next = getPage(currentViewBounds.rotation + 1);
                RectF rect = next.getBounds();
                fitHorizontally(screen, rect);
                if (!fitVertically(screen, rect)) {
                    screen.top = next.getBounds().top;
                    screen.bottom = screen.top + height;
                }
                owner.setPageCache(next);
            } else {
                fitHorizontally(screen, boundsFragment);
                if (!fitVertically(screen, boundsFragment)) {
                    screen.bottom = boundsFragment.bottom;
                    screen.top = screen.bottom - height;
                }
            }
        } else {
            // Otherwise the box is pinned to the page bottom with its height kept.
            float height = screen.height();
            screen.bottom = boundsFragment.bottom;
            screen.top = screen.bottom - height;
        }
    }

    /**
     * Shrinks the box to the page's top and bottom only when it is taller than the page, and
     * returns whether that happened. Callers use false to decide to keep the height and pin one
     * edge instead.
     */
    private boolean fitVertically(final RectF screen, RectF boundsFragment) {
        boolean isTallerThan = isTallerThan(new RectF(screen), boundsFragment);
        if (isTallerThan) {
            screen.top = boundsFragment.top;
            screen.bottom = boundsFragment.bottom;
        }
        return isTallerThan;
    }

    /**
     * True when pageNo equals the value from getCurrentPage, which is the document's page count.
     */
    private boolean isCurrentPage(int pageNo) {
        return pageNo == getCurrentPage();
    }

    private int getCurrentPage() {
        return DocumentSession.getInstance().getDocument().getPageCount();
    }

    private boolean fitHorizontally(final RectF screen, RectF boundsFragment) {
        boolean isWidderThan = isWiderThan(new RectF(screen), boundsFragment);
        if (isWidderThan) {
            screen.left = boundsFragment.left;
            screen.right = boundsFragment.right;
        }
        return isWidderThan;
    }

    /**
     * With above false, this tests whether the box straddles the page's bottom edge: for example,
     * a 450..550 box on a page ending at 500 does. With above true, it tests the top edge. Null
     * input gives false.
     */
    private boolean overlapsRange(RectF screen, final RectF boundsFragment, boolean above) {
        boolean result = false;

        boolean isLegal = screen != null && boundsFragment != null;
        if (!isLegal) {
            return result;
        }

        if (above) {
            result = screen.top < boundsFragment.top && screen.bottom > boundsFragment.top;
        } else {
            result = screen.top < boundsFragment.bottom && screen.bottom > boundsFragment.bottom;
        }
        return result;
    }

    private void clampAbovePage(final RectF screen, RectF boundsFragment, ViewBounds currentViewBounds) {
        // Mirror of clampBelowPage. When the page count is 1 or the rotation value is 1, the box
        // is pinned to the page top.
        if (isCurrentPage(1) || currentViewBounds.rotation == 1) {
            float height = screen.height();
            screen.top = boundsFragment.top;
            screen.bottom = screen.top + height;
        } else {
            float height = screen.height();
            // With less than half the box still below the page's top edge, it moves to page
            // rotation - 1, pinned to that page's bottom, and the owner's page cache switches to
            // it.
            if (screen.bottom - boundsFragment.top < screen.height() / 2) {
                // 上页
                ViewBounds pre = getPage(currentViewBounds.rotation - 1);
                RectF rect = pre.getBounds();
                fitHorizontally(screen, rect);
                if (!fitVertically(screen, rect)) {
                    screen.bottom = rect.bottom;
                    screen.top = screen.bottom - height;
                }
                owner.setPageCache(pre);
            } else {
                fitHorizontally(screen, boundsFragment);
                if (!fitVertically(screen, boundsFragment)) {
                    screen.top = boundsFragment.top;
                    screen.bottom = screen.top + height;
                }
            }
        }
    }

    private ViewBounds getPage(int pageNo) {
        return renderView.getReadMgrExpand().getPage(pageNo);
    }

    /**
     * After this, adjustRect and the page lookups have no owner or render view to use.
     */
    public void reset() {
        owner = null;
        renderView = null;
    }
}
