/*
 * Binds a layout with a RelativeLayout root and one TextView to a LabelEmptyVM, so a click on the
 * text opens the model's create dialog. The click goes through a PositionClickListener at position
 * 1 to onItemClick2, which calls showCreateDialog on whatever model is set at that moment. The
 * model comes in through setViewModel, or through setVariable with BindingIds.labelViewModel. The
 * click listener is attached only in a pass after invalidateAll, whose bit 0x2 the constructor
 * sets.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.listener.PositionClickListener;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class LabelEmptyBinding2 extends LabelEmptyBinding implements PositionClickListener.PositionClickCallback{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;

    public LabelEmptyBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LabelEmptyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, and bindings[1] is the TextView passed up to LabelEmptyBinding as
        // textView.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(LabelEmptyVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks a new model, but executeBindings reads no model values, so this only
            // requests a rebind that changes no views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.labelViewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick2(int position, View v) {
        // The position is ignored, and the model is read when the click happens, so one set after
        // binding is still used; with no model the click does nothing.
        final cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.showCreateDialog(v);
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the 0x2 bit from invalidateAll attaches the listener; setting a view model alone
        // leaves it as it was.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapters.setOnClick(this.textView, this.clickListener);
        }
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a LabelEmptyVM fails the cast.
        if (BindingIds.labelViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private long dirtyFlags = -1L;

}
