/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * observable slot count, and which PayOptimizeBinding calls with its three text views.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class PayOptimizeBindingBase extends ViewDataBinding {

    protected PayOptimizeBindingBase(Object bindingComponent,
                                     View root, int localFieldCount, TextView tvGoPremium, TextView tvOptimizeContent, TextView tvSaveLater) {
        super(bindingComponent, root, localFieldCount);
    }
}
