/*
 * Generic RecyclerView adapter whose rows are data-binding layouts inflated from a single layout
 * id. Subclasses supply the item count and fill each binding in onBindItem. onBindViewHolder then
 * attaches click and long-click listeners that forward the row position to an OnItemClickListener,
 * and flushes pending bindings. release() sets a flag that subclasses check in deferred work.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppLog;

public abstract class BaseRecyclerViewAdapter<B extends ViewDataBinding> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BindingViewHolder> {
    protected Context context = null;
    /**
     * Set by release(); subclasses read it to skip work that runs later, such as the pre-draw
     * thumbnail load in Convert2PicRecyclerAdapter.
     */
    protected boolean released = false;
    private int layoutId = 0;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract int getDataCount();

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public void release() {
        this.released = true;
    }

    protected abstract void onBindItem(B binding, int position);

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BindingViewHolder holder, final int position) {
        // Reads the binding that the inflate in onCreateViewHolder attached to the root view, so
        // holders must come from onCreateViewHolder.
        B itemBinding = DataBindingUtil.getBinding(holder.itemView);
        onBindItem(itemBinding, position);
        bindListeners(position, itemBinding);
        // Makes the binding apply its changes now instead of on the next frame, so the row shows
        // the new data as soon as it is bound.
        itemBinding.executePendingBindings();
    }

    @Override
    public BaseRecyclerViewAdapter.BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new BaseRecyclerViewAdapter.BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this.context), this.layoutId, parent, false).getRoot());
    }

    /**
     * The root always gets listeners, and the optional view from getClickableView gets its own;
     * both report the position captured at this bind.
     */
    private void bindListeners(int position, B binding) {
        View clickableView = getClickableView(binding);
        if (clickableView != null) {
            setClickListener(clickableView, position);
            setLongClickListener(clickableView, position);
        }
        setClickListener(((ViewDataBinding) binding).getRoot(), position);
        setLongClickListener(((ViewDataBinding) binding).getRoot(), position);
    }

    /**
     * If no listener is set at bind time, nothing is attached, so setItemClickListener must be
     * called before rows are bound for them to respond. The inner null check guards against the
     * field being cleared later. Returning true consumes the long press, so no click follows it.
     */
    private void setLongClickListener(View clickableView, final int position) {
        if (this.itemClickListener == null) {
            AppLog.debug("BaseRecyclerViewAdapter", "Ignore registerLongClickListener , the listener is null");
        } else {
            clickableView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (BaseRecyclerViewAdapter.this.itemClickListener != null) {
                        BaseRecyclerViewAdapter.this.itemClickListener.onItemLongClick(view, position);
                    }
                    return true;
                }
            });
        }
    }

    private void setClickListener(View clickableView, final int position) {
        if (this.itemClickListener == null) {
            AppLog.debug("BaseRecyclerViewAdapter", "Ignore registerClickListener , the listener is null");
        } else {
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseRecyclerViewAdapter.this.itemClickListener != null) {
                        BaseRecyclerViewAdapter.this.itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returning null by default means only the row root reacts; subclasses override this to give
     * an inner view the same listeners.
     */
    protected View getClickableView(B b) {
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    static class BindingViewHolder extends RecyclerView.ViewHolder {
        BindingViewHolder(View view) {
            super(view);
        }
    }
}
