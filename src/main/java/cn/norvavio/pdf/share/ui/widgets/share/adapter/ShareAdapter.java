package cn.norvavio.pdf.share.ui.widgets.share.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.databinding.ShareItemBaseBinding;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

/**
 * Cells of the share grid (share_item_layout): the target's icon and title. With an available
 * width set, each cell takes a quarter of it, four cells to a row.
 */
public class ShareAdapter extends BaseRecyclerAdapter<ShareItem, ShareItemBaseBinding> {

    private static final int COLUMNS = 4;
    private int availableWidth;
    private int textColor = Integer.MIN_VALUE;

    public ShareAdapter(Context context) {
        super(context, R.layout.share_item_layout);
    }

    public void setAvailableWidth(int width) {
        this.availableWidth = width;
    }

    /** The titles' colour; Integer.MIN_VALUE keeps the layout's. */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public void bindItem(ShareItemBaseBinding binder, ShareItem item, int position) {
        binder.setItem(item);
        binder.executePendingBindings();
        if (textColor != Integer.MIN_VALUE) {
            binder.title.setTextColor(textColor);
        }
        if (availableWidth > 0) {
            ViewGroup.LayoutParams params = binder.getRoot().getLayoutParams();
            if (params != null) {
                params.width = availableWidth / COLUMNS;
                binder.getRoot().setLayoutParams(params);
            }
        }
    }
}
