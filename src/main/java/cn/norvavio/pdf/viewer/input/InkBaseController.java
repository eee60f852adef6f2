/*
 * Base input session for a view-backed editor. It builds the connection text object lazily through
 * createEditableText, drops it on resetInput, and delegates selection and offset queries to it,
 * answering defaults while none exists. Key presses go through the shared DpadKeyListener. Enter
 * with no meta keys also triggers the text object's enter hook and, for multi-line text, replaces
 * the selection with a newline. Context menu actions are looked up by id in a sparse array of
 * pending actions.
 */
package cn.norvavio.pdf.viewer.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

public abstract class InkBaseController extends InputSession {

    protected EditorConnectionBase inputBase;
    protected boolean isEditable = true;
    private SparseArray<PendingAction> actions = new SparseArray<>();
    protected View view;

    /**
     * initInput runs before initEditor, so the key listener and input type exist when a subclass
     * sets up its editor. Both run inside this constructor, before any subclass field
     * initializers.
     */
    public InkBaseController(View view) {
        this.view = view;
        initInput(true);
        initEditor();
    }

    @Override
    public boolean performContextAction(int actionId) {
        if(this.inputBase == null) {
            return false;
        }
        PendingAction action = this.actions.get(actionId);
        if(action != null) {
            action.run();
        }
        // The text object is refreshed even when no action matches the id, and true is returned
        // whenever a text object exists.
        onResetInput();
        return true;
    }

    protected abstract void initEditor();

    protected abstract EditorConnectionBase createEditableText();

    @Override
    public void resetInput() {
        // Clearing the text object makes getEditable build a fresh one on the next request.
        this.inputBase = null;
        super.resetInput();
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public Editable getEditable() {
        if(this.inputBase == null) {
            this.inputBase = createEditableText();
        }
        return this.inputBase;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public int getSelectionOffset() {
        // Zero while no text object exists; InputSession adds this offset to connection selection
        // positions before calling selectRange.
        return this.inputBase != null ? this.inputBase.getOffset() : 0;
    }

    @Override
    public KeyListener createKeyListener() {
        return DpadKeyListener.getInstance();
    }

    @Override
    public void onResetInput() {
        if(this.inputBase != null) {
            this.inputBase.refresh(false);
        }
    }

    @Override
    public boolean selectRange(int selectStart, int selectEnd) {
        return this.inputBase != null ? this.inputBase.select(selectStart, selectEnd) : false;
    }

    @Override
    public boolean isSelectionAtEdge() {
        return false;
    }

    @Override
    public boolean isAtStartBoundary() {
        return false;
    }

    @Override
    public boolean isAtEndBoundary() {
        return false;
    }

    private void handleEnterKey(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_ENTER) && (this.inputBase != null)) {
            if(event.getMetaState() == 0) {
                this.inputBase.onEnterKey();
            }
        }
    }

    private boolean handleNewline(int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            EditorConnectionBase base = this.inputBase;
            if(base != null && !base.isSingleLine() && event.getMetaState() == 0) {
                int selStart = this.inputBase.getSelStart();
                int selEnd = this.inputBase.getSelEnd();
                int offset = this.inputBase.getOffset();
                // Selection ends are converted to text-object positions by subtracting the offset,
                // with anything at or before it clamped to zero. For example, offset 10 and
                // selection 12..15 replace 2..5 with a newline.
                int min = selStart > offset ? selStart - offset : 0;
                int max = 0;
                if(selEnd > offset) {
                    max = selEnd - offset;
                }
                this.inputBase.replace(min, max, "\n");
                handled = true;
            }
        }
        return handled;
    }

    public boolean onKeyDown(View v, int keyCode, KeyEvent event) {
        Editable editable = getEditable();
        if(editable == null) {
            return false;
        }
        handleEnterKey(keyCode, event);
        // The enter hook runs before the key listener and the newline insertion runs after it; the
        // returned flag reflects only the key listener.
        boolean handled = getKeyListener().onKeyDown(v, editable, keyCode, event);
        handleNewline(keyCode, event);
        return handled;
    }

    protected static abstract class PendingAction {
        abstract void run();
    }
}
