/*
 * Phone variant of the reflow attached view; it only passes constructor arguments to its base.
 */
package cn.norvavio.pdf.reader.renderattached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPhoneAttachedView extends ReflowAttachedViewBase{

    public ReflowPhoneAttachedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
