/*
 * Wraps another RecyclerView adapter and lays out header views first, the inner adapter's rows
 * next and footer views last. Header and footer views are stored in SparseArrays keyed by their
 * view type, so onCreateViewHolder can hand back the stored view directly and getItemViewType only
 * needs the key at a position. Inner changes arrive through innerObserver and are announced again
 * with the header count added. setAdapter must be called before the wrapper is used, since
 * counting and attach calls go straight to the inner adapter.
 */
package cn.norvavio.pdf.share.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper extends RecyclerView.Adapter {
    private SparseArray<View> headerViews = new SparseArray<View>();
    private SparseArray<View> footerViews = new SparseArray<View>();

    private RecyclerView.Adapter innerAdapter = null;

    /**
     * Passes the inner adapter's own notify calls on, shifted past the headers.
     */
    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, a change to inner rows 0..1 is announced for wrapper rows
            // 2..3.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the two positions are shifted and passed on as a single move; itemCount is not
            // forwarded.
            notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
        }
    };

    public HeaderAndFooterWrapper() {
    }

    private boolean isFooter(int position) {
        // Footers start right after the last inner row: with 2 headers and 5 inner rows, position
        // 7 is the first footer.
        return position >= 0 && position >= (headerViews.size() + innerAdapter.getItemCount());
    }

    private boolean isHeader(int position) {
        return position >= 0 && position < headerViews.size();
    }

    private int getFooterCount() {
        return footerViews.size();
    }
    
    private int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Moves innerObserver from the old adapter to the new one, so only the current inner adapter's
     * changes are forwarded.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        this.innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(innerObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Attach and detach are forwarded so the inner adapter can start and stop its own
        // listening.
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addHeaderView(View view) {
        // Keys start at 100000 and grow by one per header, and they double as view types;
        // SparseArray keeps keys sorted, so keyAt returns headers in the order they were added.
        headerViews.put(headerViews.size() + 100000, view);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + getFooterCount();
    }

    public void clearFooterViews() {
        footerViews.clear();
    }

    public void clearHeaderViews() {
        headerViews.clear();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Example: 2 headers, 5 inner rows and 1 footer give 8 rows. Position 1 returns
            // 100001, position 7 returns the footer key at 7-2-5=0, which is 200000, and positions
            // 2..6 ask the inner adapter about positions 0..4.
            return headerViews.keyAt(position);
        }
        if (isFooter(position)) {
            return footerViews.keyAt(position - getHeaderCount() - innerAdapter.getItemCount());
        }
        position -= getHeaderCount();
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Header and footer rows report NO_ID.
        if (innerAdapter != null && position >= getHeaderCount()) {
            int adjPosition = position - getHeaderCount();
            if (adjPosition < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(adjPosition);
            }
        }

        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header or footer type maps to one stored View, which becomes the row for its single
        // position.
        if (headerViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they were added; nothing is bound to them.
        if (isHeader(position)) {
            return;
        }
        if (isFooter(position)) {
            return;
        }
        position = position - getHeaderCount();
        if (innerAdapter != null && position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    public void addFooterView(View view) {
        // Footer keys start at 200000, apart from the header keys, so view types do not collide
        // while there are fewer than 100000 headers.
        footerViews.put(footerViews.size() + 200000, view);
    }
}
