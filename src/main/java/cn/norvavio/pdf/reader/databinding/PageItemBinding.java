package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding for layout/pdf_convert_page_select_recycler_item; ConvertPageSelectRecyclerItemBinding fills it.
 */
public abstract class PageItemBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;

    protected PageItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView thumbnailImage) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
    }
}
