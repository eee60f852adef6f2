/*
 * Turns a view click into a handler call, passing the position fixed when the listener was built
 * along with the clicked view, so one handler can serve many items.
 */
package cn.norvavio.pdf.viewer.databinding.callback;

import android.view.View;

public final class BindingClickListener implements View.OnClickListener {

    public interface BindingClickHandler {
        void onItemClick(int position, View view);
    }

    final BindingClickHandler handler;
    final int position;

    public BindingClickListener(BindingClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }

}
