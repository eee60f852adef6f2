/*
 * KSToolbar right-button listener that reports each click as onItemLongClick on its callback,
 * passing the position fixed at construction and the clicked view.
 */
package cn.norvavio.pdf.document.listener;

import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public final class ToolbarLongClickListener implements KSToolbar.RightButtonOneClickListener {
    final int position;
    final ItemLongClickCallback callback;

    public ToolbarLongClickListener(ItemLongClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemLongClick(position, v);
    }

    /**
     * Receives the button clicks forwarded by ToolbarLongClickListener together with its stored
     * position.
     */
    public interface ItemLongClickCallback {
        void onItemLongClick(int position, View v);
    }
}
