/*
 * Contract for editable text that EditorConnection drives. It supplies the text and a {start, end}
 * selection, replaces a range, and moves the selection. It is also told when an edit begins and
 * when text is committed.
 */
package cn.norvavio.pdf.viewer.gesture2;

public interface TextEditTarget {
    int[] getSelection();

    String getText();

    void onEditBegin();

    void onTextCommitted();

    boolean replaceText(int start, int end, String text);

    boolean setSelection(int start, int end);
}
