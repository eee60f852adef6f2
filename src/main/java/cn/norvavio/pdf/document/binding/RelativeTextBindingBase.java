/*
 * Base binding for layouts with a RelativeLayout container and a title TextView. Subclasses supply
 * both views from their mapped bindings array.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RelativeTextBindingBase extends ViewDataBinding {

    public final RelativeLayout container;

    public final TextView titleView;

    /**
     * Stores the views exactly as passed in. Subclasses are responsible for any tag clearing and
     * rebinding.
     */
    protected RelativeTextBindingBase(Object bindingComponent, View root, int localFieldCount,
                                      RelativeLayout container, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
    }

}
