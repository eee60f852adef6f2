/*
 * Ink brush view that draws nothing and consumes every touch. Its only state is an anti-aliased
 * Paint whose LightingColorFilter keeps a white multiplier, while the added colour is replaced by
 * width on each parameter change.
 */
package cn.norvavio.pdf.viewer.sign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.ink.AbstractInkBrush;

public class SignHighlightView extends AbstractInkBrush {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignHighlightView(Context context) {
        super(context);
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF000000));
    }

    @Override
    public void onParamsChanged() {
        super.onParamsChanged();
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, width));
    }

    @Override
    public void draw(int pageIndex, int quadVer, Canvas canvas) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
