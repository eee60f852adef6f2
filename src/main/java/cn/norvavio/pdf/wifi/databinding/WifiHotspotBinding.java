package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotVM;

/**
 * Binding of wifi_hotspot_qr_code_fragment: the QR code of the hotspot, its two text lines, the
 * "starting" panel (hotspotVisible) and the retry panel (waiting).
 */
public class WifiHotspotBinding extends ViewDataBinding {
    public final View back;
    public final ImageView qrCode;
    public final TextView ssidText;
    public final TextView passwordText;
    public final View startingPanel;
    public final View retryPanel;
    public final View share;
    public final View settings;
    protected WifiHotspotVM mViewModel;

    public WifiHotspotBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private WifiHotspotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        ((View) bindings[0]).setTag(null);
        this.back = (View) bindings[1];
        this.qrCode = (ImageView) bindings[2];
        this.ssidText = (TextView) bindings[3];
        this.passwordText = (TextView) bindings[4];
        this.startingPanel = (View) bindings[5];
        this.retryPanel = (View) bindings[6];
        this.share = (View) bindings[7];
        this.settings = (View) bindings[8];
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

    public void setViewModel(WifiHotspotVM viewModel) {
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
        final WifiHotspotVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.waiting);
        updateRegistration(1, viewModel.hotspotVisible);
        updateRegistration(2, viewModel.ssid);
        updateRegistration(3, viewModel.password);
        updateRegistration(4, viewModel.qrCodeUrl);
        // the ssid field holds the QR content, password and qrCodeUrl the two formatted lines
        WifiHotspotFragment.setQrCode(qrCode, viewModel.ssid.get());
        ssidText.setText(viewModel.password.get());
        passwordText.setText(viewModel.qrCodeUrl.get());
        startingPanel.setVisibility(viewModel.hotspotVisible.get() ? View.VISIBLE : View.GONE);
        retryPanel.setVisibility(viewModel.waiting.get() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> viewModel.onBackClick());
        share.setOnClickListener(v -> viewModel.onShareClick());
        settings.setOnClickListener(v -> viewModel.onSettingsClick());
    }
}
