package cn.norvavio.pdf.share.ui.widgets.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.share.adapter.HeaderAndFooterWrapper;

/**
 * RecyclerView with header and footer views: the adapter set on it is wrapped in a
 * HeaderAndFooterWrapper that shows the headers before and the footers after its items.
 */
public class KRecyclerView extends RecyclerView {

    private final HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper();

    public KRecyclerView(Context context) {
        this(context, null);
    }

    public KRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper.setAdapter(adapter);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    public void addHeaderView(View view) {
        wrapper.addHeaderView(view);
        wrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        wrapper.addFooterView(view);
        wrapper.notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        wrapper.clearHeaderViews();
        wrapper.notifyDataSetChanged();
    }

    public void removeFooterViews() {
        wrapper.clearFooterViews();
        wrapper.notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return wrapper.getHeaderViewCount();
    }

    public int getFooterViewCount() {
        return wrapper.getFooterViewCount();
    }

    /**
     * Scrolls to a position of the whole list, headers and footers included.
     */
    public void scrollToItem(int position) {
        scrollToPosition(position);
    }
}
