/*
 * AppCompat view inflater that builds buttons, image views and text views as anonymous subclasses:
 * whenever a click listener is set on one and it has no background yet, it takes the
 * touch_bg_cycle drawable as its background. Views with their own background keep it, and the
 * check runs again on each setOnClickListener call.
 */
package cn.norvavio.pdf.share.ui.widgets;

import cn.norvavio.pdf.share.R;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;


public class RippleAppCompatViewInflater  extends AppCompatViewInflater {
    @Override
    protected AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                // Fills only an empty background, so a background from the layout or code always
                // wins.
                if (getBackground() == null) {
                    setBackgroundResource(R.drawable.touch_bg_cycle);
                }
            }
        };
    }

    @Override
    protected AppCompatImageView createImageView(Context context, AttributeSet attrs) {
        return new AppCompatImageView(context, attrs) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                if (getBackground() == null) {
                    setBackgroundResource(R.drawable.touch_bg_cycle);
                }
            }
        };
    }

    @Override
    protected AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        AppCompatTextView appCompatTextView = null;
        // If construction throws, the message is logged and null is returned to the inflater.
        try {
            appCompatTextView = new AppCompatTextView(context, attrs) {
                @Override
                public void setOnClickListener(OnClickListener l) {
                    super.setOnClickListener(l);
                    if (getBackground() == null) {
                        setBackgroundResource(R.drawable.touch_bg_cycle);
                    }
                }
            };
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return appCompatTextView;
    }
}
