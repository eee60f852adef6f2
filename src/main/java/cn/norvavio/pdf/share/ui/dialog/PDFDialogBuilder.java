/*
 * Builds styled AlertDialogs on top of the support AlertDialog.Builder: setters record listeners,
 * colors and an optional text input, and show() creates the dialog, shows it and then restyles it
 * in place. Button click listeners are stored in a SparseArray alongside the ones given to the
 * base builder, so show() can rebind them when autoDismiss is off and can find the back-key
 * listener. The input layout and edit text are shared fields read by the input setters, show(),
 * the padding pass and the text watcher. reset() clears them and the listeners whenever a dialog
 * is dismissed or cancelled.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CheckableImageButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * AlertDialog builder that adds an optional text input, per-button styling, a back-key callback
 * and a re-layout of the padding. Call show() to build and show the dialog. The result of create() comes
 * back unstyled.
 */
public final class PDFDialogBuilder extends AlertDialog.Builder {
    /**
     * Edit text of the current input view; non-null only between an input setter and reset(). Its
     * presence switches show() into input mode and changes the padding rules.
     */
    private TextInputEditText inputEditText;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Filled by bindInputWatcher with the button tied to the input; the IME action handler clicks
     * it.
     */
    private WeakReference<Button> inputButtonRef;
    private TextInputLayout inputLayout;
    /**
     * Integer.MIN_VALUE means no input button has been chosen. In that case show() adds a default OK
     * positive button.
     */
    private int inputButtonId = Integer.MIN_VALUE;
    /**
     * When false, show() puts its own click handlers on the buttons so a click runs the listener
     * without closing the dialog.
     */
    private boolean autoDismiss = true;
    /**
     * Keyed by the AlertDialog button constants, which are negative, and by KeyEvent.KEYCODE_BACK
     * for the back-key listener, so the keys cannot collide.
     */
    private SparseArray<DialogInterface.OnClickListener> buttonClickListeners = new SparseArray<>(3);

    /**
     * Holds color resource ids per button; SparseIntArray.get returns 0 for a missing key, which
     * the styling code treats as use the default color.
     */
    private SparseIntArray buttonTextColors = new SparseIntArray(3);

    /**
     * Text sizes in sp per button; a missing key reads as 0 and the button falls back to 16sp.
     */
    private SparseIntArray buttonTextSizes = new SparseIntArray(3);

    /**
     * Integer.MIN_VALUE marks each of these colors as unset, so applyColors leaves the matching
     * views alone; any other int, including 0, is applied as an ARGB color.
     */
    private int backgroundColor = Integer.MIN_VALUE;
    private int textColor = Integer.MIN_VALUE;
    private int titleColor = Integer.MIN_VALUE;

    private DialogInterface.OnShowListener showListener;

    @Override
    @Deprecated
    public AlertDialog create() {
        return super.create();
    }

