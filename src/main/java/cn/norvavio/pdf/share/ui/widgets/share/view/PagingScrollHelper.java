package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView laid out by HorizontalPageLayoutManager stop on whole pages: when a
 * scroll settles, it snaps to the nearest page and reports the page shown.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;

    public void attachToRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getWidth() == 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int page = Math.round((float) offset / rv.getWidth());
                int target = page * rv.getWidth();
                if (target != offset) {
                    rv.smoothScrollBy(target - offset, 0);
                }
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageChanged(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof HorizontalPageLayoutManager)) {
            return 0;
        }
        return ((HorizontalPageLayoutManager) recyclerView.getLayoutManager()).getPageCount();
    }
}
