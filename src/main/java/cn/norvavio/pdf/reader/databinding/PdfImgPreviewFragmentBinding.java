package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.view.PhotoView;

/**
 * Binding for layout/pdf_img_preview_fragment; ImgPreviewFragmentBinding fills it.
 */
public abstract class PdfImgPreviewFragmentBinding extends ViewDataBinding {

    public final PhotoView photoView;

    protected PdfImgPreviewFragmentBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            PhotoView photoView) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
    }
}