    public PDFDialogBuilder(Context context) {
        super(context, R.style.PDFCommonDialogStyle);
        // Both listeners are registered with the base builder at construction, so every dialog it
        // creates runs reset() before the caller's callback; setDismissCallback only swaps the
        // stored callback.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reset();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        // Dialog.cancel() also dismisses, so a cancel runs reset() twice; the second pass finds
        // inputEditText null and posts no keyboard hide.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                reset();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }

    public PDFDialogBuilder setBackgroundColor2(int color) {
        this.backgroundColor = color;
        return this;
    }

    public PDFDialogBuilder setTextColor2(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * Reworks spacing once the dialog is on screen. The title and the message each count as valid
     * when visible with non-empty text, and the four combinations pick different dimension
     * adjustments, with separate rules for dialogs with and without an input. A
     * NullPointerException from any step ends the rest silently.
     */
    private void adjustDialogPadding(AlertDialog dialog) {
        try {
            TextView tv = (TextView) dialog.findViewById(R.id.alertTitle);
            boolean isTitleValid = false;
            if (tv != null) {
                // The title's bottom padding grows here and may change again below, so the later
                // adjustments are relative to this value.
                tv.setTextAppearance(getContext(), R.style.AlertDialog_Title);
                tv.setPadding(tv.getPaddingLeft(),
                        tv.getPaddingTop() + getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_top),
                        tv.getPaddingRight(),
                        tv.getPaddingBottom() + getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom));
                isTitleValid = tv.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tv.getText());
            }

            View contentRoot = dialog.findViewById(R.id.contentPanel);
            if (contentRoot != null) {
                contentRoot.setMinimumHeight(0);
                TextView message = contentRoot.findViewById(android.R.id.message);
                if (message != null) {
                    message.setTextAppearance(getContext(), R.style.AlertDialog_Message);
                    // Only the exact type TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, as
                    // createInputView sets for passwords, turns the message gray; other input
                    // types keep the message style color.
                    if (this.inputEditText != null && this.inputEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        message.setTextColor(getContext().getResources().getColor(R.color.public_alert_gray));
                    }
                }

                boolean isContentValid = message != null && message.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(message.getText());
                // With an input, the input layout's top margin is added to (abs false), not
                // replaced, so it builds on the margin from the layout file.
                if (this.inputEditText != null) {
                    if (isTitleValid && !isContentValid) {
                        tv.setPadding(tv.getPaddingLeft(),
                                tv.getPaddingTop(),
                                tv.getPaddingRight(),
                                tv.getPaddingBottom() + getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_1));
                    } else if (!isTitleValid && isContentValid) {
                        applyMargin(this.inputLayout,
                                Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_2),
                                false);
                    } else if (isTitleValid && isContentValid) {
                        tv.setPadding(tv.getPaddingLeft(),
                                tv.getPaddingTop(),
                                tv.getPaddingRight(),
                                tv.getPaddingBottom() - getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_3_1));

                        applyMargin(this.inputLayout,
                                Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_3_2),
                                false);
                    } else {
                        applyMargin(this.inputLayout,
                                Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_4),
                                false);
                    }
                } else {
                    // Without an input, only the message-only and title-plus-message cases change
                    // spacing; a title alone or neither keeps the padding set above.
                    if (!isTitleValid && isContentValid) {
                        applyMargin(message, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_6),
                                false);
                    } else if (isTitleValid && isContentValid) {
                        tv.setPadding(tv.getPaddingLeft(),
                                tv.getPaddingTop(),
                                tv.getPaddingRight(),
                                tv.getPaddingBottom() - getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_5));
                    }
                }
            }

            View button = dialog.findViewById(R.id.buttonPanel);
            if (button != null) {
                // Adds to the button row's top padding, widening the gap between content and
                // buttons.
                button.setPadding(button.getPaddingLeft(),
                        button.getPaddingTop() + getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_button_top),
                        button.getPaddingRight(),
                        button.getPaddingBottom());
            }

            View custom = dialog.findViewById(R.id.customPanel);
            if (custom != null) {
                custom.setMinimumHeight(0);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * The keyboard hide is posted 500 ms later using a local copy of the edit text, because the
     * field is nulled immediately below.
     */
    private void reset() {
        if (inputEditText != null) {
            final TextInputEditText editText = inputEditText;
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftKeyboardUtil.hideKeyboard(editText);
                }
            }, 500L);
        }

        // Clearing here keeps one dialog's listeners and input view out of the next build;
        // inputButtonId is left as it is.
        buttonClickListeners.clear();
        inputLayout = null;
        inputEditText = null;
    }

    /**
     * Reads TextInputLayout's private password toggle by reflection on the layout's runtime class.
     * Any lookup or access failure is printed and yields null, and the caller then skips the
     * toggle sizing.
     */
    private CheckableImageButton getPasswordToggleView() {
        if (inputLayout != null) {
            try {
                Field field = inputLayout.getClass().getDeclaredField("mPasswordToggleView");
                field.setAccessible(true);
                return (CheckableImageButton) field.get(inputLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public PDFDialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    //================================================================================
    // Input
    //================================================================================
    private View createInputView(CharSequence inputText, CharSequence hint, final boolean password, boolean singleLine) {
        // A fresh layout is inflated on each call and replaces the shared inputLayout and
        // inputEditText, so after two input setters only the last view is wired to the fields.
        inputLayout = (TextInputLayout) View.inflate(getContext(), R.layout.share_alert_input_layout, null);
        inputEditText = inputLayout.findViewById(R.id.alert_input);

        // Password fields are always single line; other multi-line inputs grow to at most 12
        // lines.
        if (singleLine || password) {
            inputEditText.setSingleLine(true);
        } else {
            inputEditText.setMaxLines(12);
        }

        if (password) {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Caps input at 255 characters; setInputFilters replaces this whole array, so the cap goes
        // away unless the caller includes one.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        inputEditText.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        inputEditText.setText(!TextUtils.isEmpty(inputText) ? inputText : "");
        // Puts the cursor after the initial text, for example at 5 for "hello", or at 0 when there
        // is none.
        inputEditText.setSelection(!TextUtils.isEmpty(inputText) ? inputText.length() : 0);
        inputEditText.requestFocus();
        // Requests the keyboard 100 ms later, once the view has had a chance to attach and take
        // focus.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showKeyboard(inputEditText);
            }
        }, 100L);

        // Runs once: on the first layout the listener removes itself, then gives the edit text a
        // minimum height and the password toggle, if found, a minimum size from
        // public_alert_toggle_min_size.
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int toggleSize = getContext().getResources().getDimensionPixelSize(R.dimen.public_alert_toggle_min_size);
                ImageButton toggleButton;
                if (password && (toggleButton = getPasswordToggleView()) != null) {
                    toggleButton.setMinimumHeight(toggleSize);
                    toggleButton.setMinimumWidth(toggleSize);
                }

                inputEditText.setMinimumHeight(toggleSize);
                inputLayout.requestLayout();
            }
        });

        return inputLayout;
    }

    /**
     * Setting a View.OnClickListener replaces AlertDialog's own button handling, which would close
     * the dialog after the click. The dialog therefore stays open and the stored listener is
     * called with the dialog and the button id. Buttons without a stored listener keep the default
     * behavior.
     */
    private void bindButtonClicks(final AlertDialog dialog) {
        int buttons[] = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (final int buttonId : buttons) {
            Button button = dialog.getButton(buttonId);
            final DialogInterface.OnClickListener listener = buttonClickListeners.get(buttonId);
            if (button != null && listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, buttonId);
                    }
                });
            }
        }
    }

    public PDFDialogBuilder setInput(CharSequence inputText, CharSequence hint) {
        return setInputWithOptions(inputText, hint, false, false);
    }

    public PDFDialogBuilder setSingleLineInput(CharSequence inputText, boolean singleLine) {
        return setInputWithOptions(inputText, null, false, singleLine);
    }

    /**
     * Same as setSingleLineInput; neither sets a hint.
     */
    public PDFDialogBuilder setInputText(CharSequence inputText, boolean singleLine) {
        return setSingleLineInput(inputText, singleLine);
    }

    public PDFDialogBuilder setInputPositiveButton(CharSequence text, InputClickListener clickListener, int buttonId) {
        return setInputButton(text, clickListener, buttonId);
    }

    /**
     * Hands the new input view to the base builder as the dialog's custom view, replacing any view
     * set earlier.
     */
    public PDFDialogBuilder setInputWithOptions(CharSequence inputText, CharSequence hint, boolean password, boolean singleLine) {
        super.setView(createInputView(inputText, hint, password, singleLine));
        return this;
    }

    /**
     * Needs an input setter to have run first, since inputEditText is passed through
     * requireNonNull. The listener gets the layout and edit text now, and buttonId picks the
     * button slot. An id other than the three AlertDialog buttons is still stored but adds no
     * button.
     */
    public PDFDialogBuilder setInputButton(CharSequence text, final InputClickListener clickListener, final int buttonId) {
        ObjectUtils.requireNonNull(inputEditText, "Please call setInputEditText method to set input view, or call setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        final TextInputEditText editText = inputEditText;
        if (clickListener != null) {
            clickListener.setInput(inputLayout, editText);
        }
        // Recording the id stops show() from adding its default OK button and tells
        // bindInputWatcher which button follows the text.
        inputButtonId = buttonId;
        switch (buttonId) {
            case AlertDialog.BUTTON_POSITIVE:
                setPositiveButton(text, clickListener);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                setNegativeButton(text, clickListener);
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                setNeutralAction(text, clickListener);
                break;
        }

        return this;
    }

    /**
     * Each existing button gets the button text style, a size from buttonTextSizes or 16sp, and a
     * color from buttonTextColors (read as a resource id) or R.color.text_color. It also gets a
     * right margin. The buttons' shared parent then gets a 3dp bottom margin.
     */
    private void styleButtons(AlertDialog dialog) {
        Button button;
        ViewGroup parent = null;
        int buttons[] = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int id : buttons) {
            if ((button = dialog.getButton(id)) != null) {
                button.setTextAppearance(getContext(), R.style.AlertDialog_Button);

                int size = buttonTextSizes.get(id);
                if (size > 0) {
                    button.setTextSize(size);
                } else {
                    button.setTextSize(16);
                }

                int clr = buttonTextColors.get(id);
                if (clr > 0) {
                    button.setTextColor(dialog.getContext().getResources().getColor(clr));
                } else {
                    button.setTextColor(dialog.getContext().getResources().getColor(R.color.text_color));
                }

                // Margin
                if (id != AlertDialog.BUTTON_POSITIVE) {
                    applyMargin(button, Gravity.END, getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_button_left_margin), true);
                }
                // Both checks set rightMargin absolutely: negative gets
                // public_alert_button_left_margin, positive gets public_alert_button_midd_margin,
                // and neutral passes both checks so the second value wins.
                if (id != AlertDialog.BUTTON_NEGATIVE) {
                    applyMargin(button, Gravity.END, getContext().getResources().getDimensionPixelOffset(R.dimen.public_alert_button_midd_margin), true);
                }

                // The first button with a ViewGroup parent gives the container whose bottom margin
                // is set after the loop.
                if (parent == null && button.getParent() != null && button.getParent() instanceof ViewGroup) {
                    parent = (ViewGroup) button.getParent();
                }
            }
        }

        if (parent != null) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            if (margin != null) {
                margin.bottomMargin = DisplayUtils.dipToPx(getContext(), 3);
                parent.setLayoutParams(margin);
            }
        }
    }

    /**
     * Replaces every filter on the edit text, the 255-character cap included; a null or empty
     * array leaves the current filters.
     */
    public PDFDialogBuilder setInputFilters(InputFilter filters[]) {
        ObjectUtils.requireNonNull(inputEditText, "Please call setInputEditText method to set input view, or call setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        final TextInputEditText editText = inputEditText;
        if (filters != null && filters.length > 0) {
            editText.setFilters(filters);
        }
        return this;
    }

    /**
     * A negative inputType or imeOptions leaves that setting unchanged. The field is always forced
     * single-line, and imeOptions doubles as the action id that triggers the input button.
     */
    public PDFDialogBuilder setInputConfig(int inputType, final int imeOptions, KeyListener keyListener) {
        ObjectUtils.requireNonNull(inputEditText, "Please call setInputEditText method to set input view, or call setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        final TextInputEditText editText = inputEditText;
        if (imeOptions >= 0) {
            editText.setImeOptions(imeOptions);
        }

        if (inputType >= 0) {
            editText.setInputType(inputType);
        }

        if (keyListener != null) {
            editText.setKeyListener(keyListener);
        }

        editText.setSingleLine(true);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A matching IME action with non-empty text clicks the input button, so it takes
                // the same path as a tap and returns whether a click listener ran. Otherwise false
                // lets the editor handle the action.
                if (actionId == imeOptions) {
                    if (inputButtonRef != null && inputButtonRef.get() != null && !TextUtils.isEmpty(inputEditText.getEditableText())) {
                        return inputButtonRef.get().performClick();
                    }
                }

                return false;
            }
        });
        return this;
    }

    /**
     * Stored under KEYCODE_BACK; show() installs it as the dialog's key listener, which replaces
     * one given through setOnKeyListener.
     */
    public PDFDialogBuilder setBackKeyListener(DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(KeyEvent.KEYCODE_BACK, listener);
        return this;
    }

    /**
     * The value is later read as a color resource id, and only values above 0 are used. An ARGB
     * color such as 0xFF000000 is negative as an int and so falls back to the default.
     */
    public PDFDialogBuilder setButtonTextColor(int which, int color) {
        buttonTextColors.put(which, color);
        return this;
    }

    public PDFDialogBuilder setButtonColor(int which, int colorResId) {
        return setButtonTextColor(which, colorResId);
    }

    /**
     * Sets (abs true) or adds to (abs false) one side of a view's MarginLayoutParams; a topMargin
     * of 8 with margin 4 and abs false becomes 12. START and END write leftMargin and rightMargin,
     * and views without margin params are left alone.
     */
    private void applyMargin(View view, int location, int margin, boolean abs) {
        if (view.getLayoutParams() != null
                && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            switch (location) {
                case Gravity.TOP:
                    margins.topMargin = abs ? margin : margins.topMargin + margin;
                    break;
                case Gravity.START:
                    margins.leftMargin = abs ? margin : margins.leftMargin + margin;
                    break;
                case Gravity.END:
                    margins.rightMargin = abs ? margin : margins.rightMargin + margin;
                    break;
                case Gravity.BOTTOM:
                    margins.bottomMargin = abs ? margin : margins.bottomMargin + margin;
                    break;
            }
            view.setLayoutParams(margins);
        }
    }

    @Override
    public PDFDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public PDFDialogBuilder setTitleRes(int stringId) {
        super.setMessage(stringId);
        return this;
    }

    public PDFDialogBuilder setPositiveButtonRes(int stringId, DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(AlertDialog.BUTTON_POSITIVE, listener);
        super.setPositiveButton(stringId, listener);
        return this;
    }

    @Override
    public AlertDialog show() {
        // An input with no chosen button gets a positive OK button whose onConfirm does nothing;
        // with autoDismiss on, AlertDialog closes the dialog after the tap.
        if (inputEditText != null && inputButtonId == Integer.MIN_VALUE) {
            setInputButton(BaseApplication.getInstance().getResources().getString(android.R.string.ok), new InputClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
                }
            }, AlertDialog.BUTTON_POSITIVE);
        }

        // Calls the base create() directly; the dialog is shown before styling because getButton
        // only returns the buttons once the dialog has been created.
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(this.showListener);
        dialog.show();
        // Later steps override this one: bindInputWatcher resets the input button's size and
        // color, and applyColors, last of all, recolors every button when textColor is set.
        styleButtons(dialog);

        if (inputEditText != null) {
            // register watcher
            bindInputWatcher(dialog, inputButtonId);
        }

        if (!autoDismiss) {
            // register click callback
            bindButtonClicks(dialog);
        }

        // Installed after creation, so this key listener replaces any one passed to the base
        // builder.
        if (buttonClickListeners.get(KeyEvent.KEYCODE_BACK) != null) {
            installBackKeyListener(dialog, buttonClickListeners.get(KeyEvent.KEYCODE_BACK));
        }

        // Listeners are cleared after binding, so a second show() on this builder binds no click or
        // back listeners.
        buttonClickListeners.clear();

        adjustDialogPadding(dialog);

        // Apply custom background and text colors
        applyColors(dialog);
        return dialog;
    }

    /**
     * Ties the button whose id equals inputButtonId to the edit text: it starts enabled only when
     * the text is non-empty, then toggles on each edit. Without a stored color resource it gets
     * the public_alert_dialog_button_color state list. Other buttons are untouched.
     */
    private void bindInputWatcher(final AlertDialog dialog, final int inputButtonId) {
        int buttons[] = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (final int id : buttons) {
            final Button button = dialog.getButton(id);
            if (button != null) {
                final boolean needEnable = inputButtonId == id;

                if (needEnable && inputEditText != null) {
                    inputButtonRef = new WeakReference<>(button);
                    // init
                    button.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));

                    int size = buttonTextSizes.get(id);
                    if (size > 0) {
                        button.setTextSize(size);
                    } else {
                        button.setTextSize(16);
                    }

                    int clr = buttonTextColors.get(id);
                    if (clr > 0) {
                        button.setTextColor(dialog.getContext().getResources().getColor(clr));
                    } else {
                        button.setTextColor(getContext().getResources().getColorStateList(R.color.public_alert_dialog_button_color));
                    }

                    // Uses the afterTextChanged-only adapter below; the watcher holds the button
                    // directly, not through the weak reference.
                    inputEditText.addTextChangedListener(new TextChangeWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            button.setEnabled(!TextUtils.isEmpty(s));
                        }
                    });
                }
            }
        }
    }

    /**
     * setInputButton uses this for the neutral slot; like the other button setters it stores the
     * listener for bindButtonClicks.
     */
    public PDFDialogBuilder setNeutralAction(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(AlertDialog.BUTTON_NEUTRAL, listener);
        super.setNeutralButton(text, listener);
        return this;
    }

    private void installBackKeyListener(AlertDialog dialog, final DialogInterface.OnClickListener listener) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed for both its down and up events, and the listener runs
                // once for each press, on the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        listener.onClick(dialog, keyCode);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adapter with empty beforeTextChanged and onTextChanged so subclasses only implement
     * afterTextChanged.
     */
    private abstract class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * textColor recolors the title, message, every button and the input text, then titleColor
     * overrides the title only. Any exception, such as a null title view reaching the cast and
     * setTextColor, ends the remaining steps silently, skipping the later colors.
     */
    private void applyColors(AlertDialog dialog) {
        try {
            if (backgroundColor != Integer.MIN_VALUE) {
                View parentPanel = dialog.findViewById(R.id.parentPanel);
                ObjectUtils.requireNonNull(parentPanel);
                parentPanel.setBackgroundColor(backgroundColor);
            }

            if (textColor != Integer.MIN_VALUE) {
                View title = dialog.findViewById(R.id.alertTitle);
                ObjectUtils.requireNonNull(title);
                ((TextView) title).setTextColor(textColor);
                View message = dialog.findViewById(android.R.id.message);
                ObjectUtils.requireNonNull(message);
                ((TextView) message).setTextColor(textColor);

                Button button;
                int buttons[] = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
                for (final int id : buttons) {
                    if ((button = dialog.getButton(id)) != null) {
                        button.setTextColor(textColor);
                    }
                }

                if (inputEditText != null) {
                    inputEditText.setTextColor(textColor);
                }
            }

            if (titleColor != Integer.MIN_VALUE) {
                View title = dialog.findViewById(R.id.alertTitle);
                ObjectUtils.requireNonNull(title);
                ((TextView) title).setTextColor(titleColor);
            }
        } catch (Exception ignored) {
        }
    }

    public PDFDialogBuilder setIconRes(int iconId) {
        super.setTitle(iconId);
        return this;
    }

    @Override
    public PDFDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(AlertDialog.BUTTON_POSITIVE, listener);
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    @Deprecated
    public PDFDialogBuilder setCustomTitle(View customTitleView) {
        super.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public PDFDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public PDFDialogBuilder setMessageRes(int stringId) {
        super.setMessage(stringId);
        return this;
    }

    @Override
    public PDFDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public PDFDialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(AlertDialog.BUTTON_NEGATIVE, listener);
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public PDFDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonClickListeners.put(AlertDialog.BUTTON_NEGATIVE, listener);
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public PDFDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Only one dismiss callback is kept; a later call replaces it.
     */
    public PDFDialogBuilder setDismissCallback(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PDFDialogBuilder setDismissCallback(DialogInterface.OnCancelListener cancelListener) {
        // The cancel listener is adapted into the dismiss slot, so it is called with the dialog on
        // every dismissal, not only on cancel.
        return setDismissCallback((DialogInterface.OnDismissListener) cancelListener::onCancel);
    }

    @Override
    public PDFDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public PDFDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    /**
     * Wraps setSingleChoiceItems; a checkedItem of -1 starts with no item selected.
     */
    public PDFDialogBuilder setChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

}
