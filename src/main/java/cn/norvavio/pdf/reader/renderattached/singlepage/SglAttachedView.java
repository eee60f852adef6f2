/*
 * Single-page attached view that schedules a redraw on page events. Once ready, it sets up
 * gestures and, if the render view supplied a read manager, registers a listener that schedules a
 * refresh on page changes and page-layout changes. destroyViews unregisters that listener before
 * the base teardown runs. The constructor casts the render view's read manager to ReadMgr, so it
 * must be of that type.
 */
package cn.norvavio.pdf.reader.renderattached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.reader.context.ReaderContext;
import cn.norvavio.pdf.reader.reader.common.listener.PageChangeListener;
import cn.norvavio.pdf.reader.reader.controller.read.ReadMgr;
import cn.norvavio.pdf.reader.renderattached.AttachedViewBase;

public class SglAttachedView
        extends AttachedViewBase
{
    private ReadMgr readMgr;
    private PageChangeListener pageListener;

    public SglAttachedView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.readMgr = ((ReadMgr) ReaderContext.getInstance().getReader().getRenderView().getReadMgr());
    }

    @Override
    protected void onAttachedReady()
    {
        // Gestures are set up even when no read manager is available.
        initGestureView();
        if (this.readMgr != null)
        {
            this.pageListener = new PageChangeListener()
            {
                @Override
                public void onPageChanged()
                {
                    SglAttachedView.this.scheduleRefresh();
                }

                @Override
                public void onPageLayoutChanged()
                {
                    SglAttachedView.this.scheduleRefresh();
                }
            };
            this.readMgr.getPageNotifier().register(this.pageListener);
        }
    }

    @Override
    public void destroyViews()
    {
        if (this.readMgr != null)
        {
            // Unregistering first stops the notifier from scheduling refreshes on a view that is
            // being torn down.
            this.readMgr.getPageNotifier().unregister(this.pageListener);
        }
        super.destroyViews();
    }
}
