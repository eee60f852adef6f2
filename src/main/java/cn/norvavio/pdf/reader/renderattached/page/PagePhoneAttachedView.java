/*
 * Phone variant of the page-mode attached view; it only passes constructor arguments to its base.
 */
package cn.norvavio.pdf.reader.renderattached.page;

import android.content.Context;
import android.util.AttributeSet;

public class PagePhoneAttachedView extends PageAttachedViewBase
{

    public PagePhoneAttachedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
