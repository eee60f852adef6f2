/*
 * Base binding that exposes a single TextView, which the subclass hands in after mapping its
 * layout.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBindingBase extends ViewDataBinding {

    public final TextView textView;

    /**
     * localFieldCount is passed through to set the number of observable slots.
     */
    protected TextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
