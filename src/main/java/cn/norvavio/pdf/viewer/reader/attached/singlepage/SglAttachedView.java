/*
 * Overlay for single-page reading that adds a gesture view on pads and keeps the indicator
 * current. It registers a page-cache listener on the single-page logic, and both bitmap readiness
 * and page resizing schedule an indicator refresh. dispose unregisters that listener before the
 * base cleanup.
 */
package cn.norvavio.pdf.viewer.reader.attached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.layout2.NoOpPageCacheListener;
import cn.norvavio.pdf.viewer.reader.pages.SglPagesHolder;

public class SglAttachedView extends AttachedViewBase {

    private SglPagesHolder readManager = null;
    private NoOpPageCacheListener pageListener;

    public SglAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast assumes the render view's read manager is a SglPagesHolder; any other type
        // throws ClassCastException.
        this.readManager = (SglPagesHolder) ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr();
    }

    @Override
    protected void onInitViews() {
        if (!isPhoneDevice()) {
            if (isPadDevice()) {
                addGestureView();
            }
        }

        if (this.readManager != null) {
            // Only two callbacks are overridden, and both just schedule an indicator refresh.
            this.pageListener = new NoOpPageCacheListener() {
                @Override
                public void onBitmapReady() {
                    scheduleRefreshIndicator();
                }

                @Override
                public void onPageResized() {
                    scheduleRefreshIndicator();
                }
            };
            this.readManager.getLogic().addListener(this.pageListener);
        }
    }

    @Override
    public void dispose() {
        if (this.readManager != null) {
            // The listener is removed before the base dispose so the logic no longer calls into
            // this view.
            this.readManager.getLogic().removeListener(pageListener);
        }
        super.dispose();
    }
}
