package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.compress.CompressVM;

/**
 * Binding for layout/pdf_compress_layout; PdfCompressLayoutBinding fills it.
 */
public abstract class CompressLayoutBinding extends ViewDataBinding {

    public final LinearLayout topBar;
    public final ImageView backButton;
    public final TextView highQuality;
    public final TextView normalQuality;
    public final TextView lowQuality;
    public final TextView shareButton;
    public final TextView openButton;
    public final LinearLayout bottomBar;
    @Bindable
    protected CompressVM viewModel;

    protected CompressLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout topBar,
            ImageView backButton,
            TextView highQuality,
            TextView normalQuality,
            TextView lowQuality,
            TextView shareButton,
            TextView openButton,
            LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.backButton = backButton;
        this.highQuality = highQuality;
        this.normalQuality = normalQuality;
        this.lowQuality = lowQuality;
        this.shareButton = shareButton;
        this.openButton = openButton;
        this.bottomBar = bottomBar;
    }

    public abstract void setViewModel(CompressVM viewModel);

    public CompressVM getViewModel() {
        return viewModel;
    }
}
