package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

/**
 * Binding for layout/pdf_convert_pic_output_pop_window; ConvertPicOutputPopWindowBinding fills it.
 */
public abstract class Convert2PicOutputBinding extends ViewDataBinding {

    public final TextView pageButton;
    public final TextView previewButton;
    public final TextView secondaryButton;
    @Bindable
    protected Convert2PicPreviewVM viewModel;

    protected Convert2PicOutputBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView pageButton,
            TextView previewButton,
            TextView secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.pageButton = pageButton;
        this.previewButton = previewButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setViewModel(Convert2PicPreviewVM viewModel);

    public Convert2PicPreviewVM getViewModel() {
        return viewModel;
    }
}
