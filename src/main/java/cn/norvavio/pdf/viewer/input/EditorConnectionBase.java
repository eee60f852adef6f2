package cn.norvavio.pdf.viewer.input;

import android.text.Selection;
import android.text.SpannableStringBuilder;

/**
 * The Editable an input session hands to the IME. It holds a copy of the target's text and
 * selection; edits made through it go to the target (replaceText), after which the copy is
 * reloaded (refresh).
 */
public abstract class EditorConnectionBase extends SpannableStringBuilder {
    private boolean reloading;
    private boolean loaded;

    protected abstract String getText(int start, int end);

    protected abstract int getTextLength();

    protected abstract int getSelectionStart();

    protected abstract int getSelectionEnd();

    protected abstract boolean replaceText(String text, int start, int end);

    protected abstract String insertLineBreak(int start, int end);

    protected abstract boolean setSelection(int start, int end);

    /**
     * Reloads the text (when textChanged, and the first time) and the selection from the target.
     */
    public void refresh(boolean textChanged) {
        reloading = true;
        try {
            if (textChanged || !loaded) {
                loaded = true;
                String text = getText(0, getTextLength());
                super.replace(0, length(), text == null ? "" : text, 0, text == null ? 0 : text.length());
            }
            int start = clamp(getSelectionStart());
            int end = clamp(getSelectionEnd());
            Selection.setSelection(this, Math.min(start, end), Math.max(start, end));
        } finally {
            reloading = false;
        }
    }

    /** The copy is loaded before its first read: the IME's first edit goes to the target's selection. */
    @Override
    public int getSpanStart(Object what) {
        if (!loaded && !reloading) {
            refresh(false);
        }
        return super.getSpanStart(what);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, length()));
    }

    /**
     * The whole text of the target is held, so positions start at 0.
     */
    public int getOffset() {
        return 0;
    }

    public boolean isSingleLine() {
        return false;
    }

    public int getSelStart() {
        return Selection.getSelectionStart(this);
    }

    public int getSelEnd() {
        return Selection.getSelectionEnd(this);
    }

    public boolean select(int start, int end) {
        boolean changed = setSelection(start, end);
        refresh(false);
        return changed;
    }

    public void onEnterKey() {
        insertLineBreak(getSelStart(), getSelEnd());
        refresh(true);
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        if (reloading) {
            return super.replace(start, end, tb, tbstart, tbend);
        }
        String text = tb.subSequence(tbstart, tbend).toString();
        if (replaceText(text, start, end)) {
            refresh(true);
        }
        return this;
    }
}
