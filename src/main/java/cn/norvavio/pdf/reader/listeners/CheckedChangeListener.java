/*
 * Passes a CompoundButton's checked-state change to a callback, together with the position fixed
 * at construction, so one callback can serve many buttons and still tell them apart.
 */
package cn.norvavio.pdf.reader.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedChangeCallback {
        void handleCheckedChange(int itemRawPos, CompoundButton buttonView, boolean isChecked);
    }

    final int position;
    final CheckedChangeCallback callback;

    public CheckedChangeListener(CheckedChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.handleCheckedChange(position, buttonView, isChecked);
    }
}
