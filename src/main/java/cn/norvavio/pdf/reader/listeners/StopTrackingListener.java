/*
 * Implements the data-binding hook that fires when a touch drag on a SeekBar ends. It hands the
 * SeekBar to a callback together with the position fixed at construction.
 */
package cn.norvavio.pdf.reader.listeners;

import android.databinding.adapters.SeekBarBindingAdapter;
import android.widget.SeekBar;

public final class StopTrackingListener implements SeekBarBindingAdapter.OnStopTrackingTouch {

    public interface StopTrackingCallback {
        void handleStopTracking(int position, SeekBar seekBar);
    }

    final int position;
    final StopTrackingCallback callback;

    public StopTrackingListener(StopTrackingCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        callback.handleStopTracking(position, seekBar);
    }
}
