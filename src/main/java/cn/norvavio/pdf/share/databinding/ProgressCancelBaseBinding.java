/*
 * Abstract binding base that stores its LinearLayout argument as the public rootLayout field; the
 * two TextView arguments are not kept.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ProgressCancelBaseBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    protected ProgressCancelBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, LinearLayout linearLayout) {
        super(obj, view, i);
        this.rootLayout = linearLayout;
    }
}
