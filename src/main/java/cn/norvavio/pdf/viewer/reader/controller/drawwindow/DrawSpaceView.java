/*
 * A View built from layout attributes whose onDraw adds nothing to View's default drawing; the
 * constructor keeps no state.
 */
package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawSpaceView extends View {

    public DrawSpaceView(Context context, AttributeSet attrs){
        super(context, attrs);
        new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
