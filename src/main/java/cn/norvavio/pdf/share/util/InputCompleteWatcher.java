package cn.norvavio.pdf.share.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a group of fields and, after every change, tells the listener whether all of them
 * hold text (e.g. to enable a login button only while account and password are filled).
 */
public class InputCompleteWatcher implements TextWatcher {

    public interface Listener {
        void onInputChanged(boolean complete);
    }

    private final EditText[] fields;
    private Listener listener;

    public InputCompleteWatcher(EditText... fields) {
        this.fields = fields;
        for (EditText field : fields) {
            field.addTextChangedListener(this);
        }
    }

    public InputCompleteWatcher setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        boolean complete = true;
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                complete = false;
                break;
            }
        }
        listener.onInputChanged(complete);
    }
}
