/*
 * Declares the abstract binding for a layout whose only exposed view is a KSToolbar, which the
 * constructor stores as a public final field.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {

    public final KSToolbar toolbar;

    protected ToolbarBinding(Object _bindingComponent, View _root,
                             int _localFieldCount,
                             KSToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
