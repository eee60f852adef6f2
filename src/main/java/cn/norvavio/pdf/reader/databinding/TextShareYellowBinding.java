package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.share.children.TSViewModel;

/**
 * Binding for layout/pdf_text_share_yellow_layout; TextShareYellowLayoutBinding fills it.
 */
public abstract class TextShareYellowBinding extends ViewDataBinding {

    public final ScrollView scrollView;
    public final LinearLayout contentView;
    public final TextView textView;
    @Bindable
    protected TSViewModel viewModel;

    protected TextShareYellowBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ScrollView scrollView,
            LinearLayout contentView,
            TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.contentView = contentView;
        this.textView = textView;
    }

    public abstract void setViewModel(TSViewModel viewModel);

    public TSViewModel getViewModel() {
        return viewModel;
    }
}
