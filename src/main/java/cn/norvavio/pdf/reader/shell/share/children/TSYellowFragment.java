/*
 * Supplies one share-card style to TSBaseFragment: its layout and the scroll, content and text
 * views from its binding. When the base reports a height shortfall, the text view's bottom padding
 * grows by that amount.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TextShareYellowBinding;

public final class TSYellowFragment extends TSBaseFragment<TextShareYellowBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_share_yellow_layout;
    }

    @Override
    public ScrollView getScrollView() {
        return getBinding().scrollView;
    }

    @Override
    public View getContentView() {
        return getBinding().contentView;
    }

    @Override
    public TextView getTextView() {
        return getBinding().textView;
    }

    @Override
    protected void onHeightShortfall(int shortfall) {
        TextView textView = getBinding().textView;
        // Adds to the current bottom padding rather than replacing it, so repeated calls
        // accumulate.
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom() + shortfall);
    }
}
