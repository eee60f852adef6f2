/*
 * Renders the tool page list in a RecyclerView through data binding, choosing one of two layouts
 * by each item's count: 1 selects the gray group-title layout, and any other value selects the
 * tool item layout. The view type chosen in getItemViewType is stored in ToolViewHolder when the
 * holder is created, and onBindViewHolder reads it back to pick the binding class. Only tool rows
 * get a debounced click listener, which forwards to the registered OnItemClickListener.
 */
package cn.norvavio.pdf.tool.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.ToolUsageTracker;
import cn.norvavio.pdf.tool.R;
import cn.norvavio.pdf.tool.databinding.ToolDocumentItemLayoutBinding;
import cn.norvavio.pdf.tool.databinding.ToolFragmentGrayItemLayoutBinding;
import cn.norvavio.pdf.tool.item.ToolItem;

public class ToolPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    /**
     * Owned by the adapter and filled by callers through getItems. Nothing here calls a notify
     * method, and the fragment fills the list before attaching the adapter.
     */
    private ObservableArrayList<ToolItem> items;
    private Activity activity;

    public ToolPageAdapter(Activity _context) {
        this.activity = _context;
        items = new ObservableArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.tool_document_item_layout;
        if (viewType == 1) {
            layoutId = R.layout.tool_fragment_gray_item_layout;//分组标题
        }
        // Inflating through DataBindingUtil is what lets onBindViewHolder later fetch the binding
        // from itemView with getBinding.
        ViewDataBinding view = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
        return new ToolViewHolder(view.getRoot(), viewType);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder knows which binding class the recycled view holds.
         */
        final int viewType;

        public ToolViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }
    }

    public ObservableArrayList<ToolItem> getItems() {
        return items;
    }

    /**
     * Captures the item and position at bind time. If no listener is set, taps do nothing.
     */
    private void bindClickListener(final ToolDocumentItemLayoutBinding binding, final ToolItem item, final int index) {
        binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, v, index);
                }
            }
        });
    }


    private void bindGrayItem(ToolFragmentGrayItemLayoutBinding binding, ToolItem toolItem) {
        binding.setItem(toolItem);
    }

    private void bindItem(ToolDocumentItemLayoutBinding binding, ToolItem toolItem) {
        binding.setItem(toolItem);
        // The used mark is visible when the tracker reports the item's name as used, and hidden
        // otherwise.
        binding.markView.setVisibility(ToolUsageTracker.getInstance(activity).isToolUsed(toolItem.getName()) ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts rely on the view type stored at creation matching the layout inflated for
        // it.
        if (((ToolViewHolder) holder).viewType != 1) {
            bindItem((ToolDocumentItemLayoutBinding) DataBindingUtil.getBinding(holder.itemView), items.get(position));
            bindClickListener((ToolDocumentItemLayoutBinding) DataBindingUtil.getBinding(holder.itemView), items.get(position), position);
        } else {
            bindGrayItem((ToolFragmentGrayItemLayoutBinding) DataBindingUtil.getBinding(holder.itemView), items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's count doubles as the view type, so count 1 means a group header.
        return items.get(position).getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(ToolItem item, View v, int index);
    }
}
