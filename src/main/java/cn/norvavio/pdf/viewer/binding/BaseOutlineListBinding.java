/*
 * Abstract base for the outline list layout. It exposes a ViewStubProxy for the empty-state stub
 * and an EmptyRecyclerView for the list, plus a bindable OBListViewModel that subclasses set
 * through setViewModel. The stub proxy means the empty layout and any binding inside it exist only
 * after the stub has been inflated.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norvavio.pdf.viewer.shell.outline.recyclerView.OBListViewModel;

public abstract class BaseOutlineListBinding extends ViewDataBinding {

    @NonNull
    public final android.databinding.ViewStubProxy emptyStub;

    @NonNull
    public final cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView listView;

    @Bindable
    protected OBListViewModel viewModel;

    protected BaseOutlineListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , android.databinding.ViewStubProxy emptyStub
            , cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyStub = emptyStub;
        this.listView = listView;
    }

    public abstract void setViewModel(@Nullable OBListViewModel viewModel);

}
