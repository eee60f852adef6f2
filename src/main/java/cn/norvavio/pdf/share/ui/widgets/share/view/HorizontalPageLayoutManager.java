package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side;
 * the list scrolls horizontally by whole pages (see PagingScrollHelper).
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private int offsetX;
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getPageSize() {
        return rows * columns;
    }

    public int getPageCount() {
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** The list is as high as its laid out rows (it is wrap_content in the share sheet). */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int cellWidth = pageWidth / columns;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, pageWidth - cellWidth, 0);
            int height = getDecoratedMeasuredHeight(child);
            rowHeight = Math.max(rowHeight, height);
            int page = i / getPageSize();
            int inPage = i % getPageSize();
            int left = getPaddingLeft() + page * pageWidth + (inPage % columns) * cellWidth - offsetX;
            int top = getPaddingTop() + (inPage / columns) * rowHeight;
            layoutDecorated(child, left, top, left + cellWidth, top + height);
        }
        totalWidth = getPageCount() * pageWidth;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int consumed = Math.max(-offsetX, Math.min(dx, max - offsetX));
        offsetX += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }
}
