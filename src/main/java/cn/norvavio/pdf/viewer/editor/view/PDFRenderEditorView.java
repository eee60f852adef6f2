/*
 * Page rendering view that can take keyboard input. It makes itself focusable and reports itself
 * as a text editor. It hands input-connection creation and key presses to an EditorInkController
 * built around this view.
 */
package cn.norvavio.pdf.viewer.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.norvavio.pdf.viewer.editor.EditorInkController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PDFRenderEditorView extends PDFRenderView {

    private EditorInkController inputHelper;

    public PDFRenderEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInput();
    }

    public PDFRenderEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInput();
    }

    /**
     * Both constructors call this after super. The view must be focusable and focused for Android
     * to route input-method and key events to it.
     */
    private void initInput() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        inputHelper = new EditorInkController(this);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Rebuilds the controller if it is missing, so the input method always gets a connection
        // from it.
        if (inputHelper == null) {
            inputHelper = new EditorInkController(this);
        }
        return inputHelper.createInputConnection(outAttrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a controller exists, its result alone decides whether the key was consumed, and
        // the parent handler is skipped.
        if (inputHelper != null) {
            return inputHelper.onKeyDown(this, keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
