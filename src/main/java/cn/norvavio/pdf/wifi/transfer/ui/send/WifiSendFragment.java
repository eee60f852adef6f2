/*
 * Runs the send page. It takes the activity's SenderVM and row list, registers as listener on the
 * activity's FileSender, and turns the sender's callbacks into per-file row states and an overall
 * percentage. A run ends in onFinished, either reported by the sender or built by onError from the
 * rows, which passes the counts to the view model. Both listeners are detached in onDestroyView.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.file.FileSender;
import cn.norvavio.pdf.wifi.transfer.file.StatusListener;
import cn.norvavio.pdf.wifi.databinding.WifiSendBinding;
import cn.norvavio.pdf.wifi.transfer.ui.ReceivedFileVM;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiSendFragment extends BaseFragment<WifiSendBinding> implements FileSender.Listener, StatusListener {
    private WifiSendAdapter adapter;
    private SenderVM viewModel;
    /**
     * Byte counters for the overall percentage. totalBytes comes from onFailedFiles, sentBytes is
     * the running sum, and lastFileBytes is the count last reported for the current file.
     */
    private long lastFileBytes, sentBytes, totalBytes;
    private ReceivedFileVM currentItem;
    private WifiSendActivity activity;
    private FileSender server;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_wifi_send_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object object) {
        activity = (WifiSendActivity) getActivity();
        activity.setTransferListener(this);
        viewModel = activity.getSenderVM();
        adapter = new WifiSendAdapter(getContext(), viewModel.getItems());
        // The adapter is built either way. Without a server the fragment removes itself, allowing
        // state loss so the removal still goes through if state was already saved.
        if (activity.getServer() == null) {
            // No sender available: remove this fragment
            FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
            tr.remove(this);
            tr.commitAllowingStateLoss();
        } else {
            server = activity.getServer();
            server.setListener(this);
            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            getBinding().recyclerView.setAdapter(adapter);
            getBinding().setViewModel(viewModel);
        }
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailedFiles(List<File> files) {
        // Sums the lengths of the files passed in as the total for onProgress. An empty list
        // leaves it at 0.
        totalBytes = 0;
        for (File file : files) {
            totalBytes += file.length();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.setTransferListener(null);
        // Only the server this page listens to: send again and resend have started a new one by now.
        if (server != null) {
            server.setListener(null);
        }
    }

    @Override
    public void onFileSent(File file) {
        currentItem = adapter.findItem(file);
        // Zeroing the per-file counter here lets the next file's deltas start from 0.
        lastFileBytes = 0;
        currentItem.finish();
    }

    @Override
    public void onProgress(File file, long sent, long total) {
        int progress = (int) (sent * 100 / total);
        if (currentItem != null) {
            currentItem.state.set(progress);
        }
        // Only the increase since the last report is added, so repeated reports for one file are
        // not counted twice. With totalBytes 400, reports of 50 and then 100 for the first file
        // add 50 each time, giving 12% and then 25%.
        sentBytes += (sent - lastFileBytes);
        lastFileBytes = sent;
        int totalProgress = (int) (sentBytes * 100 / totalBytes);
        viewModel.progressText.set(totalProgress + "%");
    }

    @Override
    public void onFileStart(File file) {
        ReceivedFileVM fileVM = adapter.findItem(file);
        fileVM.setWaiting();
        // the sender reports this once the file is written whole
        fileVM.subtitle.set(getString(R.string.pdf_wifi_send_success));
    }

    @Override
    public void onFileError(Throwable throwable, File file) {
        ReceivedFileVM fileVM = adapter.findItem(file);
        fileVM.begin();
    }

    @Override
    public void onFinished(final int successCount, final List<File> failedFiles, final long totalSize) {
        // Null failedFiles counts as none. Three successes and two failures give 5 files in total.
        int totalFiles = failedFiles != null ? failedFiles.size() + successCount : successCount;
        // Any success leads to the result state; no success at all leads to the connection error
        // state.
        if (successCount > 0) {
            viewModel.showResult(successCount, failedFiles, totalSize);
        } else {
            viewModel.onConnectError();
        }
        String result = getString(R.string.als_transmission_finish_num_format, totalFiles, successCount);
        FirebaseTracker.logEventPair("tools", "QuickShare",
                getString(R.string.als_transmission_send_filesend, result));

    }

    @Override
    public void onError(Exception e) {
        // After start is called on every row, rows still flagged running count as failed and the
        // rest as sent, with their lengths summed as the total size. The outcome goes through the
        // same onFinished path as a normal end.
        adapter.resetProgress();
        ArrayList<ReceivedFileVM> items = adapter.getItems();
        List<File> failedFiles = new ArrayList<>();
        long totalSize = 0;
        int successCount = 0;
        for (ReceivedFileVM item : items) {
            if (item.running.get()) {
                failedFiles.add(item.getFile());
            } else {
                successCount++;
                totalSize += item.getFile().length();
            }
        }
        onFinished(successCount, failedFiles, totalSize);
    }

}
