/*
 * KSToolbar left-button listener that forwards each click, with its view and the position fixed at
 * construction, to ItemClickCallback.onItemClick.
 */
package cn.norvavio.pdf.document.listener;

import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public final class ToolbarClickListener implements KSToolbar.LeftButtonClickListener {
    final int position;
    final ItemClickCallback callback;

    public ToolbarClickListener(ItemClickCallback callback, int position) {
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
