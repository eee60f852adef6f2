/*
 * Layout with no content of its own. Returning 0 skips inflation, leaves getBinding null and means
 * initContent is never called. Because skipsItemWidth is not overridden, every leaf view declared
 * in XML is still set to one sixth of the screen width.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DeleteLineItemLayout extends AbstractAnnotationLayout {
    public DeleteLineItemLayout(Context context) {
        this(context, null);
    }

    public DeleteLineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteLineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return 0;
    }

    @Override
    public void initContent(View container) {

    }
}
