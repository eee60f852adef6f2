package cn.norvavio.pdf.wifi.transfer.ui;

import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.util.task.BackgroundTask;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.connect.WifiHelper;
import cn.norvavio.pdf.wifi.databinding.PdfWifiReceiverActivityBinding;
import cn.norvavio.pdf.wifi.transfer.file.FileReceiver;
import cn.norvavio.pdf.wifi.transfer.file.StatusListener;
import cn.norvavio.pdf.wifi.transfer.ui.receive.ReceiverVM;
import cn.norvavio.pdf.wifi.transfer.ui.receive.WifiReceiveAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.List;

/**
 * Receives the files a sender serves on its hotspot: this device has joined that network, so the
 * sender is the Wi-Fi gateway. Files are saved to the Download folder.
 */
@Route(path = "/wifi/wifiShare/WifiReceiveActivity")
public class WifiReceiveActivity extends BaseActivity implements FileReceiver.Callback, StatusListener {
    private PdfWifiReceiverActivityBinding binding;
    private ReceiverVM viewModel;
    private WifiReceiveAdapter adapter;
    private FileReceiver receiver;
    /**
     * As on the send screen: receivedBytes adds the per-file deltas measured against
     * lastFileBytes; totalBytes is the sum of the files' sizes.
     */
    private long lastFileBytes, receivedBytes, totalBytes;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.pdf_wifi_receiver_activity);
        viewModel = new ReceiverVM(this);
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String host = new WifiHelper(this).getGatewayIp();
        if (host == null) {
            viewModel.showError();
            return;
        }
        receiver = new FileReceiver(host, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this);
        receiver.setCallback(this);
        BackgroundTask.execute(receiver);
    }

    public ReceiverVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            receiver.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onError(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewModel.showError();
                // rows the transfer never reached read failed, as the send screen's onError marks them
                if (adapter != null) {
                    adapter.updateItems();
                }
            }
        });
    }

    @Override
    public void onFileList(final long totalSize, final List<File> filesList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalBytes = totalSize;
                adapter = new WifiReceiveAdapter(WifiReceiveActivity.this, filesList);
                adapter.setItemListener(new BaseRecyclerAdapter.OnItemClickListener<ReceivedFileVM>() {
                    @Override
                    public void onItemClick(ReceivedFileVM item, View view, int position) {
                        item.openFile(view);
                    }

                    @Override
                    public void onItemLongClick(ReceivedFileVM item, View view, int position) {
                    }
                });
                binding.recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onFileStart(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReceivedFileVM item = adapter.findItem(file);
                lastFileBytes = 0;
                // the row's flags as the send screen sets them: finish() while the file comes,
                // setWaiting() once it is whole, begin() when it failed
                if (item != null) {
                    item.finish();
                }
            }
        });
    }

    @Override
    public void onProgress(final File file, final long uploaded, final long length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReceivedFileVM item = adapter.findItem(file);
                if (item != null && length > 0) {
                    item.state.set((int) (uploaded * 100 / length));
                }
                receivedBytes += uploaded - lastFileBytes;
                lastFileBytes = uploaded;
                if (totalBytes > 0) {
                    viewModel.progressText.set(receivedBytes * 100 / totalBytes + "%");
                }
            }
        });
    }

    @Override
    public void onFileError(Throwable cause, final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReceivedFileVM item = adapter.findItem(file);
                if (item != null) {
                    item.begin();
                }
            }
        });
    }

    @Override
    public void onFileDone(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReceivedFileVM item = adapter.findItem(file);
                if (item != null) {
                    item.setWaiting();
                    item.subtitle.set(getString(R.string.pdf_wifi_receive_success));
                }
            }
        });
    }

    @Override
    public void onFinished(final int numFiles, final int numFailedFiles, final long bytesReceived) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewModel.showResult(numFiles, numFailedFiles, bytesReceived);
            }
        });
    }
}
