/*
 * Implements the data-binding text-changed hook by forwarding every change to a callback, tagged
 * with the position fixed at construction.
 */
package cn.norvavio.pdf.reader.listeners;

import android.databinding.adapters.TextViewBindingAdapter;

public final class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {


    public interface TextChangeCallback {
        public void handleTextChanged(int position, CharSequence text, int start, int before, int count);
    }

    final int position;
    final TextChangeCallback callback;

    public TextChangeListener(TextChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same arguments as TextWatcher: the count characters starting at start replaced before
        // old characters.
        callback.handleTextChanged(position, s, start, before, count);
    }
}
