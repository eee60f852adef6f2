/*
 * Pull-to-refresh list that wraps a RecyclerView, inside a FrameLayout, in a SwipeRefreshLayout
 * and drives paging through the PageLoader and RefreshRecyclerAdapter held in config. A pull calls
 * pageLoader.refresh on a BackgroundTask, and scrolling down to the last item calls
 * pageLoader.loadMore the same way. Both hand their list to applyData, which on the UI thread asks
 * the loader to apply the page (mode 10 for a refresh, 11 for more) and sets the footer to the
 * state the loader returns. The released flag, set on detach and cleared on attach, makes pending
 * callbacks return early. The adapter orders its rows as extra layouts first, then data, then an
 * optional footer.
 */
package cn.norvavio.pdf.share.ui.widgets.loading;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import app.util.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PDFRefreshRecyclerView extends SwipeRefreshLayout
        implements SwipeRefreshLayout.OnRefreshListener {

    private FrameLayout container;
    private RecyclerView recyclerView;

    /**
     * Holds the scroll listener, loader and adapter this view reads; with no pageLoader, a pull
     * only stops the spinner and paging never starts.
     */
    private final RefreshConfig config = new RefreshConfig();
    /**
     * True from detach until the next attach; scroll callbacks, posted runnables and retry clicks
     * check it first, so work that finishes after detach leaves the adapter alone.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    public PDFRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PDFRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setColorSchemeResources(R.color.colorAccent);
        container = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (released.get()) {
                    return;
                }

                if (config.scrollListener != null) {
                    config.scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (released.get()) {
                    return;
                }

                // The load-more check runs before the user's scroll listener sees the event.
                checkLoadMore(recyclerView, dx, dy);
                if (config.scrollListener != null) {
                    config.scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // This view is its own refresh listener, so onRefresh runs on each pull.
        setOnRefreshListener(this);
        container.addView(recyclerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(container, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        released.set(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        released.set(true);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
        if (released.get()) {
            // After detach, a pull only stops the spinner.
            setRefreshing(false);
            return;
        }

        if (config.pageLoader != null) {
            BackgroundTask.execute(new Runnable() {
                @Override
                public void run() {
                    // A refresh that throws is logged and still applies an empty list, so the
                    // spinner stops and the loader receives an empty page.
                    List originList = new ArrayList();
                    try {
                        originList.addAll(config.pageLoader.refresh());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    applyData(originList, 10);
                }
            });
        } else {
            setRefreshing(false);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView, int dx, int dy) {
        if (config.adapter != null && config.adapter.hasFooter && config.adapter.footerView != null) {
            // Both values count the extra and footer rows: with 20 data items and a footer the
            // total is 21, so loading starts once position 20 is fully visible while scrolling
            // down (dy > 0).
            int lastVisibleItem = getLayoutManager().findLastCompletelyVisibleItemPosition();
            int totalItemCount = getLayoutManager().getItemCount();
            if (dy > 0 && lastVisibleItem >= totalItemCount - 1) {
                loadMore();
            }
        }
    }

    private void loadMore() {
        // States 2 and 4 block a new load. loadMore is called on the UI thread and sets state 2
        // synchronously below, so later scroll events during a load return here instead of
        // starting a second task.
        if (config.adapter.footerState == 2 ||
                config.adapter.footerState == 4) {
            return;
        }

        if (config.pageLoader == null) {
            return;
        }

        config.adapter.setFooterState(2);

        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread; the null listener also removes any retry click handler
                // left from an earlier failure.
                showFooter(2, null);

                boolean success = false;
                List damePage = new ArrayList();
                try {
                    damePage.addAll(config.pageLoader.loadMore());
                    success = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A failure shows state 5 with a retry listener that calls loadMore again;
                // footerState stays 2 until that post runs, which keeps new loads blocked.
                if (!success) {
                    showFooter(5, getRetryListener(5));
                } else {
                    applyData(damePage, 11);
                }
            }
        });
    }

    private void applyData(final List damePage, final int mode) {
        post(new Runnable() {
            @Override
            public void run() {
                // The spinner is stopped even after detach, because this runs before the released
                // check.
                if (isRefreshing()) {
                    setRefreshing(false);
                }

                if (released.get()) {
                    return;
                }

                // While recyclerView.isComputingLayout() holds, the runnable posts itself again instead of
                // changing the list.
                if (recyclerView.isComputingLayout()) {
                    post(this);
                } else {
                    // applyPage returns the next footer state, which goes to onPageApplied with a
                    // null view and then to showFooter, one more post later.
                    int pageState = config.pageLoader.applyPage(recyclerView, mode, damePage);
                    config.pageLoader.onPageApplied(null, pageState);
                    showFooter(pageState, getRetryListener(pageState));
                }
            }
        });
    }

    private View.OnClickListener getRetryListener(int pageState) {
        // Only state 5 gets a click handler; every other state clears the footer listener.
        if (pageState == 5) {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (released.get()) {
                        return;
                    }

                    loadMore();
                }
            };
        } else {
            return null;
        }
    }

    private void showFooter(final int state, final View.OnClickListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (released.get()) {
                    return;
                }

                // Needs config.adapter and its footerView to be non-null when this runs; a null
                // listener clears the previous one.
                config.adapter.footerView.setOnClickListener(listener);
                config.adapter.setFooterState(state);
            }
        });
    }

    private LinearLayoutManager getLayoutManager() {
        // checkLoadMore depends on LinearLayoutManager positions; initViews installs one, and any
        // other kind of manager makes the load-more check throw.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("Only be LinearLayoutManager");
        }
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * 手动的扩展的Adapter，只允许继承和修改这个类
     *
     * @param <VM> 对应的是Adapter的Item的类型
     * @param <B>  对应的是VIew-Holder里面的Databinding类型
     */
    public static abstract class RefreshRecyclerAdapter<VM, B extends ViewDataBinding>
            extends BaseRecyclerAdapter<VM, B> {

        // 预留的出来的针对于更多功能的布局
        private SparseIntArray extraLayoutIds = new SparseIntArray();
        /**
         * Separate from config.pageLoader; used only to report footerState when the footer row
         * binds.
         */
        private PageLoader pageLoader;

        private View footerView;
        /**
         * Last state passed to setFooterState; loadMore reads it, and onBindViewHolder passes it
         * to pageLoader when the footer binds.
         */
        private int footerState;
        /**
         * When true, the footer is the last row and is counted in getItemCount.
         */
        private boolean hasFooter;

        class ListChangeCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {
            /**
             * Number of extra rows ahead of the data, added to list-change positions so
             * notifications reach the right adapter rows; fixed when the callback is created.
             */
            final int offset;

            ListChangeCallback(int offset) {
                this.offset = offset;
            }

            @Override
            public void onChanged(ObservableArrayList<VM> sender) {
                // Each callback re-syncs items from the observable list before notifying, then
                // hides the footer with INVISIBLE, so it still takes space, while there is no
                // data.
                setItems(sender);
                notifyDataSetChanged();
                if (hasFooter && footerView != null) {
                    footerView.setVisibility(getDataItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onItemRangeChanged(ObservableArrayList<VM> sender,
                                           int positionStart, int itemCount) {
                setItems(sender);
                notifyItemRangeChanged(positionStart + offset, itemCount);
                if (hasFooter && footerView != null) {
                    footerView.setVisibility(getDataItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onItemRangeInserted(ObservableArrayList<VM> sender,
                                            int positionStart, int itemCount) {
                setItems(sender);
                notifyItemRangeInserted(positionStart + offset, itemCount);
                if (hasFooter && footerView != null) {
                    footerView.setVisibility(getDataItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onItemRangeMoved(ObservableArrayList<VM> sender,
                                         int fromPosition, int toPosition, int itemCount) {
                setItems(sender);
                // Moves are not mapped row by row; the whole list is rebound.
                notifyDataSetChanged();
                if (hasFooter && footerView != null) {
                    footerView.setVisibility(getDataItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableArrayList<VM> sender,
                                           int positionStart, int itemCount) {
                setItems(sender);
                notifyItemRangeRemoved(positionStart + offset, itemCount);
                if (hasFooter && footerView != null) {
                    footerView.setVisibility(getDataItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        protected RefreshRecyclerAdapter() {
            super(null, 0);
        }

        /**
         * 绑定的数据项，但是只能同时具有单个数据类型且是粉布局的。
         * 也就是说，不允许在{@link #getItemViewType(int)}复写方法
         * 因为，这里仅仅只是作为Footer，但是预留了多Header的
         *
         * @param binding DataBinding 的项对象
         * @param item    当前的项的数据类型
         * @param pos     当前的数据项的位置
         */
        public void onBindItem(B binding, VM item, int pos) {

        }

        /**
         * 绑定预留的额外布局项，在这里没有做其它功能的实现
         *
         * @param itemView 相应的布局的View
         * @param pos      相应的布局的位置
         */
        public void onBindFooter(View itemView, int pos) {

        }

        public int getItemViewTypeBase(int position) {
            return super.getItemViewType(position);
        }

        public final int getDataItemCount() {
            return super.getItemCount();
        }

        public BaseRecyclerAdapter.BaseViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public final int getItemCount() {
            // Extras come first, then data, then the footer: 2 extras, 10 items and a footer give
            // 13 rows, with the footer at position 12.
            return getDataItemCount() + extraLayoutIds.size() + (hasFooter ? 1 : 0);
        }

        @Override
        public final void bindItem(B binding, VM item, int pos) {
            onBindItem(binding, item, pos);
        }

        @Override
        public final void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            // The footer row skips the data path; its view goes to pageLoader together with the
            // current footerState.
            if (hasFooter && position == getItemCount() - 1) {
                if (pageLoader != null) {
                    pageLoader.onPageApplied(holder.itemView, footerState);
                }
            } else {
                if (position < extraLayoutIds.size()) {
                    onBindFooter(holder.itemView, position);
                } else {
                    // Data positions are shifted past the extra rows, so with 2 extras, row 2
                    // binds data item 0.
                    super.onBindViewHolder(holder, position - extraLayoutIds.size());
                }
            }
        }

        @Override
        public final BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Trace with two extra layouts: view type 1073741823 gives id 1 and 1073741824 gives
            // id 0, and the layout resource is then looked up under key id + 1073741823.
            if (viewType >= 1073741823 && viewType < extraLayoutIds.size() + 1073741823) {
                // Return Layout
                final int id = extraLayoutIds.size() + 1073741823 - viewType - 1;
                return new BaseViewHolder(LayoutInflater.from(getContext())
                        .inflate(extraLayoutIds.get(id + 1073741823), parent, false));
            } else if (viewType == 536870911) {
                // Footer-View
                return new BaseViewHolder(footerView);
            } else {
                // Any other type is a data view type from the base adapter, so base types must not
                // equal the extra or footer constants.
                return createDataViewHolder(parent, viewType);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Must agree with getItemCount and onCreateViewHolder: the footer is matched first by
            // position, then extras by index, then data types at shifted positions.
            if (hasFooter && position == getItemCount() - 1) {
                return 536870911;
            } else if (position < extraLayoutIds.size()) {
                return position + 1073741823;
            } else {
                return getItemViewTypeBase(position - extraLayoutIds.size());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The offset is captured now, so extra layouts added after attach do not shift this
            // callback's positions.
            setListChangedCallback(new ListChangeCallback(extraLayoutIds.size()));
        }

        private void setFooterState(int state) {
            // Setting the same state does nothing. A new state is stored even without a footer, so
            // loadMore's checks still see it, but only a footer triggers a full rebind.
            if (state == footerState) {
                return;
            }

            footerState = state;
            if (!hasFooter) {
                return;
            }

            notifyDataSetChanged(); // Update footer item.
        }
    }
}
