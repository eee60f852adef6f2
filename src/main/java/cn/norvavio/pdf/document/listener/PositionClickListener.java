/*
 * Click listener tied to a position fixed at construction; it forwards each click, with the
 * clicked view, to a PositionClickCallback.
 */
package cn.norvavio.pdf.document.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final PositionClickListener.PositionClickCallback callback;

    public PositionClickListener(PositionClickListener.PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick2(position, v);
    }

    /**
     * Implemented by the click handler; the position it receives is always the one this listener
     * was built with.
     */
    public interface PositionClickCallback {
        void onItemClick2(int position, View v);
    }
}
