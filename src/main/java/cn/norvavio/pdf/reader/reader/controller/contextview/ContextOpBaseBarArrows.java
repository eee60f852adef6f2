/*
 * Arrow image for the context bar that shows which way the next click will page: right while
 * rollNext is true, left while it is false. showNextArrow and showPreviousArrow change the flag,
 * the image and the accessibility text together. setRollNext alone changes only the flag.
 */
package cn.norvavio.pdf.reader.reader.controller.contextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.R;

@SuppressLint({"AppCompatCustomView"})
public class ContextOpBaseBarArrows extends ImageView {
    private boolean nightMode;
    private boolean rollNext = true;

    public ContextOpBaseBarArrows(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor clears the background; both start with the right arrow, and
        // rollNext starts true to match it.
        setBackgroundDrawable(null);
        setImageResource(R.drawable.pdf_context_right_arrow_improve);
    }

    public ContextOpBaseBarArrows(Context context) {
        super(context);
        setImageResource(R.drawable.pdf_context_right_arrow_improve);
    }

    public void setNightMode(boolean nightMode) {
        // Only the true case applies the white color filter. Passing false later stores the flag
        // but leaves any filter already set in place.
        this.nightMode = nightMode;
        if (this.nightMode) {
            setColorFilter(ContextCompat.getColor(getContext(), R.color.color_white));
            invalidate();
        }
    }

    public void showPreviousArrow() {
        setRollNext(false);
        setImageResource(R.drawable.pdf_context_left_arrow_improve);
        // The content description follows the arrow, so screen readers announce the direction the
        // next click will take.
        setContentDescription(getContext().getString(R.string.reader_public_previous));
    }

    public void showNextArrow() {
        setRollNext(true);
        setImageResource(R.drawable.pdf_context_right_arrow_improve);
        setContentDescription(getContext().getString(R.string.reader_public_next));
    }

    public boolean isRollNext() {
        return this.rollNext;
    }

    public void setRollNext(boolean rollNext) {
        this.rollNext = rollNext;
    }
}
