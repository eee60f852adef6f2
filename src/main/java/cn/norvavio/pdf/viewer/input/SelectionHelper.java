/*
 * Writes an Editable's selection start and end spans directly and does nothing when both already
 * match, so no span-change callbacks fire. The start span is marked intermediate so span watchers
 * can treat the pair as one change. A start after the end is kept as given.
 */
package cn.norvavio.pdf.viewer.input;

import android.text.Selection;
import android.text.Spannable;

public class SelectionHelper {
    public static void applySelection(Spannable content, int start, int end) {
        int oldStart, oldEnd;
        oldStart = Selection.getSelectionStart(content);
        oldEnd = Selection.getSelectionEnd(content);
        if(oldStart != start || oldEnd != end) {
            content.setSpan(Selection.SELECTION_START, start, start, Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE);
            content.setSpan(Selection.SELECTION_END, end, end, Spannable.SPAN_POINT_POINT);
        }
    }
}
