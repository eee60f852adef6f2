/*
 * Holds the hotspot screen's values as observable fields for data binding and routes the screen's
 * buttons to the sending activity: back, the install tips page and the activity's hotspot manager.
 */
package cn.norvavio.pdf.wifi.transfer.ui.hotspot;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

public class WifiHotspotVM extends BaseViewModel<WifiSendActivity> {
    public ObservableBoolean waiting = new ObservableBoolean(false);
    public ObservableBoolean hotspotVisible = new ObservableBoolean(true);
    public ObservableField<String> ssid = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    public ObservableField<String> qrCodeUrl = new ObservableField<>();

    public WifiHotspotVM(WifiSendActivity activity) {
        super(activity);
    }

    public void onBackClick() {
        WifiSendActivity activity = getActivity();
        activity.onBackPressed();
    }

    public void onShareClick() {
        // Replaces whatever is in the share content container with a freshly instantiated install
        // tips fragment, so each tap builds a new one.
        getActivity().replaceFragmentWithAnim(R.id.doc_wifi_share_content, getActivity().instantiateFragment(InstallTipsFragment.class));
    }

    public void onSettingsClick() {
        getActivity().startHotspotManager();
    }
}
