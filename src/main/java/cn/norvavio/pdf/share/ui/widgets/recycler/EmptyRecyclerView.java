package cn.norvavio.pdf.share.ui.widgets.recycler;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;

/**
 * RecyclerView that shows an empty view (inflated from a ViewStub on first need) in its place
 * while its adapter has no items. An adapter that is an EmptyViewListener is told each time the
 * empty view shows, so it can fill it.
 */
public class EmptyRecyclerView extends RecyclerView {

    public interface EmptyViewListener {
        void onEmptyViewShown(View emptyView);
    }

    /**
     * Item adapter whose empty view is filled by bindEmptyView.
     */
    public static abstract class EmptyAdapter<VM, B extends ViewDataBinding> extends BaseRecyclerAdapter<VM, B>
            implements EmptyViewListener {

        public EmptyAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        public abstract void bindEmptyView(View emptyView);

        @Override
        public void onEmptyViewShown(View emptyView) {
            bindEmptyView(emptyView);
        }
    }

    private ViewStub emptyStub;
    private View emptyView;
    private EmptyViewListener showListener;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Told each time the empty view shows; without one, an adapter that is an EmptyViewListener is. */
    public void setOnShowListener(EmptyViewListener listener) {
        this.showListener = listener;
    }

    public void setEmptyView(ViewStub stub) {
        this.emptyStub = stub;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        Adapter adapter = getAdapter();
        if (adapter == null || (emptyStub == null && emptyView == null)) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        if (empty && emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            if (empty && showListener != null) {
                showListener.onEmptyViewShown(emptyView);
            } else if (empty && adapter instanceof EmptyViewListener) {
                ((EmptyViewListener) adapter).onEmptyViewShown(emptyView);
            }
        }
        setVisibility(empty ? GONE : VISIBLE);
    }
}
