/*
 * Overlay for page-mode reading that adds a CusScrollBar over the render view and keeps it in step
 * with the reader. Zoom, pan and pinch gestures and shown pages are forwarded to the scrollbar;
 * layout refreshes pass it the page bounds, and theme changes update its thumb. Showing a page
 * also triggers a re-render unless ignoreNextScroll is set, and dispose drops the scrollbar and
 * render view.
 */
package cn.norvavio.pdf.viewer.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.attached.components.scrollbar.CusScrollBar;

public class PageAttachedViewBase extends AttachedViewBase {
    /**
     * Static, so it is shared by every instance; when true, the next refreshPage moves the
     * scrollbar but skips the re-render, then clears itself.
     */
    public static boolean ignoreNextScroll = false;
    private CusScrollBar scrollBar = null;
    private PDFRenderView renderView = null;

    public PageAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The render view is captured once here and reused by refreshPage.
        renderView = ReaderViewsManager.getInstance().getController().getRenderView();

        // Right-to-left locales are forced to left-to-right so the overlay's children are not
        // mirrored.
        if (DisplayUtils.isRtl()) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * The scrollbar is sized to pageRect; a gesture view is added only on pad devices.
     */
    private void slideAwayViews() {
        scrollBar = new CusScrollBar(getContext(), renderView);
        addView(scrollBar);
        scrollBar.setBoundsRect(pageRect);
        if (!isPhoneDevice()) {
            if (isPadDevice()) {
                addGestureView();
            }
        }
    }

    @Override
    public void onZoomGesture(float distanceX, float distanceY) {
        super.onZoomGesture(distanceX, distanceY);
        if (null != scrollBar) {
            scrollBar.scrollByDelta(distanceX, distanceY);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase#onInitViews()
     */
    @Override
    protected void onInitViews() {
        slideAwayViews();
    }

    @Override
    public void onPageShown(int pageIdx) {
        // The scrollbar and render view are refreshed before the base class handles the page.
        refreshPage(pageIdx);
        super.onPageShown(pageIdx);
    }

    @Override
    public void dispose() {
        super.dispose();
        // After dispose, the null checks in the gesture and theme callbacks skip the scrollbar.
        this.removeAllViews();
        this.scrollBar = null;
        this.renderView = null;
    }

    @Override
    protected void onRefreshLayout() {
        super.onRefreshLayout();
        if (null != this.scrollBar) {
            this.scrollBar.setBoundsRect(this.pageRect);
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (null != this.scrollBar) {
            // The night thumb drawable is chosen from the render view's background mode.
            this.scrollBar.setThumbDrawable(ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 16 ? R.drawable.pdf_fast_jump_tag_night : R.drawable.pdf_fast_jump_tag);
        }
    }

    @Override
    public void onPanGesture(float distanceX, float distanceY) {
        super.onPanGesture(distanceX, distanceY);
        if (null != this.scrollBar) {
            // Pan deltas go to the scrollbar's fling handling.
            this.scrollBar.onFling(distanceX, distanceY);
        }

    }

    @Override
    public void onPinchGesture(float scale, float x, float y) {
        super.onPinchGesture(scale, x, y);
        if (null != this.scrollBar) {
            this.scrollBar.onPageChanged(scale, x, y);
        }
    }

    protected void refreshPage(int pageNo) {
        if (this.scrollBar != null) {
            this.scrollBar.jumpToPage(pageNo);
        }
        if (ignoreNextScroll) {
            ignoreNextScroll = false;
            return;
        }
        renderView.getRender().refreshPage(true);
        // The page is refreshed a second time when initView reports true.
        if (renderView.initView()) {
            renderView.getRender().refreshPage(true);
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        if (super.onInterceptTouch(event)) {
            return true;
        }
        return false;
    }
}
