/*
 * Base class for the debug screen's binding. It keeps the toolbar view it is given at construction
 * and a bindable DebugVM reference, which subclasses assign through setDebugVm.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.debug.DebugVM;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class AbstractDebugBinding extends ViewDataBinding {

    /**
     * Subclasses read this when they bind. It stays null until a subclass's setDebugVm stores a
     * VM.
     */
    @Bindable
    protected DebugVM mDebugVm;
    public final KSToolbar toolbar;

    protected AbstractDebugBinding(Object bindingComponent, View root, int localFieldCount
        , KSToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
    public abstract void setDebugVm(DebugVM debugVM);

}
