/*
 * Drops a repeated click on the same view within 500 ms of the last accepted click. For example,
 * clicks at 1000 and 1300 ms run once, and one at 1600 ms runs again, because ignored clicks do
 * not move lastClickTime.
 */
package cn.norvavio.pdf.share.ui;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = -1L;
    private View lastView = null;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Math.abs also treats a clock set back by less than 500 ms as a repeat, while a click on
        // a different view always passes.
        if (Math.abs(now - lastClickTime) < 500 && lastView == v) return;
        lastClickTime = now;
        lastView = v;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
