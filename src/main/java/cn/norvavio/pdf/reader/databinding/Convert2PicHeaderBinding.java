package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding for layout/pdf_convert_pic_recycler_header; ConvertPicRecyclerHeaderBinding fills it.
 */
public abstract class Convert2PicHeaderBinding extends ViewDataBinding {

    public final ImageView headerImage;

    protected Convert2PicHeaderBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView headerImage) {
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
    }
}
