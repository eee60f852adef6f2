/*
 * Builds three grid spacing decorations, for 2, 3 and 4 columns, once from dp values converted to
 * pixels, and hands out the one that matches a column count.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.share.ui.widgets.recycler.GridSpacingItemDecoration;
import cn.norvavio.pdf.share.util.DisplayUtils;

public class ThumbnailDecorations {

    private GridSpacingItemDecoration columns2Decoration = null;
    private GridSpacingItemDecoration columns3Decoration = null;
    private GridSpacingItemDecoration columns4Decoration = null;

    public ThumbnailDecorations(Context context) {
        columns2Decoration = new GridSpacingItemDecoration(2,
                DisplayUtils.dipToPx(context.getApplicationContext(), 40),
                DisplayUtils.dipToPx(context.getApplicationContext(), 24));
        columns3Decoration = new GridSpacingItemDecoration(3,
                DisplayUtils.dipToPx(context.getApplicationContext(), 10),
                DisplayUtils.dipToPx(context.getApplicationContext(), 24));
        columns4Decoration = new GridSpacingItemDecoration(4,
                DisplayUtils.dipToPx(context.getApplicationContext(), 32),
                DisplayUtils.dipToPx(context.getApplicationContext(), 24));
    }

    public RecyclerView.ItemDecoration getDecoration(int columnCount) {
        if (columnCount == 2) {
            return columns2Decoration;
        }
        if (columnCount == 3) {
            return columns3Decoration;
        }
        if (columnCount == 4) {
            return columns4Decoration;
        }
        // The same instance comes back on every call, so a caller can later remove the decoration
        // it added; any count other than 2, 3 or 4 gives null.
        return null;
    }
}
