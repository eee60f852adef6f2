/*
 * Drives the send screen's state. reset returns it to sending at 0% and drops the cached rows.
 * showResult and onConnectError each move it to a finished state once, guarded by connected, until
 * the next reset. It also builds file rows lazily from the activity's files, keeps failed files
 * for the retry page, and routes the buttons to send again, continue with other documents, or
 * retry the failures.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import app.util.FileUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.FragmentTransactionBuilder;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.ui.ReceivedFileVM;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SenderVM extends BaseViewModel<WifiSendActivity> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> progressText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableBoolean loading = new ObservableBoolean();
    public ObservableBoolean success = new ObservableBoolean();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableBoolean showResultPanel = new ObservableBoolean();
    /**
     * Set by whichever of showResult and onConnectError runs first after a reset. Both return
     * early while it is true, so a second finish report for the same run is ignored.
     */
    public ObservableBoolean connected = new ObservableBoolean();
    public ObservableBoolean showRetry = new ObservableBoolean();
    /**
     * Built on the first getItems call and cleared by reset, so the rows follow whatever file list
     * the activity holds at that moment.
     */
    private List<ReceivedFileVM> cachedItems;
    /**
     * Failed files from the last showResult, read by onRetryFailed. It is null until showResult
     * runs, and it may be an empty list.
     */
    private List<File> pendingFiles;

    public SenderVM(WifiSendActivity activity) {
        super(activity);
        reset();
    }


    private List<ReceivedFileVM> createItems(List<File> files) {
        List<ReceivedFileVM> items = new ArrayList<>();
        for (File file : files) {
            ReceivedFileVM item = new ReceivedFileVM(file);
            // WifiSendFragment overwrites this subtitle when it is told a file has started.
            item.subtitle.set(getActivity().getString(R.string.pdf_wifi_send_failed_tip));
            items.add(item);
        }
        return items;
    }

    /**
     * Called when a run ends with no successes. Unlike showResult, it hides the result panel and
     * leaves pendingFiles as they were.
     */
    public void onConnectError() {
        if (connected.get()) {
            return;
        }
        connected.set(true);
        loading.set(true);
        success.set(false);
        showResultPanel.set(false);
        title.set(formatString(R.string.pdf_wifi_connect_error));
        statusText.set(formatString(R.string.pdf_wifi_reconnect));
        tipText.set(formatString(R.string.pdf_wifi_connect_error));
    }

    private String formatString(int resId, Object... args) {
        return getActivity().getString(resId, args);
    }

    public void onSendAgain() {
        // reset clears success, so it is read first for the logged event below.
        boolean wasSuccess = success.get();
        // reset clears cachedItems, so the next getItems call rebuilds the rows from the
        // activity's files.
        reset();
        getActivity().startServer();
        FragmentTransactionBuilder ft = getActivity().switchFragment(R.id.doc_wifi_share_content,
                getActivity().instantiateFragment(WifiHotspotFragment.class));
        ft.setReplace();
        ft.setDefaultAnimations();
        ft.commit();
        FirebaseTracker.logEventResource("tools", "QuickShare",
                wasSuccess ? R.string.als_transmission_send_forward : R.string.als_transmission_send_resend);
    }

    public void onContinueSend() {
        // CLEAR_TOP closes activities above an existing document list instance, so that list comes
        // forward in choose mode. This activity finishes after logging.
        ARouter.getInstance().build("/document/all/activity")
                .withBoolean("all_document_choose_mode", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getActivity());
        FirebaseTracker.logEventResource("tools", "QuickShare", R.string.als_transmission_send_continue);
        getActivity().finish();
    }

    public void reset() {
        showResultPanel.set(false);
        loading.set(false);
        success.set(false);
        connected.set(false);
        title.set(formatString(R.string.pdf_wifi_send_success));
        statusText.set(formatString(R.string.pdf_wifi_sending));
        progressText.set("0%");
        tipText.set(formatString(R.string.pdf_wifi_send_bar_sending));
        cachedItems = null;
    }

    /**
     * Returns the same row objects until reset, so the adapter and this view model update the same
     * rows.
     */
    public List<ReceivedFileVM> getItems() {
        if (cachedItems == null) {
            cachedItems = createItems(getActivity().getFiles());
        }
        return cachedItems;
    }

    public void onBackClick() {
        WifiSendActivity activity = getActivity();
        activity.onBackPressed();
    }

    public void onRetryFailed() {
        // Does nothing before any showResult. An empty list still opens the retry page, with no
        // rows.
        if (pendingFiles != null) {
            FragmentTransactionBuilder ft = getActivity().switchFragment(R.id.doc_wifi_share_content,
                    SendFailedFragment.newInstance(pendingFiles));
            ft.setReplace();
            ft.setDefaultAnimations();
            // Added to the back stack so that back returns here. SendFailedVM's continue pops it
            // before swapping in the hotspot screen.
            ft.addToBackStack();
            ft.commit();
        }
    }

    public void showResult(int successCount, List<File> failedFiles, long totalSize) {
        if (connected.get()) {
            return;
        }
        connected.set(true);
        success.set(true);
        loading.set(true);
        title.set(formatString(R.string.pdf_wifi_send_success));
        statusText.set(formatString(R.string.pdf_wifi_save_network_traffic,
                FileUtils.formatSize(totalSize)));
        pendingFiles = failedFiles;
        // Null counts as zero failures. Four sent and one failed gives the tip arguments 4, 5 and
        // 1 and shows the panel; four sent with none failed gives 4 and 4 and hides it.
        int failCount = failedFiles != null ? failedFiles.size() : 0;
        if (failCount > 0) {
            tipText.set(formatString(R.string.pdf_wifi_send_bar_result_tip, successCount, successCount + failCount, failCount));
        } else {
            tipText.set(formatString(R.string.pdf_wifi_send_bar_success_tip, successCount, successCount));
        }
        showResultPanel.set(failCount > 0);
        // Flag the comment dialog to be shown after a successful transfer
        if (AppUtils.isPdf(BaseApplication.getInstance())
                && AccountPrefs.getInstance().shouldPromptRating(BaseApplication.getInstance().getVersionCode())) {
            AccountPrefs.getInstance().setShowCommentDialog(true);
        }
    }
}
