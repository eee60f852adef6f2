package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.share.TextShareVM;

/**
 * Binding for layout/pdf_text_share_layout; TextShareLayoutBinding fills it.
 */
public abstract class TextShareBinding extends ViewDataBinding {

    public final FrameLayout shareTextContent;
    public final LinearLayout containerLayout;
    public final ImageView closeButton;
    public final ImageView defaultTheme;
    public final ImageView yellowTheme;
    public final ImageView blackTheme;
    public final ImageView blueTheme;
    public final TextView shareButton;
    @Bindable
    protected TextShareVM viewModel;

    protected TextShareBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            FrameLayout shareTextContent,
            LinearLayout containerLayout,
            ImageView closeButton,
            ImageView defaultTheme,
            ImageView yellowTheme,
            ImageView blackTheme,
            ImageView blueTheme,
            TextView shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.shareTextContent = shareTextContent;
        this.containerLayout = containerLayout;
        this.closeButton = closeButton;
        this.defaultTheme = defaultTheme;
        this.yellowTheme = yellowTheme;
        this.blackTheme = blackTheme;
        this.blueTheme = blueTheme;
        this.shareButton = shareButton;
    }

    public abstract void setViewModel(TextShareVM viewModel);

    public TextShareVM getViewModel() {
        return viewModel;
    }
}
