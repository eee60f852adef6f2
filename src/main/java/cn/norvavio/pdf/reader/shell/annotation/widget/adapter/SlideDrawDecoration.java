/*
 * Sets horizontal gaps around annotation option rows: each item gets itemSpacing on its left, and
 * the first and last items get edgeSpacing at their outer edges.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideDrawDecoration extends RecyclerView.ItemDecoration {
    private int itemSpacing;
    private int edgeSpacing;

    public SlideDrawDecoration(int itemSpacing, int edgeSpacing) {
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with three items, spacing 8 and edge 16, the left gaps are 16, 8 and 8, and
        // the last item also gets 16 on its right; a single item gets 16 on both sides.
        outRect.left = itemSpacing;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = edgeSpacing;
        }
        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = edgeSpacing;
        }

    }
}
