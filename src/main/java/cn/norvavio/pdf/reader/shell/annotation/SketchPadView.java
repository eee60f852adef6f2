/*
 * A canvas and text target for the annotation tools: it draws whatever AnnotationManager's current
 * tool paints, and it takes focus and keyboard input as a text editor.
 */
package cn.norvavio.pdf.reader.shell.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class SketchPadView extends View {
    private RectF bounds;

    public SketchPadView(Context context) {
        this(context, null);
    }

    public SketchPadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SketchPadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AnnotationManager.getInstance().getCurrentTool() != null) {
            // Bounds are captured once, at the first draw with a nonzero size, from the view's
            // position in its parent, and they are not updated after that.
            if (this.bounds == null && getWidth() > 0 && getHeight() > 0) {
                this.bounds = new RectF((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom());
            }
            if (this.bounds != null) {
                AnnotationManager.getInstance().getCurrentTool().draw(canvas, this.bounds);
            }
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Input type 1 is plain text (TYPE_CLASS_TEXT).
        outAttrs.inputType = 1;
        return new AnnotationInputConnection(this, true);
    }
}
