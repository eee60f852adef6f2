package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.ui.receive.ReceiverVM;

/**
 * Binding of pdf_wifi_receiver_activity: the receiving state (title, progress, status, tip), the
 * file list, and the result panel's action (open documents, or receive again).
 */
public class PdfWifiReceiverActivityBinding extends ViewDataBinding {
    public final View back;
    public final TextView title;
    public final TextView progressText;
    public final TextView statusText;
    public final TextView tipText;
    public final RecyclerView recyclerView;
    public final View resultPanel;
    public final View action;
    protected ReceiverVM mViewModel;

    public PdfWifiReceiverActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private PdfWifiReceiverActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7);
        ((View) bindings[0]).setTag(null);
        this.back = (View) bindings[1];
        this.title = (TextView) bindings[2];
        this.progressText = (TextView) bindings[3];
        this.statusText = (TextView) bindings[4];
        this.tipText = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.resultPanel = (View) bindings[7];
        this.action = (View) bindings[8];
        for (int i = 1; i < 9; i++) {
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

    public void setViewModel(ReceiverVM viewModel) {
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
        final ReceiverVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.title);
        updateRegistration(1, viewModel.progressText);
        updateRegistration(2, viewModel.statusText);
        updateRegistration(3, viewModel.tipText);
        updateRegistration(4, viewModel.showResultPanel);
        updateRegistration(5, viewModel.empty);
        title.setText(viewModel.title.get());
        // the title words the result ("Sent", "Received", "Connection failed"): shown once the transfer ends
        updateRegistration(6, viewModel.done);
        title.setVisibility(viewModel.done.get() ? View.VISIBLE : View.INVISIBLE);
        progressText.setText(viewModel.progressText.get());
        statusText.setText(viewModel.statusText.get());
        tipText.setText(viewModel.tipText.get());
        resultPanel.setVisibility(viewModel.showResultPanel.get() ? View.VISIBLE : View.GONE);
        // nothing received: the action receives again; otherwise it forwards the received files
        ((TextView) action).setText(viewModel.empty.get() ? R.string.als_transmission_receive_receive : R.string.als_transmission_send_forward);
        back.setOnClickListener(v -> viewModel.onBackClick());
        action.setOnClickListener(v -> viewModel.onActionClick());
    }
}
