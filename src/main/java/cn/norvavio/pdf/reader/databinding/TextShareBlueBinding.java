package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.share.children.TSViewModel;

/**
 * Binding for layout/pdf_text_share_blue_layout; TextShareBlueLayoutBinding fills it.
 */
public abstract class TextShareBlueBinding extends ViewDataBinding {

    public final ScrollView scrollView;
    public final LinearLayout containerLayout;
    public final LinearLayout contentLayout;
    public final TextView contentText;
    public final LinearLayout userNameLayout;
    @Bindable
    protected TSViewModel viewModel;

    protected TextShareBlueBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ScrollView scrollView,
            LinearLayout containerLayout,
            LinearLayout contentLayout,
            TextView contentText,
            LinearLayout userNameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.userNameLayout = userNameLayout;
    }

    public abstract void setViewModel(TSViewModel viewModel);

    public TSViewModel getViewModel() {
        return viewModel;
    }
}
