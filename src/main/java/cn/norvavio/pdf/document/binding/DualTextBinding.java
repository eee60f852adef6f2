/*
 * Abstract binding base that exposes two TextViews, given by the subclass constructor, as public
 * final fields beside the usual ViewDataBinding root and local field count.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class DualTextBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;

    protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
