package cn.norvavio.pdf.picture.widgets;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll callback that touches the layout manager on every scroll event; that field is never
 * assigned here, so a subclass or caller must provide it first.
 */
public abstract class AllPictureOnScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        layoutManager.getChildCount();
        layoutManager.getItemCount();
    }

}
