/*
 * Pad variant of the reflow overlay; it adds nothing to ReflowAttachedViewBase.
 */
package cn.norvavio.pdf.viewer.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPadAttachedView extends ReflowAttachedViewBase {
    public ReflowPadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
