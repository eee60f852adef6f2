/*
 * Abstract base that holds the bindable AnnotationListVM slot and leaves setViewModel to the
 * concrete binding. localFieldCount is passed straight to ViewDataBinding and limits how many
 * observables a subclass can register.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;

public abstract class BaseAnnotationListBinding extends ViewDataBinding {

    @Bindable
    protected AnnotationListVM viewModel;

    protected BaseAnnotationListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable AnnotationListVM viewModel);

}
