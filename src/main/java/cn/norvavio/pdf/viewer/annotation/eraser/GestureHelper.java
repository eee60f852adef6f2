package cn.norvavio.pdf.viewer.annotation.eraser;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.share.ScreenInfo;

/**
 * Shows where the finger touches while drawing ink: a ring under the finger while it is down.
 */
class GestureHelper {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean down = false;
    private float x;
    private float y;

    GestureHelper(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(ScreenInfo.getDpUnit());
    }

    void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                down = true;
                x = event.getX();
                y = event.getY();
                break;
            default:
                down = false;
                break;
        }
        if (view != null) {
            view.invalidate();
        }
    }

    void draw(Canvas canvas) {
        if (down) {
            canvas.drawCircle(x, y, ScreenInfo.getDpUnit() * 12, paint);
        }
    }

    void release() {
        down = false;
    }
}
