/*
 * Default theme card: it hands the base class its scroll view, content view and content text. The
 * base watcher measures the content view, and any shortfall is added to the footer's top padding,
 * so a card that is 150 pixels short pushes the footer down by 150 and reaches the minimum height.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TextShareDefaultBinding;

public final class TSDefaultFragment extends TSBaseFragment<TextShareDefaultBinding> {

    @Override
    public View getContentView() {
        return getBinding().contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_share_default_layout;
    }

    @Override
    public ScrollView getScrollView() {
        return getBinding().scrollView;
    }

    @Override
    public TextView getTextView() {
        return getBinding().contentText;
    }

    @Override
    protected void onHeightShortfall(int shortfall) {
        View footerLayout = getBinding().footerLayout;
        footerLayout.setPadding(footerLayout.getPaddingLeft(), footerLayout.getPaddingTop() + shortfall, footerLayout.getPaddingRight(), footerLayout.getPaddingBottom());
    }
}
