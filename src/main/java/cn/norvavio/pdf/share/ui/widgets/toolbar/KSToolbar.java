package cn.norvavio.pdf.share.ui.widgets.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * The app's title bar: a back button on the left, a title, and up to four icon buttons and one
 * text button on the right. A right button shows only once it has an icon (or text); the first
 * one's icon may be given in the layout (rightButtonIconOne).
 */
public class KSToolbar extends LinearLayout {

    public interface LeftButtonClickListener extends View.OnClickListener {
    }

    public interface RightButtonOneClickListener extends View.OnClickListener {
    }

    public interface RightButtonTwoClickListener extends View.OnClickListener {
    }

    public interface RightButtonThreeClickListener extends View.OnClickListener {
    }

    public interface RightButtonFourClickListener extends View.OnClickListener {
    }

    /** Left button listener that can be written either as onClick(View) or as onLeftButtonClick(). */
    public abstract static class OnLeftButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onLeftButtonClick();
        }

        public void onLeftButtonClick() {
        }
    }

    /** Receives the text typed into a search field shown under the toolbar. */
    public interface SearchInputListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightTextButton;
    private final ImageView[] rightButtons = new ImageView[4];
    private EditText searchInput;

    public KSToolbar(Context context) {
        this(context, null);
    }

    public KSToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftButton = new ImageView(context);
        leftButton.setContentDescription("back");
        leftButton.setImageResource(R.drawable.public_back);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftButton, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTextButton = new TextView(context);
        rightTextButton.setVisibility(GONE);
        addView(rightTextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < rightButtons.length; i++) {
            rightButtons[i] = new ImageView(context);
            rightButtons[i].setVisibility(GONE);
            rightButtons[i].setScaleType(ImageView.ScaleType.CENTER);
            addView(rightButtons[i], new LayoutParams(size, size));
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KSToolbar);
        setRightButtonIconOne(a.getDrawable(R.styleable.KSToolbar_rightButtonIconOne));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButtonClickEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
    }

    public void setOnRightButtonOneClickListener(View.OnClickListener listener) {
        rightButtons[0].setOnClickListener(listener);
    }

    public void setOnRightButtonTwoClickListener(View.OnClickListener listener) {
        rightButtons[1].setOnClickListener(listener);
    }

    public void setOnRightButtonThreeClickListener(View.OnClickListener listener) {
        rightButtons[2].setOnClickListener(listener);
    }

    public void setOnRightButtonFourClickListener(View.OnClickListener listener) {
        rightButtons[3].setOnClickListener(listener);
    }

    public void setOnRightButtonTextClickListener(View.OnClickListener listener) {
        rightTextButton.setOnClickListener(listener);
    }

    public void setRightButtonText(CharSequence text) {
        rightTextButton.setText(text);
        rightTextButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void setRightIcon(int index, Drawable icon) {
        rightButtons[index].setImageDrawable(icon);
        rightButtons[index].setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setRightButtonIconOne(Drawable icon) {
        setRightIcon(0, icon);
    }

    public void setRightButtonIconTwo(Drawable icon) {
        setRightIcon(1, icon);
    }

    public void setRightButtonIconThree(Drawable icon) {
        setRightIcon(2, icon);
    }

    public void setRightButtonIconFour(Drawable icon) {
        setRightIcon(3, icon);
    }

    /** The search entry is the first right button. */
    public void setShowSearchIcon(boolean show) {
        rightButtons[0].setVisibility(show ? VISIBLE : GONE);
    }

    /** The search field; the first call puts it in the title's place. */
    public EditText getEditText() {
        if (searchInput == null) {
            searchInput = new EditText(getContext());
            searchInput.setSingleLine(true);
            titleView.setVisibility(GONE);
            addView(searchInput, indexOfChild(titleView) + 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return searchInput;
    }

    /** Hands every change of the search field's text to listener. */
    public void setSearchInputListener(final SearchInputListener listener) {
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
