/*
 * Wraps an inflated circle_progress_layout view in a ContentPopup bound to the given reader.
 * Showing and hiding both check the popup's state first, so repeated calls do nothing, and close()
 * from the cache simply hides it.
 */
package cn.norvavio.pdf.viewer.common.progress.popup;

import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.viewer.BasePDFReader;

public class CircleProgressView implements ProgressItem {
    private ContentPopup popup;
    private View view;

    public CircleProgressView(BasePDFReader reader) {
        // Inflated with no parent, because the popup adds it to the window manager as its own
        // window.
        view = LayoutInflater.from(reader).inflate(R.layout.circle_progress_layout, null);
        popup = new ContentPopup(reader);
        popup.setContentView(view);
    }

    public CircleProgressView self() {
        return this;
    }

    @Override
    public Object asObject() {
        return self();
    }

    @Override
    public void close() {
        hide();
    }

    public void hide() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showIfHidden() {
        if (isShowing()) return;
        popup.show();
    }
}
