/*
 * Base for clickable selector widgets. Each constructor adds the subclass's content view so it
 * fills the frame, then registers the widget as its own click listener. The base onClick does
 * nothing, so a subclass override decides what a tap does.
 */
package cn.norvavio.pdf.pay.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.pay.R;

/**
 * 自定义控件
 */
public abstract class Selector extends FrameLayout implements View.OnClickListener {

    /**
     * Called from the superclass constructor, before any subclass field initialisers run, so an
     * implementation cannot rely on its own fields being set yet.
     */
    protected abstract View createContentView();

    public Selector(Context context) {
        super(context);
        init(context, null);
    }

    public Selector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Selector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        addView(createContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every tap on the frame, including taps on children that do not consume clicks
        // themselves, reaches onClick below.
        setOnClickListener(this);

        if (attrs != null) {
            // The styled attributes obtained here are not read and are recycled right away.
            context.obtainStyledAttributes(attrs, R.styleable.SelectorView).recycle();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
