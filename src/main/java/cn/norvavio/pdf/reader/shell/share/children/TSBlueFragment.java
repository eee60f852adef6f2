/*
 * Blue theme card that sizes itself after layout instead of by measuring. getContentView returns
 * null, so the base text watcher skips its height check, and onDataLoaded waits for the first
 * global layout of the container instead. It compares the laid-out height with the minimum and
 * pads the user-name or content section by the difference.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TextShareBlueBinding;

public final class TSBlueFragment extends TSBaseFragment<TextShareBlueBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_share_blue_layout;
    }

    @Override
    public ScrollView getScrollView() {
        return getBinding().scrollView;
    }

    @Override
    public TextView getTextView() {
        return getBinding().contentText;
    }

    /**
     * The listener removes itself on its first call, so the height check runs once, with a real
     * laid-out height from getHeight.
     */
    @Override
    protected void onDataLoaded(View emptyView, Bundle savedInstanceState, Object arguments) {
        super.onDataLoaded(emptyView, savedInstanceState, arguments);
        final View containerLayout = getBinding().containerLayout;
        containerLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int minHeight = getMinContentHeight();
                        int preferredHeight = containerLayout.getHeight();

                        // The shortfall is computed and applied before the minimum height is set,
                        // from the height the container had after layout.
                        if (preferredHeight < minHeight) {
                            onHeightShortfall(minHeight - preferredHeight);
                        }

                        containerLayout.setMinimumHeight(minHeight);
                        containerLayout.getParent().requestLayout();
                    }
                });
    }

    @Override
    protected void onHeightShortfall(int shortfall) {
        // With a user name the shortfall is added to the user-name section's top padding,
        // otherwise to the content section's bottom padding; a shortfall of 120 with an empty name
        // adds 120 to the content's bottom padding.
        boolean hasUserName = !TextUtils.isEmpty(viewModel.userName.get());
        TextShareBlueBinding binding = getBinding();
        View child = hasUserName ? binding.userNameLayout : binding.contentLayout;

        child.setPadding(child.getPaddingLeft(),
                hasUserName ? child.getPaddingTop() + shortfall : child.getPaddingTop(),
                child.getPaddingRight(),
                hasUserName ? child.getPaddingBottom() : child.getPaddingBottom() + shortfall);
    }

    /**
     * Returning null makes the base text watcher skip its measure step.
     */
    @Override
    public View getContentView() {
        return null;
    }
}
