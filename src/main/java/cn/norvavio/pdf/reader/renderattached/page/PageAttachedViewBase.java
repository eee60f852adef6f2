/*
 * Page-mode attached layer that hosts a CusScrollBar over the render view and passes reader events
 * on to it. The bar is created in onAttachedReady, fitted to visibleRect on creation and whenever
 * the draw window changes, and fed scroll, fling, scale, page-turn and read-mode events. Each
 * relay checks for null because the bar exists only after onAttachedReady and is dropped in
 * destroyViews.
 */
package cn.norvavio.pdf.reader.renderattached.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.context.ReaderContext;
import cn.norvavio.pdf.reader.reader.PDFRenderView;
import cn.norvavio.pdf.reader.renderattached.AttachedViewBase;
import cn.norvavio.pdf.reader.renderattached.components.scrollbar.CusScrollBar;
import cn.norvavio.pdf.share.util.RtlUtil;

public class PageAttachedViewBase
        extends AttachedViewBase
{
    /**
     * One-shot flag: the next refreshPage skips its render refresh and clears the flag. It is
     * static, so it is shared across all instances.
     */
    public static boolean skipNextRender = false;
    private PDFRenderView renderView;
    private CusScrollBar scrollBar;

    public PageAttachedViewBase(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.scrollBar = null;
        this.renderView = ReaderContext.getInstance().getReader().getRenderView();

        // Forces left-to-right in RTL locales; the scroll bar switches itself back to RTL in its
        // own constructor.
        if (RtlUtil.isRtl())
        {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void turnToPage(int turnToPage)
    {
        // Moves the bar and refreshes the render before the base class handles the page turn.
        refreshPage(turnToPage);
        super.turnToPage(turnToPage);
    }

    @Override
    protected void onAttachedReady()
    {
        createPageIndicator();
    }

    @Override
    public void destroyViews()
    {
        super.destroyViews();
        removeAllViews();
        // Cleared so the later relays become no-ops.
        this.scrollBar = null;
        this.renderView = null;
    }

    @Override
    protected void onDrawWindowChanged()
    {
        super.onDrawWindowChanged();
        if (this.scrollBar != null)
        {
            this.scrollBar.updateBounds(this.visibleRect);
        }
    }

    private void createPageIndicator()
    {
        // The bar must be added before updateBounds, which reads the layout params that addView
        // gives it.
        this.scrollBar = new CusScrollBar(getContext(), renderView);
        addView(this.scrollBar);
        this.scrollBar.updateBounds(this.visibleRect);
        initGestureView();
    }

    @Override
    public void onScroll(float dx, float dy)
    {
        super.onScroll(dx, dy);
        if (this.scrollBar != null)
        {
            this.scrollBar.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScaleChanged(float exPadding, float minFillRate, float maxFillRate)
    {
        super.onScaleChanged(exPadding, minFillRate, maxFillRate);
        if (this.scrollBar != null)
        {
            this.scrollBar.syncToCurrentPage(exPadding, minFillRate, maxFillRate);
        }
    }

    @Override
    public void onFling(float vx, float vy)
    {
        super.onFling(vx, vy);
        if (this.scrollBar != null)
        {
            this.scrollBar.onFastFling(vx, vy);
        }
    }

    @Override
    public void onReadModeChanged()
    {
        super.onReadModeChanged();
        if (this.scrollBar == null)
        {
            return;
        }
        CusScrollBar bar = this.scrollBar;
        int resId;
        // One background-mode value selects the night thumb and any other selects the day thumb.
        if (ReaderContext.getInstance().getReader().getRenderView().getReadBGMode() == 16)
        {
            resId = R.drawable.pdf_fast_jump_tag_night;
        }
        else
        {
            resId = R.drawable.pdf_fast_jump_tag;
        }
        bar.setThumbDrawable(resId);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event)
    {
        return super.handleTouchEvent(event);
    }

    /**
     * The bar moves first. A second refresh runs only if the render view still reports needing a
     * redraw after the first.
     */
    protected void refreshPage(int turnToPage)
    {
        if (this.scrollBar != null)
        {
            this.scrollBar.scrollToPage(turnToPage);
        }
        if (skipNextRender)
        {
            skipNextRender = false;
        }
        else
        {
            renderView.getRender().refresh(true);
            if (renderView.needsRedraw())
            {
                renderView.getRender().refresh(true);
            }
        }
    }
}
