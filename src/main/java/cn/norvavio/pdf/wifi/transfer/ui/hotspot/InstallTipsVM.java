/*
 * Backs the install tips page by exposing a store link for this app's own package and passing back
 * clicks to the host activity.
 */
package cn.norvavio.pdf.wifi.transfer.ui.hotspot;

import android.databinding.ObservableField;

import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

public class InstallTipsVM extends BaseViewModel<WifiSendActivity> {
    public ObservableField<String> playStoreUrl = new ObservableField<>();

    public InstallTipsVM(WifiSendActivity activity) {
        super(activity);
        String urlFmt = "https://play.google.com/store/apps/details?id=%s";
        // The package name fills the %s, so for a package a.b the field holds the store details
        // URL ending in ?id=a.b.
        playStoreUrl.set(String.format(urlFmt, getActivity().getPackageName()));
    }

    public void onBackClick() {
        WifiSendActivity activity = getActivity();
        activity.onBackPressed();
    }
}
