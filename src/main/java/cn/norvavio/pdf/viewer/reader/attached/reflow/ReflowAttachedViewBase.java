/*
 * Overlay for reflow mode; onInitViews is empty, so no child views, scrollbar or gesture view are
 * added.
 */
package cn.norvavio.pdf.viewer.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;

public class ReflowAttachedViewBase extends AttachedViewBase {

    public ReflowAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitViews() {

    }
}
