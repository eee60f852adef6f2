/*
 * Holds the editing state shared between a host view and its IME connection. It builds the
 * InputConnection and EditorInfo, counts nested batch edits, and pushes selection or
 * extracted-text updates to the InputMethodManager once the outermost batch ends. EditState is
 * created by createInputConnection and cleared, together with ComposeState, by resetInput, so most
 * methods treat a null EditState as having no session. Subclasses supply the Editable, the key
 * listener, selection mapping through getSelectionOffset and selectRange, and the boundary checks
 * used to ignore some selection changes.
 */
package cn.norvavio.pdf.viewer.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

public abstract class InputSession implements EditableHost {
    /**
     * Carries only the imeOptions copied into EditorInfo; it is rebuilt by initInput or
     * createInputConnection after a reset.
     */
    private ComposeState composeState;
    /**
     * Stays TYPE_NULL unless initInput runs with editable true, in which case it is copied from
     * the key listener.
     */
    private int inputType = EditorInfo.TYPE_NULL;
    private KeyListener keyListener;
    /**
     * Null until createInputConnection runs, and null again after resetInput.
     */
    protected EditState editState;

    public InputSession() {
    }

    /**
     * Must run before createInputConnection if the input type is to be anything but TYPE_NULL.
     * With editable false the key listener is null, so getKeyListener returns null.
     */
    public void initInput(boolean editable) {
        this.composeState = new ComposeState();
        if(editable) {
            this.keyListener = createKeyListener();
            this.inputType = keyListener.getInputType();
        } else {
            this.keyListener = null;
        }
    }

    @Override
    public void beginBatchEdit() {
        // Only the outermost begin, which moves the depth from 0 to 1, resets the per-batch
        // bookkeeping; nested begins just add to the depth. A pending partial edit is widened to
        // the whole text, for example 0..42 for 42 characters; otherwise the range is marked unset
        // with -1.
        if(editState != null && ++editState.batchDepth == 1) {
            editState.composing = false;
            editState.lengthDelta = 0;
            if(editState.partialEdit) {
                editState.partialStart = 0;
                editState.partialEnd = getEditable().length();
            } else {
                editState.partialEnd = editState.partialStart = -1;
                editState.partialEdit = false;
            }
            onEditStart();
        }
    }

    @Override
    public void endBatchEdit() {
        // The outermost end, which brings the depth back to 0, runs onEditEnd and then updates the
        // cursor.
        if(editState != null && --editState.batchDepth == 0) {
            finishBatchEdit(editState);
        }
    }

    public InputMethodManager getInputMethodManager() {
        return SoftKeyboardUtil.getInputMethodManager(getView().getContext());
    }

    public KeyListener getKeyListener() {
        return keyListener;
    }

    public boolean isBatchEditing() {
        return editState != null ? editState.batchDepth > 0 : false;
    }

    /**
     * Does nothing during a batch or while the view is not the IME's active target. If pending
     * extracted text was sent, the separate selection update is skipped. Otherwise the IME gets
     * the selection and the composing span bounds, which are -1 when nothing is composing.
     */
    void updateCursor() {
        EditState state = editState;
        View view = getView();
        Editable editable = getEditable();
        if(state == null || state.batchDepth != 0 || view == null || editable == null) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        InputMethodManager manager = getInputMethodManager();
        boolean flag = false;
        if(manager == null || !manager.isActive(view)) {
            return;
        }
        if(state.partialEdit || state.pendingUpdate) {
            flag = flushExtractedText();
        }
        if(!flag) {
            manager.updateSelection(view, selectionStart, selectionEnd, BaseInputConnection.getComposingSpanStart(editable), BaseInputConnection.getComposingSpanEnd(editable));
        }
    }

