/*
 * Routes arrow-key presses on an Editable to four overridable hooks and falls back to
 * TextKeyListener for every other key, or when a hook declines. Each hook returns false here, so
 * subclasses must supply any cursor movement. getInstance hands out one shared listener with no
 * capitalization and no auto-text, and its input type advertises multi-line text.
 */
package cn.norvavio.pdf.viewer.input;

import android.text.Editable;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

public class DpadKeyListener extends TextKeyListener {

    /**
     * Created on the first getInstance call and then reused, for example by every
     * InkBaseController through createKeyListener.
     */
    private static DpadKeyListener instance;

    public DpadKeyListener(Capitalize cap, boolean autoText) {
        super(cap, autoText);
    }


    /**
     * Reads the shift state that MetaKeyKeyListener tracks as spans inside the Editable itself.
     */
    private boolean isShiftPressed(Editable content) {
        return MetaKeyKeyListener.getMetaState(content,
                KeyEvent.META_SHIFT_ON) == 1;
    }

    @Override
    public boolean onKeyDown(View view, Editable editable, int keyCode,
                             KeyEvent event) {
        boolean wasDone;
        boolean shift = isShiftPressed(editable);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                wasDone = onLeftKey(editable, shift);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                wasDone = onRightKey(editable, shift);
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                wasDone = onDownKey(editable, shift);
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                wasDone = onUpKey(editable, shift);
                break;
            default:
                wasDone = false;
                break;
        }

        // One-shot meta states are cleared here only after a handled arrow; other keys leave them
        // for TextKeyListener.
        if (wasDone) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }

        // A hook returning true consumes the key; otherwise TextKeyListener still gets the event,
        // so typed characters and other keys keep editing the text.
        return wasDone || super.onKeyDown(view, editable, keyCode, event);
    }


    /**
     * Hooks receive the shift state so a subclass can extend a selection; returning false passes
     * the key on to TextKeyListener.
     */
    protected boolean onLeftKey(Editable content, boolean shift) {
        return false;
    }

    protected boolean onRightKey(Editable content, boolean shift) {
        return false;
    }

    protected boolean onDownKey(Editable content, boolean shift) {
        return false;
    }

    protected boolean onUpKey(Editable content, boolean shift) {
        return false;
    }

    /**
     * Adds the text class, multi-line and sentence-capitalization flags to the parent's value;
     * InputSession copies this into EditorInfo.inputType, and the multi-line flag makes it request
     * no Enter action.
     */
    @Override
    public int getInputType() {
        return super.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
    }

    public static DpadKeyListener getInstance() {
        if (instance == null) {
            instance = new DpadKeyListener(Capitalize.NONE, false);
        }

        return instance;
    }
}
