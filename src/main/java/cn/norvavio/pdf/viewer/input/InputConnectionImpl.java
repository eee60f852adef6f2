/*
 * Bridges the IME's InputConnection calls to an EditableHost. Edits, text reads, extraction,
 * context menu actions and private commands go to the host, with BaseInputConnection's own
 * behavior as the fallback for deletion and private commands. Most calls first check
 * host.isConnected and do nothing, or return null or false, when it is false. Text reads are
 * wrapped so that an exception resets the host's input rather than reaching the IME. Selection
 * changes are reported back to the host only when the Editable's selection actually moved.
 */
package cn.norvavio.pdf.viewer.input;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class InputConnectionImpl extends BaseInputConnection {

    private EditableHost host;

    public InputConnectionImpl(EditableHost host) {
        // Passing true marks this as a full editor rather than dummy mode; the Editable itself
        // always comes from the host through the getEditable override.
        super(host.getView(), true);
        this.host = host;
    }

    /**
     * Looks up InputMethodManager.setUpdateCursorAnchorInfoMode by reflection. If the lookup or
     * the call throws, the trace is printed and false is returned.
     */
    private boolean setCursorAnchorMode(InputMethodManager inputMethodManager, Integer modeFlags) {
        Method setUpdateCursorAnchorInfoMode;
        try {
            setUpdateCursorAnchorInfoMode = InputMethodManager.class.
                    getDeclaredMethod("setUpdateCursorAnchorInfoMode", int.class);
            if (setUpdateCursorAnchorInfoMode != null) {
                return (Boolean) setUpdateCursorAnchorInfoMode.invoke(inputMethodManager, modeFlags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean beginBatchEdit() {
        if(isHostEnabled()) {
            host.beginBatchEdit();
        }
        // Returns true even when the host is disconnected, so the IME sees the call as accepted.
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        if(!isHostEnabled()) {
            return false;
        }
        // The batch brackets defer the host's cursor update until the outermost endBatchEdit. The
        // host gets the first chance to delete; if it declines, BaseInputConnection deletes around
        // the selection in the host's Editable.
        beginBatchEdit();
        boolean deleted = host.deleteSurroundingText(leftLength, rightLength);
        if(!deleted) {
            deleted = super.deleteSurroundingText(leftLength, rightLength);
        }
        endBatchEdit();
        return deleted;
    }

    @Override
    public boolean endBatchEdit() {
        if(isHostEnabled()) {
            host.endBatchEdit();
        }
        return true;
    }

    @Override
    public Editable getEditable() {
        return host != null ? host.getEditable() : null;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if(host != null) {
            ExtractedText outText = new ExtractedText();
            if(this.host.getExtractedText(request, outText)) {
                // With the monitor flag set, the request is stored so that later edits can push
                // updated extracted text to the IME.
                if((flags & GET_EXTRACTED_TEXT_MONITOR) != 0) {
                    host.setExtractRequest(request);
                }
                return outText;
            }
        }
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        if(!isHostEnabled()) {
            return null;
        }
        if(host.getEditable() == null) {
            return null;
        }
        // Any failure while reading surrounding text resets the host's edit state and restarts
        // input, and the IME receives null.
        try {
            CharSequence text = super.getTextAfterCursor(n, flags);
            return host.filterTextAfterCursor(n, flags, text);
        } catch(Exception e) {
            this.host.resetInput();
            return null;
        }
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        if(!isHostEnabled()) {
            return null;
        }
        if(host.getEditable() == null) {
            return null;
        }
        try {
            CharSequence text = super.getTextBeforeCursor(n, flags);
            return host.filterTextBeforeCursor(n, flags, text);
        } catch(Exception e) {
            this.host.resetInput();
            return null;
        }
    }

    @Override
    public boolean performContextMenuAction(int id) {
        if(isHostEnabled()) {
            // The batch brackets let the host update the cursor once after the action; the
            // action's result is not passed on, and true is returned either way.
            host.beginBatchEdit();
            host.performContextAction(id);
            host.endBatchEdit();
        }
        return true;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        if(isHostEnabled()) {
            return host.performPrivateAction(action, data);
        }
        // When the host is disconnected, BaseInputConnection's default handling answers instead.
        return super.performPrivateCommand(action, data);
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        // Only the immediate and monitor bits are accepted, and any other bit makes the request
        // fail with false. The reflection result is not used: true is returned whenever an
        // InputMethodManager is available.
        if ((cursorUpdateMode & ~ (InputConnection.CURSOR_UPDATE_IMMEDIATE |
                InputConnection.CURSOR_UPDATE_MONITOR)) != 0) {
            return false;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager)host.getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return false;
        }
        setCursorAnchorMode(inputMethodManager, cursorUpdateMode);
        return true;
    }

    @Override
    public boolean setSelection(int start, int end) {
        Editable editable = getEditable();
        if(editable == null) {
            return false;
        }
        int oldStart, oldEnd;
        oldStart = Selection.getSelectionStart(editable);
        oldEnd = Selection.getSelectionEnd(editable);
        boolean result = super.setSelection(start, end);
        int start2, end2;
        start2 = Selection.getSelectionStart(editable);
        end2 = Selection.getSelectionEnd(editable);
        // An unchanged selection, including one the superclass rejected, counts as success without
        // calling the host. When the selection moved, for example from 3..3 to 3..7, the host
        // receives the old and new positions and decides the result.
        if(oldEnd == end2 && oldStart == start2) {
            return true;
        }
        if(result) {
            return this.host.onSelectionUpdated(oldStart, oldEnd, start2, end2);
        }
        return false;
    }

    /**
     * host is set in the constructor, which already calls host.getView() on it.
     */
    private boolean isHostEnabled() {
        return host.isConnected();
    }
}
