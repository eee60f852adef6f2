/*
 * Adapts a TextEditTarget to the EditorConnectionBase callbacks. Text, length and selection are
 * read from the target, and replacements and line breaks are written to it. onTextCommitted is
 * called only after a write the target accepts.
 */
package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.viewer.input.EditorConnectionBase;

public class EditorConnection extends EditorConnectionBase {
    private int[] selection;
    private TextEditTarget target;

    public EditorConnection(TextEditTarget textEditTarget) {
        this.target = textEditTarget;
    }

    /**
     * Caches the target's selection as {start, end}. A null selection becomes {0, 0}.
     */
    private void loadSelection() {
        this.selection = this.target.getSelection();
        if (this.selection == null) {
            this.selection = new int[2];
        }
    }

    @Override
    protected String getText(int start, int end) {
        return this.target.getText();
    }

    @Override
    protected int getTextLength() {
        return this.target.getText().length();
    }

    @Override
    protected int getSelectionEnd() {
        // Reuses the cached array when one exists, so the end comes from the last read rather than
        // from a fresh one.
        if (this.selection == null) {
            loadSelection();
        }
        return this.selection[1];
    }

    @Override
    protected int getSelectionStart() {
        // Refreshes the cache from the target on every call. Calling this before getSelectionEnd
        // therefore keeps start and end from the same read.
        loadSelection();
        return this.selection[0];
    }

    @Override
    protected boolean replaceText(String text, int start, int end) {
        boolean replaceText = this.target.replaceText(start, end, text);
        if (replaceText) {
            this.target.onTextCommitted();
        }
        return replaceText;
    }

    @Override
    protected String insertLineBreak(int start, int end) {
        // Writes a CR LF pair over the range. Returns that string on success and null when the
        // target rejects it.
        boolean replaceText = this.target.replaceText(start, end, "\r\n");
        if (replaceText) {
            this.target.onTextCommitted();
            return "\r\n";
        }
        return null;
    }

    @Override
    protected boolean setSelection(int start, int end) {
        return this.target.setSelection(start, end);
    }
}
