/*
 * Base binding that holds two TextViews, primaryText and secondaryText, as public final fields
 * assigned once from the subclass constructor. All other setup is left to ViewDataBinding.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractTextPairBinding extends ViewDataBinding {

    public final TextView primaryText;
    public final TextView secondaryText;

    protected AbstractTextPairBinding(Object bindingComponent, View root, int localFieldCount
        , TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
