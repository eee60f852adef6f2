/*
 * Base for grid adapters that show one thumbnail per document page, sizing each cell from the
 * screen width and the current column count. The column count is 2 or 3 in portrait, switched by
 * toggleSpanCount, and 4 whenever the stored orientation is landscape. The orientation is read
 * from the context at construction and afterwards changes only through setOrientation. Subclasses
 * supply the layout params, content and ImageView for each item, and binding sizes the cell before
 * filling it.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseThumbnailRecyclerAdapter<B extends ViewDataBinding> extends BaseRecyclerViewAdapter<B> {

    protected int spanCount = 2;
    private int orientation = -1;
    /**
     * Guards spanCount between toggleSpanCount and its readers.
     */
    private ReentrantReadWriteLock sizeLock = new ReentrantReadWriteLock();

    public BaseThumbnailRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
        orientation = context.getResources().getConfiguration().orientation;
    }

    private void bindThumbnail(B binding, int position) {
        bindContent(binding, position);
        ImageView thumbnailView = getThumbnailView(binding);
        thumbnailView.setBackground(null);
        Convert2PicManager.getInstance().showFitThumbnail(thumbnailView, position);
    }

    /**
     * Cell width is the screen width minus a margin, divided by the column count and rounded, and
     * height is width times a fixed ratio; e.g. on a 1080px screen where 120dp is 360px, two
     * columns give a width of 360 and a height of 510. Other column counts leave the params
     * unchanged.
     */
    private void layoutItem(B binding) {
        ViewGroup.LayoutParams lp = createLayoutParams(binding);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        if (getSpanCount() == 2) {
            lp.width = (int) ((screenWidth - DisplayUtils.dipToPx(context.getApplicationContext(), 120)) / 2.0f + 0.5f);
            lp.height = (int) (lp.width * 1.4166666f + 0.5f);
        } else if (getSpanCount() == 3) {
            lp.width = (int) ((screenWidth - DisplayUtils.dipToPx(context.getApplicationContext(), 44)) / 3.0f + 0.5f);
            lp.height = (int) (lp.width * 1.4190476f + 0.5f);
        } else if (getSpanCount() == 4) {
            lp.width = (int) ((screenWidth - DisplayUtils.dipToPx(context.getApplicationContext(), 160)) / 4.0f + 0.5f);
            lp.height = (int) (lp.width * 1.4166666f + 0.5f);
        }
    }

    private int getCurrentSpanCount() {
        // Landscape overrides the stored count without changing it, so toggling while in landscape
        // takes effect only after a switch back to portrait.
        if (isLandscape()) {
            return 4;
        }
        sizeLock.readLock().lock();
        try {
            return spanCount;
        } finally {
            sizeLock.readLock().unlock();
        }
    }

    private boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onBindItem(B binding, int position) {
        layoutItem(binding);
        bindThumbnail(binding, position);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected int getDataCount() {
        return Convert2PicManager.getInstance().getTotalPageCount();
    }

    public int getSpanCount() {
        return getCurrentSpanCount();
    }

    public void toggleSpanCount() {
        sizeLock.writeLock().lock();
        try {
            // Flips between 2 and 3; any other value stays as it is.
            if (spanCount == 2) {
                spanCount = 3;
                return;
            }
            if (spanCount == 3) {
                spanCount = 2;
            }
        } finally {
            sizeLock.writeLock().unlock();
        }
    }

    protected abstract ViewGroup.LayoutParams createLayoutParams(B binding);

    protected abstract void bindContent(B binding, int position);

    protected abstract ImageView getThumbnailView(B binding);
}
