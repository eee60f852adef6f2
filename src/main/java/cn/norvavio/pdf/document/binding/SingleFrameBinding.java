/*
 * Abstract binding base that exposes one FrameLayout, given by the subclass constructor, as a
 * public final field.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class SingleFrameBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    protected SingleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
