package cn.norvavio.pdf.viewer.shell.annotation.widget.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a normal gap left of each item, a wider edge gap before the first and after the last. A
 * single item gets both edge gaps.
 */
public class SlideDrawDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int spacing;

    public SlideDrawDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.left = edgeSpacing;
        }
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = edgeSpacing;
        }
    }
}
