package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.wifi.transfer.ui.send.SendFailedVM;

/**
 * Binding of pdf_wifi_send_failed_fragment: the failed files to tick, select all and continue
 * (enabled while something is ticked).
 */
public class SendFailedBinding extends ViewDataBinding {
    public final View back;
    public final View selectAll;
    public final RecyclerView recyclerView;
    public final View continueButton;
    protected SendFailedVM mViewModel;

    public SendFailedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private SendFailedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.back = (View) bindings[1];
        this.selectAll = (View) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.continueButton = (View) bindings[4];
        for (int i = 1; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /** Set by a new variable, invalidateAll or a watched field's change; cleared by executeBindings. */
    private boolean mDirty = true;

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setViewModel(SendFailedVM viewModel) {
        this.mViewModel = viewModel;
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        final SendFailedVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.hasSelection);
        continueButton.setEnabled(viewModel.hasSelection.get());
        back.setOnClickListener(v -> viewModel.onBackClick());
        selectAll.setOnClickListener(v -> viewModel.onSelectAllClick());
        continueButton.setOnClickListener(v -> viewModel.onContinueClick());
    }
}
