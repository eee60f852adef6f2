package cn.norvavio.pdf.share.ui.widgets.loading;

import android.support.v7.widget.RecyclerView;

/**
 * 结合上下拉刷新
 */
public final class RefreshConfig {
    /**
     * Recycle-View的滚动行为
     */
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Page-Loader，监听的主要的上下拉刷新，且根据当前的
     * 监听，那么后续的刷新的状态
     */
    PageLoader pageLoader;
    /**
     * 当前的Adapter，目前是增加尾部和刷新数据项的功能的，如果非继承的
     * 目前不支持
     */
    PDFRefreshRecyclerView.RefreshRecyclerAdapter adapter;
}
