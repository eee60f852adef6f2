/*
 * Sends each click on a view to a shared callback, together with the position fixed at
 * construction, so one handler can serve many views.
 */
package cn.norvavio.pdf.reader.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void handleClick(int itemRawPos, View view);
    }

    final int position;
    final ClickCallback callback;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.handleClick(position, view);
    }
}
