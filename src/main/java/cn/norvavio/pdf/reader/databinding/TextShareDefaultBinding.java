package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.share.children.TSViewModel;

/**
 * Binding for layout/pdf_text_share_default_layout; TextShareDefaultLayoutBinding fills it.
 */
public abstract class TextShareDefaultBinding extends ViewDataBinding {

    public final ScrollView scrollView;
    public final LinearLayout contentView;
    public final TextView contentText;
    public final LinearLayout footerLayout;
    @Bindable
    protected TSViewModel viewModel;

    protected TextShareDefaultBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ScrollView scrollView,
            LinearLayout contentView,
            TextView contentText,
            LinearLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.contentView = contentView;
        this.contentText = contentText;
        this.footerLayout = footerLayout;
    }

    public abstract void setViewModel(TSViewModel viewModel);

    public TSViewModel getViewModel() {
        return viewModel;
    }
}
