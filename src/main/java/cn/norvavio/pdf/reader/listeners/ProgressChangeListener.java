/*
 * Implements the data-binding SeekBar progress hook. Each progress change, with its fromUser flag,
 * goes to a callback along with the position fixed at construction.
 */
package cn.norvavio.pdf.reader.listeners;

import android.databinding.adapters.SeekBarBindingAdapter;
import android.widget.SeekBar;

public final class ProgressChangeListener implements SeekBarBindingAdapter.OnProgressChanged {

    public interface ProgressChangeCallback {
        void handleProgressChanged(int position, SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Final, so this listener always reports the position it was built with.
     */
    final int position;
    final ProgressChangeCallback callback;

    public ProgressChangeListener(ProgressChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        callback.handleProgressChanged(position, seekBar, progress, fromUser);
    }
}
