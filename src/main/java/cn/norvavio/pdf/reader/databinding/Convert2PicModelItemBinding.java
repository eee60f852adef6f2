package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for layout/pdf_convert_pic_model_recycler_item; ConvertPicModelRecyclerItemBinding fills it.
 */
public abstract class Convert2PicModelItemBinding extends ViewDataBinding {

    public final ImageView thumbnail;
    public final ImageView checkMark;
    public final TextView defaultTag;

    protected Convert2PicModelItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView thumbnail,
            ImageView checkMark,
            TextView defaultTag) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.checkMark = checkMark;
        this.defaultTag = defaultTag;
    }
}
