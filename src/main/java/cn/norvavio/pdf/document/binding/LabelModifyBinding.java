/*
 * Abstract binding for the label-editing screen. It holds the document list, an empty-state stub,
 * the name field, the count text and the toolbar, plus the LabelModifyVM that a subclass binds.
 * Concrete subclasses implement setViewModel and keep the model in mLabelModifyViewModel.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.label.labelModify.LabelModifyVM;

public abstract class LabelModifyBinding extends ViewDataBinding {
    /**
     * Marks the model as a bindable property, whose replacement the subclass reports through
     * notifyPropertyChanged.
     */
    @Bindable
    protected LabelModifyVM mLabelModifyViewModel;
    public final cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView documentList;
    /**
     * Wrapped in a ViewStubProxy because the stub's layout is inflated only on demand, so its
     * nested binding may be null until then.
     */
    public final ViewStubProxy emptyStub;
    public final EditText labelName;
    public final TextView labelNumText;
    public final cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar toolbar;
    protected LabelModifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView documentList
        , ViewStubProxy emptyStub
        , EditText labelName
        , TextView labelNumText
        , cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentList = documentList;
        this.emptyStub = emptyStub;
        this.labelName = labelName;
        this.labelNumText = labelNumText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(LabelModifyVM viewModel);

}
