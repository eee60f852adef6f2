/*
 * Shows PIN entry as a row of pinLength digit cells fed by one EditText whose own text is drawn at
 * zero size: the EditText holds the real value and brings up the numeric keypad, and its
 * TextWatcher copies each character into the matching TextView cell. Cells are separated by
 * 1-pixel dividers, and the container, EditText and dividers switch colors with the EditText's
 * focus. A TextFinishListener hears every change and, once the text reaches pinLength characters,
 * the finished value. Cell count, color and text size come from XML attributes read in the
 * constructor before initViews builds the children.
 */
package cn.norvavio.pdf.share.ui.widgets;

import cn.norvavio.pdf.share.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.view.DotTransformationMethod;

public class PinCodeView extends RelativeLayout {
    /**
     * Default cell count; the constructor replaces it from pwdSize before any view is built.
     */
    private int pinLength = 6;

    private AppCompatEditText inputEdit;
    private LinearLayout container;
    private TextView[] pinViews;
    private View[] dividers;

    private Context context;

    private int pwdColor = Color.BLACK;
    /**
     * Drawable resources that updateFocusState applies to both the container and the EditText.
     */
    private int focusBackground = R.drawable.edit_focus_bg;
    private int unfocusBackground = R.drawable.edit_unfocus_bg;

    /**
     * In pixels; the constructor always overwrites this, so the 10 here never reaches initViews.
     */
    private float textSize = 10;

    private TextFinishListener finishListener;

    public PinCodeView(Context context) {
        this(context, null);
    }

    /**
     * Trimmed EditText text, or an empty string if the EditText has not been created.
     */
    public String getPwdText() {
        return inputEdit != null ? inputEdit
                .getText().toString().trim() : "";
    }

    /**
     * Applies only to the display cells; the EditText keeps TYPE_CLASS_NUMBER, so the keyboard
     * does not change.
     */
    public void setInputType(int inputType) {
        for (int i = 0, length = pinViews.length; i < length; i++) {
            pinViews[i].setInputType(inputType);
        }
    }

