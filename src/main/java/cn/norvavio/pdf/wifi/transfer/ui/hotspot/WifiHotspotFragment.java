/*
 * Shows the hotspot QR screen. The fragment binds the activity's hotspot view model, and a
 * "qrCode" binding adapter turns a bound string into a QR bitmap sized to its ImageView.
 */
package cn.norvavio.pdf.wifi.transfer.ui.hotspot;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.WifiHotspotBinding;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

import com.zalderio.zxing.QrCodeEncoder;

public class WifiHotspotFragment extends BaseFragment<WifiHotspotBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_hotspot_qr_code_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object object) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // The view model is not created here. It comes from the activity, so every hotspot
                // fragment bound through this call shares whatever instance the activity returns.
                WifiHotspotVM viewModel = ((WifiSendActivity) getActivity()).getHotspotVM();
                getBinding().setViewModel(viewModel);
            }
        });
    }

    /**
     * Runs whenever the bound string changes. A null or empty string leaves the current image. A
     * view with zero width or height gets no bitmap until the adapter is called again.
     */
    @BindingAdapter("qrCode")
    public static void setQrCode(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The QR code can only be drawn once the view has been measured
        int width = iv.getWidth();
        int height = iv.getHeight();
        if (width > 0 && height > 0) {
            Bitmap qrCode = QrCodeEncoder.createQrCode(url,
                    width, height, null);
            iv.setImageBitmap(qrCode);
        }
    }

}
