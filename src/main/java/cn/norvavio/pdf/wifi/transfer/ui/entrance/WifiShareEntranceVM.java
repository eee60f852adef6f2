/*
 * Handles the clicks on the Wi-Fi share entry screen. Receive opens the receive activity route,
 * and send opens the document list in choose mode. Each records a quick share click and then
 * finishes the entry activity.
 */
package cn.norvavio.pdf.wifi.transfer.ui.entrance;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.wifi.transfer.ui.WifiShareMainActivity;

public class WifiShareEntranceVM extends BaseViewModel<WifiShareMainActivity> {

    public WifiShareEntranceVM(WifiShareMainActivity activity) {
        super(activity);
    }

    public void onReceiveClicked() {
        ARouter.getInstance().build("/wifi/wifiShare/WifiReceiveActivity").navigation(getActivity());
        StatisticsReporter.getInstance().reportQuickShareClick("receive");
        // Finishing here removes the entry screen, so back from the opened screen does not return
        // to it.
        getActivity().finish();
    }

    public void onSendClicked() {
        // Sending starts from the document list with choose mode set, not directly in the send
        // activity.
        ARouter.getInstance().build("/document/all/activity").withBoolean("all_document_choose_mode", true).navigation(getActivity());
        StatisticsReporter.getInstance().reportQuickShareClick("sendpdf");
        getActivity().finish();
    }

    public void onBackClicked() {
        getActivity().onBackPressed();
    }
}
