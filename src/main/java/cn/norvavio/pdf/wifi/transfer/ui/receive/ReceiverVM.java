/*
 * Holds the receive screen's state and moves it between three phases. resetState puts it into
 * receiving at 0%, showError into a failed result with empty set, and showResult into a finished
 * result with counts and saved size. The action button reads empty to choose between restarting
 * the receive screen and opening the document list.
 */
package cn.norvavio.pdf.wifi.transfer.ui.receive;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import app.util.FileUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.ui.WifiReceiveActivity;

public class ReceiverVM extends BaseViewModel<WifiReceiveActivity> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> progressText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    /**
     * done and success together tell the layout which result to show. showError sets done true and
     * success false; showResult sets both true.
     */
    public ObservableBoolean done = new ObservableBoolean();
    public ObservableBoolean success = new ObservableBoolean();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableBoolean showResultPanel = new ObservableBoolean();
    /**
     * Set when nothing usable was received. Within this class only resetState clears it, so it
     * stays true across later showResult calls on the same instance.
     */
    public ObservableBoolean empty = new ObservableBoolean();

    public ReceiverVM(WifiReceiveActivity activity) {
        super(activity);
        resetState();
    }

    public void resetState() {
        done.set(false);
        success.set(false);
        showResultPanel.set(false);
        empty.set(false);
        title.set(formatString(R.string.pdf_wifi_receive_success));
        statusText.set(formatString(R.string.pdf_wifi_receiving));
        progressText.set("0%");
        tipText.set(formatString(R.string.pdf_wifi_receive_bar_tip));
    }

    public void onBackClick() {
        WifiReceiveActivity activity = getActivity();
        activity.onBackPressed();
    }

    public void showError() {
        showResultPanel.set(true);
        done.set(true);
        success.set(false);
        empty.set(true);
        title.set(formatString(R.string.pdf_wifi_connect_error));
        statusText.set(formatString(R.string.pdf_wifi_reconnect));
        tipText.set(formatString(R.string.pdf_wifi_connect_error));
    }

    /**
     * args are passed as the format arguments of the activity's string lookup.
     */
    private String formatString(int resId, Object... args) {
        return getActivity().getString(resId, args);
    }

    public void onActionClick() {
        if (empty.get()) {
            // Nothing was received: restart the receive screen
            getActivity().finish();
            // The current activity is finished before the route opens a new receive activity, so
            // the user lands on a fresh receive screen.
            ARouter.getInstance().build("/wifi/wifiShare/WifiReceiveActivity").navigation(getActivity());
            FirebaseTracker.logEventResource("tools", "QuickShare", R.string.als_transmission_receive_receive);
        } else {
            // When something was received, the document list opens in choose mode and this
            // activity finishes.
            ARouter.getInstance().build("/document/all/activity")
                    .withBoolean("all_document_choose_mode", true).navigation(getActivity());
            getActivity().finish();
            FirebaseTracker.logEventResource("tools", "QuickShare", R.string.als_transmission_send_forward);
        }
    }

    public void showResult(int successCount, int failCount, long totalSize) {
        showResultPanel.set(true);
        success.set(true);
        done.set(true);

        title.set(formatString(R.string.pdf_wifi_receive_success));
        // A success count of zero or less marks the result empty, which turns the action button
        // into a restart.
        if (successCount <= 0) {
            empty.set(true);
        }
        statusText.set(formatString(R.string.pdf_wifi_save_network_traffic,
                FileUtils.formatSize(totalSize)));

        // With 3 received and 2 failed, the tip is formatted with 3, 5 and 2. With no failures it
        // gets the success count twice.
        if (failCount > 0) {
            tipText.set(formatString(R.string.pdf_wifi_receive_bar_result_tip, successCount, successCount + failCount, failCount));
        } else {
            tipText.set(formatString(R.string.pdf_wifi_receive_bar_success_tip, successCount, successCount));
        }
    }
}
