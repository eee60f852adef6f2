package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.reader.shell.imgpreview.ImgPreviewDialogVM;

/**
 * Binding for layout/pdf_img_preview_dialog; ImgPreviewDialogBinding fills it.
 */
public abstract class PdfImgPreviewDialogBinding extends ViewDataBinding {

    @Bindable
    protected ImgPreviewDialogVM vm;

    protected PdfImgPreviewDialogBinding(Object bindingComponent,
            View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVm(ImgPreviewDialogVM vm);

    public ImgPreviewDialogVM getVm() {
        return vm;
    }
}
