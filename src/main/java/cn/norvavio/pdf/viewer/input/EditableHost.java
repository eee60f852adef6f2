package cn.norvavio.pdf.viewer.input;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

 /**
  * Implemented by InputSession; InputConnectionImpl forwards IME calls here.
  */
 public interface EditableHost {

    /**
     * Start an edit session.
     */
    public void beginBatchEdit();

    /**
     * Stop an edit session.
     */
    public void endBatchEdit();

    /**
     * When false, InputConnectionImpl skips batch, delete and context calls and returns null for
     * text around the cursor.
     */
    public boolean isConnected();

    /**
     * From InputConnection#performPrivateCommand.
     * Perform a private command on the text field.
     */
    public boolean performPrivateAction(String action, Bundle data);

    /**
     * Performs a context menu action.
     *
     * @param id the identifier of the action to perform
     * @return {@code true} if the action was consumed
     */
    public boolean performContextAction(int id);

    /**
     * Called after setSelection changed the editable's selection, with the old and new positions;
     * the new start may exceed the end.
     */
    public boolean onSelectionUpdated(int oldSelStart, int oldSelEnd, int selStart, int selEnd);

    /**
     * From InputConnection#getExtractedText.
     *
     * @param request the extracted text request
     * @param outText the object to fill with extracted text
     * @return true if text was successfully extracted, false otherwise
     */
    public boolean getExtractedText(ExtractedTextRequest request, ExtractedText outText);

    /**
     * Remember latest {@link ExtractedTextRequest} used for extracting text,
     * so that it can be used in the future to update the IME with the
     * corresponding {@link ExtractedText}.
     *
     * @param request Latest extracted text request, as previously received in
     *         a call to {@link #getExtractedText}.
     */
    public void setExtractRequest(ExtractedTextRequest request);

    /**
     * From InputConnection#getTextBeforeCursor.
     */
    public CharSequence filterTextBeforeCursor(int n, int flags, CharSequence text);

    /**
     * From InputConnection#getTextAfterCursor.
     */
    public CharSequence filterTextAfterCursor(int n, int flags, CharSequence text);

    /**
     * From InputConnection#deleteSurroundingText.
     * Returns true if the deletion was handled here.
     */
    public boolean deleteSurroundingText(int leftLength, int rightLength);


    /**
     * When false, createInputConnection returns null and the IME gets no connection.
     */
    public boolean isEditable();

    /**
     * From InputConnection#getEditable.
     * Returns the {@link Editable} being edited.
     */
    public Editable getEditable();

    /**
     * Drops the current edit state and restarts input; called from its
     * InputConnection when reading text fails.
     */
    public void resetInput();

    /**
     * Read in the InputConnectionImpl constructor, so it must be non-null before a connection is
     * created.
     */
    public View getView();


}
