/*
 * Click listener that keeps a fixed position and passes it, with the clicked view, to an
 * ItemClickCallback on each click; callback must be non-null or onClick throws.
 */
package cn.norvavio.pdf.user.listener;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    final int position;
    final ItemClickCallback callback;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public IndexedClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
