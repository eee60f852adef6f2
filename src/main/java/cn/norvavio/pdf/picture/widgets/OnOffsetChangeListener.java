/*
 * Callback reporting a view's offset change as horizontal and vertical deltas.
 */
package cn.norvavio.pdf.picture.widgets;

import android.view.View;

public interface OnOffsetChangeListener {
    void onOffsetChanged(View v, float dx, float dy);
}
