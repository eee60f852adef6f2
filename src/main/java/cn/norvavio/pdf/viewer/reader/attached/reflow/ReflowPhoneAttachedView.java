/*
 * Phone variant of the reflow overlay; it adds nothing to ReflowAttachedViewBase.
 */
package cn.norvavio.pdf.viewer.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPhoneAttachedView extends ReflowAttachedViewBase {
    public ReflowPhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
