package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;

import cn.norvavio.pdf.share.util.ObjectUtils;

/**
 * Input click listener for dialog button click event.
 */
public abstract class InputClickListener implements DialogInterface.OnClickListener {

    private TextInputEditText inputEditText;
    private TextInputLayout inputLayout;

    protected InputClickListener() {
    }

    protected final void setInput(TextInputLayout inputLayout, TextInputEditText inputEditText) {
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both targets must be set through setInput before any click, or this throws with the
        // given message.
        ObjectUtils.requireNonNull(inputLayout, "Please call setInput() method to set taget");
        ObjectUtils.requireNonNull(inputEditText, "Please call setInput() method to set taget");
        // The text is passed as it stands, so it may be empty.
        onConfirm(dialog, which, inputLayout, inputEditText.getText());
    }

    /**
     * Confirm callback.
     *
     * @param dialog   The dialog that received the click.
     * @param which    The button that was clicked.
     * @param inputId  The layout of input.
     * @param text     The content of input.
     */
    public abstract void onConfirm(DialogInterface dialog, int which, TextInputLayout inputId, CharSequence text);
}
