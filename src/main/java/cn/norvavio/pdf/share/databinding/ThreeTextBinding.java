/*
 * Abstract binding base taking three TextViews; only the component, root view and field count
 * reach ViewDataBinding.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ThreeTextBinding extends ViewDataBinding {
    protected ThreeTextBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
    }
}
