package cn.norvavio.pdf.tool.listener;

import android.view.View;

/*
 * Forwards a click to the callback together with the position of the clicked item.
 * */

public final class ToolClickListener implements View.OnClickListener {
    /**
     * Both fields are fixed at construction, so one listener instance reports the same position
     * for every click.
     */
    final ItemClickCallback callback;
    final int position;

    public ToolClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

}
