package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import cn.norvavio.pdf.reader.shell.share.TextShareVM;

/**
 * Binding for layout/pdf_text_share_layout; TextShareLayoutBinding fills it.
 */
public abstract class TextShareBinding extends ViewDataBinding {

    public final FrameLayout shareTextContent;
    public final LinearLayout containerLayout;
    @Bindable
    protected TextShareVM viewModel;

    protected TextShareBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            FrameLayout shareTextContent,
            LinearLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.shareTextContent = shareTextContent;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(TextShareVM viewModel);

    public TextShareVM getViewModel() {
        return viewModel;
    }
}
