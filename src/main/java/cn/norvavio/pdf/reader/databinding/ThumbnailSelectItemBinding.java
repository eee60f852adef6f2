package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

/**
 * Binding for layout/pdf_thumbnail_select_recycler_item; ThumbnailSelectRecyclerItemBinding fills it.
 */
public abstract class ThumbnailSelectItemBinding extends ViewDataBinding {

    public final KImageView imageView;
    public final ImageView ivSelector;
    public final TextView pageNumText;

    protected ThumbnailSelectItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            KImageView imageView,
            ImageView ivSelector,
            TextView pageNumText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.ivSelector = ivSelector;
        this.pageNumText = pageNumText;
    }
}
