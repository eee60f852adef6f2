package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.transfer.ui.send.SenderVM;

/**
 * Binding of pdf_wifi_send_fragment: the sending state (title, progress, status, tip), the file
 * list and the result panel with retry, send again and continue.
 */
public class WifiSendBinding extends ViewDataBinding {
    public final View back;
    public final TextView title;
    public final TextView progressText;
    public final TextView statusText;
    public final TextView tipText;
    public final RecyclerView recyclerView;
    public final View resultPanel;
    public final View retry;
    public final View sendAgain;
    public final View continueSend;
    protected SenderVM mViewModel;

    public WifiSendBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private WifiSendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7);
        ((View) bindings[0]).setTag(null);
        this.back = (View) bindings[1];
        this.title = (TextView) bindings[2];
        this.progressText = (TextView) bindings[3];
        this.statusText = (TextView) bindings[4];
        this.tipText = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.resultPanel = (View) bindings[7];
        this.retry = (View) bindings[8];
        this.sendAgain = (View) bindings[9];
        this.continueSend = (View) bindings[10];
        for (int i = 1; i < 11; i++) {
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

    public void setViewModel(SenderVM viewModel) {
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
        final SenderVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.title);
        updateRegistration(1, viewModel.progressText);
        updateRegistration(2, viewModel.statusText);
        updateRegistration(3, viewModel.tipText);
        updateRegistration(4, viewModel.showResultPanel);
        title.setText(viewModel.title.get());
        // the title words the result ("Sent", "Received", "Connection failed"): shown once the transfer ends
        updateRegistration(6, viewModel.loading);
        title.setVisibility(viewModel.loading.get() ? View.VISIBLE : View.INVISIBLE);
        progressText.setText(viewModel.progressText.get());
        statusText.setText(viewModel.statusText.get());
        tipText.setText(viewModel.tipText.get());
        resultPanel.setVisibility(viewModel.showResultPanel.get() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> viewModel.onBackClick());
        retry.setOnClickListener(v -> viewModel.onRetryFailed());
        sendAgain.setOnClickListener(v -> viewModel.onSendAgain());
        continueSend.setOnClickListener(v -> viewModel.onContinueSend());
    }
}
