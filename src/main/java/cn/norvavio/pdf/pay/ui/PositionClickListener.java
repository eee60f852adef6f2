/*
 * Ties a fixed position to a click, so one ItemClickCallback can serve many views, each with its
 * own listener instance.
 */
package cn.norvavio.pdf.pay.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the position captured at construction, not one looked up at click time.
        listener.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
