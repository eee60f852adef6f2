/*
 * Abstract binding base that keeps seven views of a scrolling layout and a @Bindable TSViewModel.
 * A subclass supplies the views to the constructor and implements setViewModel.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.shell.share.children.TSViewModel;

public abstract class TSBaseBinding extends ViewDataBinding {

    // fields
    public final ScrollView scrollView;
    public final LinearLayout containerLayout;
    public final TextView titleText;
    public final ImageView iconView;
    public final TextView contentText;
    public final TextView footerText;
    public final TextView countText;
    @Bindable
    protected TSViewModel viewModel;
    // end fields

    protected TSBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ScrollView scrollView,
            LinearLayout containerLayout,
            TextView titleText,
            ImageView iconView,
            TextView contentText,
            TextView footerText,
            TextView countText) {
        // localFieldCount sets how many observable slots a subclass may register. The views are
        // stored exactly as passed, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.contentText = contentText;
        this.footerText = footerText;
        this.countText = countText;
    }

    public abstract void setViewModel(TSViewModel viewModel);
}
