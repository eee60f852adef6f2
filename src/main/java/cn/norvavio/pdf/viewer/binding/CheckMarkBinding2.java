/*
 * Base binding for a layout holding a CheckMarkView. The constructor passes only the binding
 * component, root and observable slot count to ViewDataBinding.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CheckMarkBinding2 extends ViewDataBinding {

    protected CheckMarkBinding2(Object bindingComponent, View root, int localFieldCount
        , cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView checkMark
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
