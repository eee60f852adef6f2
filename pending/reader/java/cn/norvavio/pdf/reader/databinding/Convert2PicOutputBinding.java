package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

/**
 * Binding for layout/pdf_convert_pic_output_pop_window; ConvertPicOutputPopWindowBinding fills it.
 */
public abstract class Convert2PicOutputBinding extends ViewDataBinding {

    @Bindable
    protected Convert2PicPreviewVM viewModel;

    protected Convert2PicOutputBinding(Object bindingComponent,
            View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(Convert2PicPreviewVM viewModel);

    public Convert2PicPreviewVM getViewModel() {
        return viewModel;
    }
}
