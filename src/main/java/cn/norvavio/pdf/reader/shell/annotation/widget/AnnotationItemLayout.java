/*
 * Layout with no content of its own. getContainLayout returns 0, so nothing is inflated,
 * getBinding stays null and initContent is never called. skipsItemWidth returns true, so views
 * declared in XML keep their own widths. Only the base class's transition setup applies.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnnotationItemLayout extends AbstractAnnotationLayout {

    public AnnotationItemLayout(Context context) {
        this(context, null);
    }

    public AnnotationItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnotationItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return 0;
    }

    @Override
    public void initContent(View container) {

    }

    @Override
    public boolean skipsItemWidth() {
        return true;
    }
}
