/*
 * Base attached view for reflow mode. Its ready hook does nothing, so, unlike page mode, it
 * creates no scroll bar or gesture view.
 */
package cn.norvavio.pdf.reader.renderattached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.reader.renderattached.AttachedViewBase;

public class ReflowAttachedViewBase extends AttachedViewBase {

    public ReflowAttachedViewBase(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onAttachedReady() {
    }
}