    /**
     * True only for the text class with the email-address or email-subject variation; false when
     * no key listener exists.
     */
    public boolean isEmailInput() {
        if(keyListener == null) {
            return false;
        }
        int intputSource = inputType & EditorInfo.TYPE_MASK_CLASS;
        if(intputSource != EditorInfo.TYPE_CLASS_TEXT) {
            return false;
        }
        intputSource = inputType & EditorInfo.TYPE_MASK_VARIATION;
        return (intputSource == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) || (intputSource == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
    }

    /**
     * Skipped during a batch, because finishBatchEdit updates the cursor when the batch ends.
     */
    public void refreshInput() {
        if(!isBatchEditing()) {
            onResetInput();
            updateCursor();
        }
    }

    /**
     * Returns null when the host is not editable, so no IME connection is made.
     */
    public InputConnection createInputConnection(EditorInfo outAttr) {
        if(!isEditable()) {
            return null;
        }
        if(editState == null) {
            editState = new EditState();
        }
        if(composeState == null) {
            composeState = new ComposeState();
        }
        View view = getView();
        outAttr.inputType = inputType;
        outAttr.imeOptions = composeState.imeOptions;
        // When ComposeState names no action, the action is Next if another view lies below for
        // focus and Done otherwise. Input that is not email also gets the no-enter-action flag, so
        // Enter reaches the editor.
        if((outAttr.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if(view.focusSearch(View.FOCUS_DOWN) != null) {
                outAttr.imeOptions |= EditorInfo.IME_ACTION_NEXT;
            } else {
                outAttr.imeOptions |= EditorInfo.IME_ACTION_DONE;
            }
            if(!isEmailInput()) {
                outAttr.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
        }
        // Multi-line text always gets no-enter-action, so Enter inserts a line break instead of
        // firing the IME action; DpadKeyListener's input type carries the multi-line flag.
        if(((outAttr.inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT) && (outAttr.inputType & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
            outAttr.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        InputConnection connection = createConnection();
        // The initial selection is reported as 0..0 whatever the Editable's selection is.
        outAttr.initialSelStart = 0;
        outAttr.initialSelEnd = 0;
        outAttr.initialCapsMode = connection.getCursorCapsMode(inputType);
        return connection;
    }

    @Override
    public void resetInput() {
        // Clearing both states turns later batch calls into no-ops until createInputConnection
        // builds new ones; restartInput then starts a new input session for the view.
        resetState();
        getInputMethodManager().restartInput(getView());
    }

    public void onEditStart() {}

    /**
     * Fills outText for the IME. A negative partialStart sends the whole text with offsets -1,
     * meaning full replacement. A non-negative range is first widened to cover every
     * ParcelableSpan touching it, then its end is shifted by delta, and both ends are clamped to
     * the text length. For example, on 20 characters, range 5..8 with a span over 4..10 and delta
     * 2 reports offsets 4..10 and sends text 4..12.
     */
    private boolean fillExtractedText(ExtractedTextRequest request, int partialStart, int partialEnd, int delta, ExtractedText outText) {
        Spanned spanned = getEditable();
        if(spanned == null) {
            return false;
        }
        int selectStart, selectEnd;
        int length = spanned.length();
        // -2 means no text is sent, only the selection
        if(partialStart != -2) {
            int newPartialStart = partialStart, newPartialEnd = partialEnd;
            if(newPartialStart < 0) {
                newPartialStart = 0;
                newPartialEnd = length;
                outText.partialEndOffset = outText.partialStartOffset = -1;
            } else {
                Object[] spans = spanned.getSpans(newPartialStart, newPartialEnd, ParcelableSpan.class);
                int i = spans.length;
                while(i > 0) {
                    i--;
                    selectStart = spanned.getSpanStart(spans[i]);
                    if(selectStart < newPartialStart) {
                        newPartialStart = selectStart;
                    }
                    selectEnd = spanned.getSpanEnd(spans[i]);
                    if(selectEnd > newPartialEnd) {
                        newPartialEnd = selectEnd;
                    }
                }
                outText.partialStartOffset = newPartialStart;
                outText.partialEndOffset = newPartialEnd;
                newPartialEnd += delta;
                if(newPartialStart > length) {
                    newPartialStart = length;
                } else if(newPartialStart < 0) {
                    newPartialStart = 0;
                }
                if(newPartialEnd > length) {
                    newPartialEnd = length;
                } else if(newPartialEnd < 0) {
                    newPartialEnd = 0;
                }
            }
            // GET_TEXT_WITH_STYLES keeps spans in the sent text; otherwise a plain String copy is
            // sent.
            if((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                outText.text = spanned.subSequence(newPartialStart, newPartialEnd);
            } else {
                outText.text = TextUtils.substring(spanned, newPartialStart, newPartialEnd);
            }
        } else {
            outText.partialEndOffset = outText.partialStartOffset = 0;
            outText.text = "";
        }
        outText.flags = 0;
        // selecting meta state
        if(MetaKeyKeyListener.getMetaState(getEditable(), MetaKeyKeyListener.META_SELECTING) != 0) {
            outText.flags = outText.flags | ExtractedText.FLAG_SELECTING;
        }
        // The selection is reported relative to the start of the full text, since startOffset is
        // 0.
        outText.startOffset = 0;
        outText.selectionStart = Selection.getSelectionStart(spanned);
        outText.selectionEnd = Selection.getSelectionEnd(spanned);
        return true;
    }

    @Override
    public boolean getExtractedText(ExtractedTextRequest request, ExtractedText outText) {
        // Sends the full text, because a partialStart of -1 selects the whole-text branch; the
        // delta is not used on that path.
        return fillExtractedText(request, -1, -1, -1, outText);
    }

    @Override
    public void setExtractRequest(ExtractedTextRequest request) {
        EditState state = editState;
        if(state != null) {
            state.request = request;
        }
    }

    @Override
    public boolean onSelectionUpdated(int oldSelStart, int oldSelEnd, int selStart, int selEnd) {
        // Selection changes that the subclass reports as boundary cases are accepted without
        // moving anything.
        if(isBoundaryEdit(oldSelStart, oldSelEnd, selStart, selEnd)) {
            return true;
        }
        // Connection positions are shifted into the subclass's coordinates; with offset 100,
        // selection 2..5 becomes 102..105.
        int start = getSelectionOffset() + selStart;
        int end = getSelectionOffset() + selEnd;
        // For a reversed selection the range is passed to selectRange in ascending order. The
        // Editable's current start and end are then swapped to restore the reversed direction, and
        // the cursor is reported to the IME.
        if(selStart > selEnd) {
            boolean result = selectRange(end, start);
            int selectionStart = Selection.getSelectionStart(getEditable());
            int selectionEnd = Selection.getSelectionEnd(getEditable());
            SelectionHelper.applySelection(getEditable(), selectionEnd, selectionStart);
            updateCursor();
            return result;
        }
        return selectRange(start, end);
    }

    @Override
    public CharSequence filterTextAfterCursor(int n, int flags, CharSequence text) {
        return text;
    }

    @Override
    public CharSequence filterTextBeforeCursor(int n, int flags, CharSequence text) {
        return text;
    }

    /**
     * With these defaults the host is always connected, handles no private commands and deletes
     * nothing itself, so InputConnectionImpl falls back to BaseInputConnection for deletions.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean performPrivateAction(String action, Bundle data) {
        return false;
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        return false;
    }

    private void finishBatchEdit(EditState state) {
        onEditEnd();
        updateCursor();
    }

    private InputConnection createConnection() {
        return new InputConnectionImpl(this);
    }

    /**
     * Pending extracted text is sent only if a monitor request was stored by setExtractRequest.
     * Both pending flags are cleared before sending, whether or not such a request exists. With no
     * partial range and no partial edit, -2 tells fillExtractedText to send only the selection,
     * with empty text.
     */
    private boolean flushExtractedText() {
        InputMethodManager imm;
        ExtractedTextRequest tr;
        EditState state = editState;
        if(state == null || (!state.partialEdit && !state.pendingUpdate)) {
            return false;
        }
        boolean partialEdit = state.partialEdit;
        state.partialEdit = false;
        state.pendingUpdate = false;
        tr = state.request;
        if(tr != null && (imm = getInputMethodManager()) != null) {
            if(state.partialStart < 0 && !partialEdit) {
                state.partialStart = -2;
            }
            // The single ExtractedText held in EditState is refilled and reused for every update.
            if(fillExtractedText(tr, state.partialStart, state.partialEnd, state.lengthDelta, state.extractedText)) {
                imm.updateExtractedText(getView(), tr.token, state.extractedText);
                return true;
            }
        }
        return false;
    }

    private void resetState() {
        this.editState = null;
        this.composeState = null;
    }

    /**
     * IME_NULL has no action bits, so createInputConnection picks Next or Done unless these
     * options are changed.
     */
    public class ComposeState {
        int imeOptions = EditorInfo.IME_NULL;
    }

    /**
     * batchDepth counts open beginBatchEdit calls. partialStart, partialEnd and lengthDelta
     * describe the changed range for the next extracted-text update, and partialEdit or
     * pendingUpdate marks that update as due for flushExtractedText.
     */
    public class EditState {
        int batchDepth;
        boolean composing;
        final ExtractedText extractedText = new ExtractedText();
        int lengthDelta;
        boolean partialEdit;
        int partialStart, partialEnd;
        boolean pendingUpdate;
        ExtractedTextRequest request;
    }

    /**
     * The offset added to connection selection positions before selectRange is called.
     */
    public abstract int getSelectionOffset();

    public abstract boolean isSelectionAtEdge();

    public abstract void onResetInput();

    public abstract KeyListener createKeyListener();

    public abstract boolean selectRange(int selectStart, int selectEnd);

    public abstract boolean isAtStartBoundary();

    public abstract boolean isAtEndBoundary();

    public void onEditEnd() {}

    /**
     * Classifies a selection change. A select-all that grew the range asks isSelectionAtEdge, a
     * jump to 0..0 asks isAtStartBoundary, and a jump to length..length asks isAtEndBoundary;
     * anything else returns false. For example, with 10 characters, moving from 3..3 to 0..10
     * counts as select-all.
     */
    private boolean isBoundaryEdit(int oldSelStart, int oldSelEnd, int selStart, int selEnd) {
        int diff = Math.abs(selEnd - selStart);
        int length = getEditable().length();
        if(diff != 0 && diff == length && (((oldSelStart >= selStart) && (oldSelEnd < selEnd)) || ((oldSelStart > selStart) && (oldSelEnd <= selEnd)))) {
            return isSelectionAtEdge();
        } else if(oldSelStart != selStart && selStart == 0 && selEnd == 0) {
            return isAtStartBoundary();
        } else if(oldSelEnd != selEnd && selStart == length && selEnd == length) {
            return isAtEndBoundary();
        }
        return false;
    }
}
