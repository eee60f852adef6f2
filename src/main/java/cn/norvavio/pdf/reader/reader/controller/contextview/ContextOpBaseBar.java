/*
 * Holds a horizontally scrolling button bar and an arrow that pages it. A click on the arrow's
 * parent scrolls one step in the arrow's direction, and once that step reaches the end the arrow
 * is turned around.
 */
package cn.norvavio.pdf.reader.reader.controller.contextview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ContextOpBaseBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private ContextOpBaseButtonBar buttonBar;
    public ContextOpBaseBarArrows arrows;

    public void onClick(View v) {
        if (v == this.arrows.getParent()) {
            if (this.arrows.isRollNext() && this.buttonBar.scrollToNext()) {
                this.arrows.showPreviousArrow();
            } else if (!this.arrows.isRollNext() && this.buttonBar.scrollToPrevious()) {
                this.arrows.showNextArrow();
            }
        }
    }

    /**
     * Returns false, so touches are never consumed here and go on to the view's own handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    protected ContextOpBaseBar(Context context) {
        super(context);
    }
}
