/*
 * An AbstractAnnotationLayout subclass whose content layout id is 0 and whose initContent is
 * empty, so it contributes no content or behaviour beyond the base class.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnderlineItemLayout extends AbstractAnnotationLayout {

    /**
     * Each constructor chains down to the three-argument one, passing null attributes and default
     * style 0.
     */
    public UnderlineItemLayout(Context context) {
        this(context, null);
    }

    public UnderlineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return 0;
    }

    @Override
    public void initContent(View contentView) {

    }


}