    public void setOnTextFinishListener(TextFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * true masks each cell with PasswordTransformationMethod and false uses
     * HideReturnsTransformationMethod, which shows the digits; either one replaces the
     * DotTransformationMethod set in initViews.
     */
    public void setShowPwd(boolean isShowPwd) {
        for (int i = 0, length = pinViews.length; i < length; i++) {
            if (isShowPwd) {
                pinViews[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                pinViews[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs contains the raw values for the XML attributes
        // that were specified in the layout, which don't include
        // attributes set by styles or themes, and which may have
        // unresolved references. Call obtainStyledAttributes()
        // to get the final values for each attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PinCodeView, 0, 0);
        // pwdSize is the digit count; the digits' text size comes from android:textSize.
        pinLength = a.getInteger(R.styleable.PinCodeView_pwdSize, 6);

        // Without pwdColor the digits are black.
        pwdColor = a.getColor(R.styleable.PinCodeView_pwdColor, Color.BLACK);

        // Read in pixels; without the attribute the digits are 10sp.
        textSize = a.getDimension(R.styleable.PinCodeView_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        a.recycle();

        // Must follow the attribute reads, because initViews sizes its arrays and styles the cells
        // from pinLength, pwdColor and textSize.
        initViews();
    }

    private void initViews() {
        inputEdit = new AppCompatEditText(context); // for onscreen virtual keypad
        inputEdit.setCursorVisible(false);
        inputEdit.setLongClickable(false);
        // Zero text size keeps the typed characters invisible, so only the cells show them.
        inputEdit.setTextSize(0.0f);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at pinLength characters, so the finish callback fires when the text reaches
        // exactly that length, e.g. on the sixth digit for the default of 6.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are refreshed before the listener runs, so onTextFinished is called with
                // the whole row already drawn.
                updateDigits(s);
                if (s.length() == pinLength && finishListener != null) {
                    finishListener.onTextFinished(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Puts the selection at the end of the text each time an edit begins, since the
                // cursor itself is hidden.
                Editable curText = inputEdit.getText();
                Selection.setSelection(curText, curText.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every change, deletions included, and before afterTextChanged, with the
                // text trimmed.
                if (finishListener != null) {
                    finishListener.onTextChanged2(s.toString().trim());
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The EditText is added first and fills the layout, so the container added next is drawn
        // over it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(inputEdit, params);

        /* Create container layout */
        container = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);

        pinViews = new TextView[pinLength];
        // pinLength cells need pinLength - 1 dividers; a pinLength of 0 gives a length of -1,
        // which throws NegativeArraySizeException.
        dividers = new View[pinViews.length - 1];

        LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 splits the row evenly among the cells, while each divider takes
        // a fixed 1 pixel.
        digitParams.weight = 1;
        digitParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                1, LayoutParams.MATCH_PARENT);

        for (int i = 0; i < pinViews.length; i++) {
            TextView digitView = new TextView(context); // onscreen digits
            digitView.setGravity(Gravity.CENTER);
            pinViews[i] = digitView;
            // textSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            pinViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            pinViews[i].setTextColor(pwdColor);
            pinViews[i].setInputType(InputType.TYPE_CLASS_TEXT);
            pinViews[i].setTransformationMethod(new DotTransformationMethod());
            container.addView(digitView, digitParams);
            // Dividers go only between cells, so 6 cells give a row of 11 children: cell, divider,
            // and so on, ending with a cell.
            if (i < pinViews.length - 1) {
                dividers[i] = new View(context);
                container.addView(dividers[i], dividerParams);
            }
        }
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusState(hasFocus);
            }
        });
        // Sets the unfocused look at once, before any focus event arrives.
        updateFocusState(false);
    }

    /**
     * Switches the container and EditText backgrounds, and the color of every divider, between the
     * blue-select and gray theme resources.
     */
    public void updateFocusState(boolean hasFocus) {
        if (hasFocus) {
            container.setBackgroundResource(focusBackground);
            inputEdit.setBackgroundResource(focusBackground);
            for (int i = 0; i < pinViews.length - 1; i++) {
                dividers[i].setBackgroundColor(getResources().getColor(R.color.public_theme_blue_select));
            }
        } else {
            container.setBackgroundResource(unfocusBackground);
            inputEdit.setBackgroundResource(unfocusBackground);
            for (int i = 0; i < pinViews.length - 1; i++) {
                dividers[i].setBackgroundColor(getResources().getColor(R.color.public_theme_gray));
            }
        }
    }

    /**
     * Writes character j of the text into cell j and blanks every cell past the text's length;
     * with 6 cells and text "123", cells 0 to 2 show 1, 2 and 3 and cells 3 to 5 are cleared. The
     * LengthFilter keeps the text at most pinLength long, so j always stays inside pinViews, and
     * the inner loop rewrites the same characters once per filled cell.
     */
    public void updateDigits(Editable s) {
        if (s.length() > 0) {
            int editLength = s.length();

            for (int i = 0; i < pinLength; i++) {
                if (i < editLength) {
                    for (int j = 0; j < editLength; j++) {
                        char digit = s.charAt(j);
                        pinViews[j].setText(String.valueOf(digit));
                    }
                } else {
                    pinViews[i].setText("");
                }
            }
        } else {
            for (int i = 0; i < pinLength; i++) {
                pinViews[i].setText("");
            }
        }
    }

    /**
     * onTextChanged2 gets the trimmed text on every change, while onTextFinished fires only once
     * the length reaches pinLength.
     */
    public interface TextFinishListener {
        /**
         * 输入回调
         *
         * @param text
         */
        void onTextChanged2(String text);

        /**
         * 输入完成回调
         *
         * @param text
         */
        void onTextFinished(String text);
    }
}
