/*
 * Base RecyclerView adapter that inflates one data-binding layout per row, passes each row's
 * binding and item to a subclass's bindItem, and routes row clicks and long clicks to an
 * OnItemClickListener. Items live in an ObservableArrayList. A list-changed callback is added to
 * that list when the adapter attaches to a RecyclerView and removed when it detaches. The callback
 * turns each list change into the matching notify call, so subclasses change the list itself
 * rather than calling notify methods.
 */
package cn.norvavio.pdf.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表数据Adapter
 */
public abstract class BaseRecyclerAdapter<VM, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Starts as an empty list from the constructor; every callback event replaces this reference
     * with the list that sent the event.
     */
    private ObservableArrayList<VM> items;
    private int layoutId;
    private OnItemClickListener<VM> itemListener;
    protected Context context;
    
    /**
     * Defaults to an AdapterListChangedCallback, which only receives events between
     * onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private ObservableList.OnListChangedCallback<ObservableArrayList<VM>> listChangedCallback;

    public BaseRecyclerAdapter(Context context, int fragBaseLayoutId) {
        this.context = context;
        this.layoutId = fragBaseLayoutId;
        this.items = new ObservableArrayList<>();
        this.listChangedCallback = new AdapterListChangedCallback();
    }
    
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    
    public Context getContext() {
        return context;
    }
    
    public ObservableArrayList<VM> getItems() {
        return items;
    }
    
    public Resources getResources() {
        return context.getResources();
    }

    /**
     * Replaces the list reference only; callbacks are added to whichever list is held when
     * onAttachedToRecyclerView or setListChangedCallback runs.
     */
    public void setItems(ObservableArrayList<VM> items) {
        this.items = items;
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; attachToParent is false because RecyclerView adds
        // the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BaseViewHolder(binding.getRoot());
    }
    
    /**
     * Moves listening on the current list from the old callback to the new one, so the old
     * callback stops receiving events.
     */
    public void setListChangedCallback(ObservableList.OnListChangedCallback<ObservableArrayList<VM>> listChangedCallback) {
        this.items.removeOnListChangedCallback(this.listChangedCallback);
        this.listChangedCallback = listChangedCallback;
        this.items.addOnListChangedCallback(this.listChangedCallback);
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.items.removeOnListChangedCallback(listChangedCallback);
    }
    
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The binding comes from the row root inflated in onCreateViewHolder. bindItem receives it
        // even when it is null, so subclasses must cope with that, while the listeners below are
        // only set when it is not null.
        final ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        final VM item = items.get(position);
        bindItem((B) binding, item, position);
        if (binding == null) {
            return;
        }
        //点击事件
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                if (itemListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // item and position are looked up again on click from the holder's current
                    // adapter position.
                    itemListener.onItemClick(items.get(currentPosition), view, currentPosition);
                }
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long click always returns true, consuming the event so no click follows it; the
                // position is resolved at click time as for the click listener.
                int currentPosition = holder.getAdapterPosition();
                if (itemListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    itemListener.onItemLongClick(items.get(currentPosition), view, currentPosition);
                }
                return true;
            }
        });

        // Applies bound values now instead of on the next frame, so the row is measured with this
        // item's data.
        binding.executePendingBindings();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listening starts here and is paired with the removal in onDetachedFromRecyclerView.
        items.addOnListChangedCallback(listChangedCallback);
    }

    public void setItemListener(OnItemClickListener<VM> listener) {
        this.itemListener = listener;
    }

    /**
     * Called on every bind, before the click listeners are set; binder is the row's binding cast
     * to B.
     */
    public abstract void bindItem(B binder, final VM item, int position);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    class AdapterListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {
        @Override
        public void onChanged(ObservableArrayList<VM> viewModels) {
            items = viewModels;
            notifyDataSetChanged();
        }
        
        @Override
        public void onItemRangeChanged(ObservableArrayList<VM> viewModels, int position, int count) {
            items = viewModels;
            notifyItemRangeChanged(position, count);
        }
        
        @Override
        public void onItemRangeInserted(ObservableArrayList<VM> viewModels, int position, int count) {
            items = viewModels;
            notifyItemRangeInserted(position, count);
        }
        
        @Override
        public void onItemRangeMoved(ObservableArrayList<VM> viewModels, int from, int to, int itemCount) {
            items = viewModels;
            // Moves are reported as a full refresh rather than as item moves.
            notifyDataSetChanged();
        }
        
        @Override
        public void onItemRangeRemoved(ObservableArrayList<VM> viewModels, int position, int count) {
            items = viewModels;
            notifyItemRangeRemoved(position, count);
        }
    }

    public interface OnItemClickListener<VM> {
        void onItemClick(VM vm, View view, int position);
        void onItemLongClick(VM vm, View view, int position);
    }
}
