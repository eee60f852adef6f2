/*
 * Base binding for layouts that hold an EmptyRecyclerView and a ViewStubProxy. Subclasses pass in
 * the mapped views, which are exposed as public final fields.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    public final EmptyRecyclerView recyclerView;
    public final ViewStubProxy stubContainer;

    /**
     * The local field count goes straight to ViewDataBinding and sets how many observable slots
     * the subclass may register.
     */
    protected RecyclerBindingBase(Object bindingComponent, View root, int localFieldCount, ViewStubProxy stubContainer, EmptyRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.stubContainer = stubContainer;
        this.recyclerView = recyclerView;
    }
}
