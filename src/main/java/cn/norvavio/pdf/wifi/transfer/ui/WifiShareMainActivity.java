/*
 * Shows the entry screen of the Wi-Fi share feature by binding its layout to a
 * WifiShareEntranceVM, whose click handlers lead to receiving or sending.
 */
package cn.norvavio.pdf.wifi.transfer.ui;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;
import cn.norvavio.pdf.wifi.transfer.ui.entrance.WifiShareEntranceVM;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/wifi/wifiShare/WifiShareMainActivity")
public class WifiShareMainActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The content view is set here rather than in initView, which is left empty.
        PdfWifiEntranceFragmentBinding binding = DataBindingUtil.setContentView(this, R.layout.pdf_wifi_entrance_fragment);
        binding.setViewModel(new WifiShareEntranceVM(this));

    }

}
