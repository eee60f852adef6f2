package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.transfer.ui.hotspot.InstallTipsVM;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;

/**
 * Binding of pdf_wifi_install_tips_fragment: the app's store link as text and as a QR code.
 */
public class InstallTipsBinding extends ViewDataBinding {
    public final View back;
    public final TextView url;
    public final ImageView qrCode;
    protected InstallTipsVM mViewModel;

    public InstallTipsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private InstallTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.back = (View) bindings[1];
        this.url = (TextView) bindings[2];
        this.qrCode = (ImageView) bindings[3];
        back.setTag(null);
        url.setTag(null);
        qrCode.setTag(null);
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

    public void setViewModel(InstallTipsVM viewModel) {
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
        final InstallTipsVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.playStoreUrl);
        url.setText(viewModel.playStoreUrl.get());
        WifiHotspotFragment.setQrCode(qrCode, viewModel.playStoreUrl.get());
        back.setOnClickListener(v -> viewModel.onBackClick());
    }
}
