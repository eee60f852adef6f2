/*
 * Phone variant of the page-mode overlay; it adds nothing to PageAttachedViewBase.
 */
package cn.norvavio.pdf.viewer.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;

public class PagePhoneAttachedView extends PageAttachedViewBase {
    public PagePhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
