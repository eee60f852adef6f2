/*
 * Binds a fixed index to a shared callback, so one IndexClickCallback can tell which of several
 * views, for example items 0 to n, was clicked.
 */
package cn.norvavio.pdf.login.click;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    final IndexClickCallback callback;
    final int index;

    public IndexClickListener(IndexClickCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        callback.onIndexClick(index, view);
    }

    public interface IndexClickCallback {
        void onIndexClick(int index, View view);
    }
}
