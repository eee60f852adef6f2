package cn.norvavio.pdf.share.ui.widgets.loading;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * refresh and loadMore run on a background thread; applyPage and onPageApplied run on the main
 * thread.
 */
public interface PageLoader<T> {

    List<T> refresh();

    List<T> loadMore();

    /**
     * @param recyclerView 当前的列表
     * @param pageState    当前的数据拉取的方式
     * @param pageData     当前拉取到的数据
     * @return footer相应的状态
     */
    int applyPage(RecyclerView recyclerView, int pageState, List<T> pageData);

    /**
     * footerView is null when called after a page is applied.
     */
    void onPageApplied(View footerView, int pageState);
}
