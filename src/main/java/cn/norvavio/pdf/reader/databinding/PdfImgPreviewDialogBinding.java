package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.imgpreview.ImgPreviewDialogVM;

/**
 * Binding for layout/pdf_img_preview_dialog; ImgPreviewDialogBinding fills it.
 */
public abstract class PdfImgPreviewDialogBinding extends ViewDataBinding {

    public final TextView saveButton;
    public final TextView shareButton;
    public final TextView cancelButton;
    @Bindable
    protected ImgPreviewDialogVM vm;

    protected PdfImgPreviewDialogBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView saveButton,
            TextView shareButton,
            TextView cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setVm(ImgPreviewDialogVM vm);

    public ImgPreviewDialogVM getVm() {
        return vm;
    }
}
