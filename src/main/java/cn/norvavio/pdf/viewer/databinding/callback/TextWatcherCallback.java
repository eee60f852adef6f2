/*
 * Forwards each after-text-changed event from data binding to a handler, together with the
 * position captured at construction, so one handler can tell which item's text changed.
 */
package cn.norvavio.pdf.viewer.databinding.callback;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;

public final class TextWatcherCallback implements TextViewBindingAdapter.AfterTextChanged {

    public interface TextWatcherHandler {
        void onTextChanged(int position, Editable s);
    }

    final TextWatcherHandler handler;
    final int position;

    public TextWatcherCallback(TextWatcherHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.onTextChanged(position, s);
    }
}
