package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for layout/pdf_toolbar_decrypt_layout; ToolbarDecryptLayoutBinding fills it.
 */
public abstract class ToolBarInflatedBinding extends ViewDataBinding {

    public final TextView toast;
    public final ImageView closeButton;
    public final TextView feedbackButton;

    protected ToolBarInflatedBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView toast,
            ImageView closeButton,
            TextView feedbackButton) {
        super(bindingComponent, root, localFieldCount);
        this.toast = toast;
        this.closeButton = closeButton;
        this.feedbackButton = feedbackButton;
    }
}
