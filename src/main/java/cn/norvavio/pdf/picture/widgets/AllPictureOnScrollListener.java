package cn.norvavio.pdf.picture.widgets;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll callback that touches the layout manager on every scroll event; that field is taken
 * from the scrolled RecyclerView on each event.
 */
public abstract class AllPictureOnScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        layoutManager = recyclerView.getLayoutManager();
        layoutManager.getChildCount();
        layoutManager.getItemCount();
    }

}
