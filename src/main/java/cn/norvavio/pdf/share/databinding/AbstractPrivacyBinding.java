/*
 * Base binding whose constructor passes the binding component, root view and observed-field count
 * on to ViewDataBinding, and stores no view references of its own.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractPrivacyBinding extends ViewDataBinding {

    protected AbstractPrivacyBinding(Object bindingComponent, View root, int localFieldCount
        , TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
    }
}
