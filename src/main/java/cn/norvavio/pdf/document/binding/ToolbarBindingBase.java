/*
 * Base binding for layouts with a KSToolbar and an included DocumentListBinding. The included
 * binding is registered as contained, so it belongs to this one.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    public final DocumentListBinding toolbarContent;

    public final KSToolbar toolbar;

    protected ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 DocumentListBinding toolbarContent,
                                 KSToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarContent = toolbarContent;
        // Registering the included binding as contained ties its rebinds and lifecycle to this
        // parent binding.
        setContainedBinding(this.toolbarContent);
        this.toolbar = toolbar;
    }

}
