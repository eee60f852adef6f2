/*
 * Adapts a view click into a callback that also receives a fixed position, so one ClickCallback
 * can serve many list rows, each wrapped in its own listener.
 */
package cn.norvavio.pdf.wifi.listener;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    public ViewClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
