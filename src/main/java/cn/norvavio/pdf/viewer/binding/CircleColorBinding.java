/*
 * Base binding for a layout with four CircleColorView views. Its constructor hands only the
 * binding component, root and observable slot count to ViewDataBinding, and the class declares no
 * fields.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CircleColorBinding extends ViewDataBinding {

    protected CircleColorBinding(Object bindingComponent, View root, int localFieldCount
        , cn.norvavio.pdf.share.ui.widgets.view.CircleColorView firstColor
        , cn.norvavio.pdf.share.ui.widgets.view.CircleColorView secondColor
        , cn.norvavio.pdf.share.ui.widgets.view.CircleColorView thirdColor
        , cn.norvavio.pdf.share.ui.widgets.view.CircleColorView fourthColor
        ) {
        super(bindingComponent, root, localFieldCount
            );
    }
}
