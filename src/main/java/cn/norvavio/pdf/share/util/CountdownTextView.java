/*
 * A text view for countdown display built on AppCompatTextView. Every constructor chains to the
 * three-argument one, which reads two integer attributes from the view's CountdownTextView
 * styleable.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.norvavio.pdf.share.R;

public class CountdownTextView extends AppCompatTextView {

    /**
     * 倒计时监听
     */
    public interface CountdownListener {
    }

    public CountdownTextView(Context context) {
        // A null AttributeSet means the view was built from code, so only theme values and the
        // defaults below apply.
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // A defStyleAttr of 0 means no default style attribute is consulted.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * customer attrs, the values read here are not kept
     *
     * @param context context
     * @param attrs   your declare attributes
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownTextView);
        // The defaults of 1000 and 5000 apply when neither the XML nor the theme sets these
        // attributes.
        typedArray.getInteger(R.styleable.CountdownTextView_time_interval, 1000);
        typedArray.getInteger(R.styleable.CountdownTextView_time_count, 5000);

        // Recycling returns the TypedArray to the shared pool, so it must not be read afterwards.
        typedArray.recycle();
    }

    public void setTimeCount(long timeCount) {
    }

    public void setIntervalTime(long intervalTime) {
    }

    public void setCountdownListener(CountdownListener listener) {
    }

}
