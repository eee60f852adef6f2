package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

/**
 * Binding for layout/pdf_thumbnail_recycler_item; ThumbnailRecyclerItemBinding fills it.
 */
public abstract class ThumbnailPreviewItemBinding extends ViewDataBinding {

    public final KImageView imageView;
    public final TextView pageNumText;

    protected ThumbnailPreviewItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            KImageView imageView,
            TextView pageNumText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.pageNumText = pageNumText;
    }
}
