/*
 * Abstract data-binding base that keeps a ConvertToOtherVM as a bindable property and leaves
 * setting it to subclasses, which also pass the root view and local field count up to
 * ViewDataBinding.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM;

public abstract class ConvertToOtherBinding extends ViewDataBinding {

    @Bindable
    protected ConvertToOtherVM viewModel;
    protected ConvertToOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(ConvertToOtherVM viewModel);

}
