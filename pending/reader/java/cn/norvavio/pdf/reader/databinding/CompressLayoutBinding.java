package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.norvavio.pdf.reader.shell.compress.CompressVM;

/**
 * Binding for layout/pdf_compress_layout; PdfCompressLayoutBinding fills it.
 */
public abstract class CompressLayoutBinding extends ViewDataBinding {

    public final LinearLayout topBar;
    public final ImageView backButton;
    public final LinearLayout bottomBar;
    @Bindable
    protected CompressVM viewModel;

    protected CompressLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout topBar,
            ImageView backButton,
            LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
    }

    public abstract void setViewModel(CompressVM viewModel);

    public CompressVM getViewModel() {
        return viewModel;
    }
}
