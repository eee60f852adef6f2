/*
 * Draws whatever handler AnnotationController currently has selected and accepts keyboard and IME
 * input as a focusable text editor. Each onDraw asks the controller for that handler. Input goes
 * through a lazily created SketchPadInputHelper, whose edit target is set by
 * setAnnotationListener.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.norvavio.pdf.viewer.gesture2.TextEditTarget;

/**
 * View that draws the current annotation handler and accepts text input
 */
public class SketchPadView extends View {

    /**
     * Covers the whole view; it is built on the first draw with a nonzero size and kept after
     * that.
     */
    private RectF bounds;
    private SketchPadInputHelper inputHelper;
    private TextEditTarget annotationListener;

    public SketchPadView(Context context) {
        this(context, null);
    }

    private void ensureInputHelper() {
        if (inputHelper == null) {
            inputHelper = new SketchPadInputHelper(this);
        }
    }

    /**
     * Set the target that receives text input
     * @param listener listener
     */
    public void setAnnotationListener(TextEditTarget listener) {
        ensureInputHelper();
        // Comparing references avoids rebuilding the connection when the same target is passed
        // again.
        if (annotationListener != listener) {
            annotationListener = listener;
            inputHelper.setEditSource(listener);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The helper may not exist yet if the IME asks for a connection before any listener is
        // set.
        ensureInputHelper();
        return inputHelper.createInputConnection(outAttrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AnnotationController.getInstance().getCurrentHandler() != null) {
            // Drawing is skipped until the view has a nonzero size to build the bounds from.
            if (bounds == null && getWidth() > 0 && getHeight() > 0) {
                bounds = new RectF(0, 0, getWidth(), getHeight());
            }
            if (bounds != null) {
                AnnotationController.getInstance().getCurrentHandler().onDraw(canvas, bounds);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the helper handles are consumed; all others fall back to the default View handling.
        if (inputHelper != null && inputHelper.onKeyDown(this, keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public SketchPadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public SketchPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taking focus, also in touch mode, lets the view receive key events and, together with
        // onCheckIsTextEditor, IME input.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Reset the input helper, if one exists
     */
    public void release() {
        // Does nothing when no helper has been created.
        if (inputHelper != null) {
            inputHelper.resetInput();
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
