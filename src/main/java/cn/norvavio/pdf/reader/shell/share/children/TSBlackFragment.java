/*
 * Black theme card with its own layout, generated as TSBaseBinding: it hands the base class its
 * scroll view, container layout and footer text, and leaves the shortfall hook empty, so a short
 * card only gets its minimum height.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TSBaseBinding;

public final class TSBlackFragment extends TSBaseFragment<TSBaseBinding> {

    @Override
    public View getContentView() {
        return getBinding().containerLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_share_black_layout;
    }

    @Override
    public ScrollView getScrollView() {
        return getBinding().scrollView;
    }

    /**
     * This footer text is the view whose first change starts the base class's height check.
     */
    @Override
    public TextView getTextView() {
        return getBinding().footerText;
    }

    @Override
    protected void onHeightShortfall(int shortfall) {
    }
}
