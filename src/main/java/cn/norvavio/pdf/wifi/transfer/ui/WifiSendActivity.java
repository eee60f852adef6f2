/*
 * Sends the files named in the launching intent over a Wi-Fi hotspot. onCreate reads the paths and
 * asks for location and Wi-Fi state permissions; on grant, the hotspot page registers a state
 * receiver, shows the hotspot fragment and starts the controller. Once a hotspot configuration is
 * known and the hotspot has been reported enabled, showHotspotConfig fills the hotspot view model
 * and starts a FileSender on port 9999 in the background. The sender's start switches to the send
 * fragment, and its events, along with hotspot loss, are passed on to the optional
 * transferListener. While the server runs, finish() asks for confirmation; onDestroy tears down
 * the receiver, the hotspot and the server in turn.
 */
package cn.norvavio.pdf.wifi.transfer.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.WindowManager;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionHelper;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.activity.FragmentTransactionBuilder;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.file.FileSender;
import cn.norvavio.pdf.wifi.transfer.file.StatusListener;
import cn.norvavio.pdf.wifi.hotspot.HotSpotBroadcastReceiver;
import cn.norvavio.pdf.wifi.hotspot.HotSpotController;
import cn.norvavio.pdf.wifi.hotspot.HotSpotManager;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotVM;
import cn.norvavio.pdf.wifi.transfer.ui.send.SenderVM;
import cn.norvavio.pdf.wifi.transfer.ui.send.WifiSendFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/wifi/wifiShare/WifiSendActivity")
public class WifiSendActivity extends BaseFragmentActivity {
    private List<File> files;

    private WifiHotspotVM hotspotVM;

    private WifiConfiguration wifiConfig;
    private HotSpotController hotspot;
    private HotSpotBroadcastReceiver hotspotReceiver;

    /**
     * 标记热点是否开启，有可能成功，也可能被关闭
     */
    private boolean hotspotEnabled;

    /**
     * Set through setTransferListener and may be null; every use checks for null. It receives the
     * server's onStarted/onError and an InterruptedException when the hotspot goes down.
     */
    private StatusListener transferListener;

    private FileSender server;

    private SenderVM senderVM;

    @Override
    protected boolean isWindowTranslucent() {
        return false;
    }

    /**
     * Nulling the field as well as closing it makes isServerRunning() false, so finish() stops
     * prompting.
     */
    private void stopServer() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /**
     * A server that has stopped on its own counts as not running, so finish() then closes the
     * screen without the dialog.
     */
    private boolean isServerRunning() {
        return server != null && !server.isStopped();
    }

    private void startHotspot() {
        getHotspotVM().hotspotVisible.set(true);
        getSenderVM().showRetry.set(false);

        // The config from onStarted is shown only if the broadcast receiver has already marked the
        // hotspot enabled. Otherwise onHotSpotEnabled shows it later, so either order of the two
        // callbacks reaches showHotspotConfig.
        hotspot.start(new HotSpotManager.HotSpotListener() {
            @Override
            public void onStarted(WifiConfiguration wifiConfig) {
                WifiSendActivity.this.wifiConfig = wifiConfig;
                if (hotspotEnabled) {
                    showHotspotConfig(WifiSendActivity.this.wifiConfig);
                }
                AppLog.warn2("WifiSendActivity", "openWifiAp onStarted: " + wifiConfig.SSID);
            }

            @Override
            public void onFailed() {
                AppLog.warn2("WifiSendActivity", "openWifiAp onFailed: ");
                // Failure only switches the hotspot view to waiting; nothing here retries the
                // start.
                getHotspotVM().waiting.set(true);
            }

            @Override
            public void onStopped() {
                AppLog.warn2("WifiSendActivity", "openWifiAp onStopped: ");
            }
        });
    }


    private void showHotspotPage() {
        // The receiver is registered before the controller is started, so state broadcasts caused
        // by the start reach it.
        registerHotspotReceiver();

        popAllFragments();

        addFragment(R.id.doc_wifi_share_content, instantiateFragment(WifiHotspotFragment.class));

        startHotspotManager();
    }

    private void registerHotspotReceiver() {

        // 监听热点状态：热点关闭或出错时更新界面，并通知传输中断
        hotspotReceiver = new HotSpotBroadcastReceiver() {
            // UI changes and the forwarded error happen only if the hotspot had been enabled. The
            // flag is cleared in every case, so a repeated disabled or failed broadcast reports
            // only once.
            private void handleHotspotStopped() {
                AppLog.warn2("WifiSendActivity", "onHotspotStopped ");
                if (hotspotEnabled) {
                    getHotspotVM().waiting.set(true);
                    getHotspotVM().hotspotVisible.set(false);
                    getSenderVM().showRetry.set(true);

                    if (transferListener != null) {
                        transferListener.onError(new InterruptedException("hotspot onHotSpotDisabled"));
                    }
                }

                hotspotEnabled = false;
            }

            @Override
            public void onHotSpotEnabled() {
                AppLog.debug3("WifiSendActivity", "onHotSpotEnabled ");
                // The flag is recorded even if the controller is already gone. The controller's
                // current config is preferred, with the one stored by onStarted as the fallback.
                hotspotEnabled = true;
                if (WifiSendActivity.this.hotspot == null) {
                    return;
                }
                WifiConfiguration wifiConfig = WifiSendActivity.this.hotspot.getConfiguration();
                if (wifiConfig != null) {
                    showHotspotConfig(wifiConfig);
                } else if (WifiSendActivity.this.wifiConfig != null) {
                    showHotspotConfig(WifiSendActivity.this.wifiConfig);
                }
            }

            @Override
            public void onHotSpotDisabled() {
                handleHotspotStopped();
                AppLog.warn2("WifiSendActivity", "onHotSpotDisabled ");
            }

            @Override
            public void onHotSpotFailed() {
                AppLog.warn2("WifiSendActivity", "onHotspotStopped ");
                handleHotspotStopped();
                ToastUtil.showShort(WifiSendActivity.this, "onHotSpotError");
            }
        };
        // The receiver supplies its own intent filter; onDestroy unregisters it.
        registerReceiver(hotspotReceiver, hotspotReceiver.createIntentFilter());
    }

    private void requestPermissions() {
        PermissionHelper.Builder builder = new PermissionHelper.Builder();
        // On denial the screen closes at once; finish() goes straight through because no server
        // exists yet.
        builder.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        builder.setRationale(getString(R.string.pdf_wifi_rationale_request));
        builder.setDeniedRationale(getString(R.string.pdf_wifi_denied_rationale_request));
        PermissionHelper helper = builder.build(this);
        requestPermissions(helper, new PermissionCallback() {
            @Override
            public void onGranted() {
                showHotspotPage();
            }

            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onDeniedForever() {
                finish();
            }
        });
    }

    private void showExitDialog() {
        new PDFDialogBuilder(this)
                .setTitleRes(R.string.pdf_wifi_transfer_cancel_confirm)
                .setPositiveButtonRes(R.string.public_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The server is stopped before closing, and superFinish bypasses the
                        // overridden finish(), so the dialog is not shown again.
                        stopServer();
                        superFinish();
                    }
                })
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    private void showSendFragment() {
        // Added to the back stack, so back returns to the hotspot fragment.
        FragmentTransactionBuilder ftb = switchFragment(R.id.doc_wifi_share_content, instantiateFragment(WifiSendFragment.class));
        ftb.setDefaultAnimations();
        ftb.addToBackStack();
        ftb.commit();
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * The list held so far is replaced by the given one.
     */
    public void setFiles(List<File> files) {
        this.files = files;
    }

    /**
     * Created on first use and reused afterwards, so the activity and its fragments share one
     * instance.
     */
    public WifiHotspotVM getHotspotVM() {
        if (hotspotVM == null) {
            hotspotVM = new WifiHotspotVM(this);
        }
        return hotspotVM;
    }

    public FileSender getServer() {
        return server;
    }

    public SenderVM getSenderVM() {
        if (senderVM == null) {
            senderVM = new SenderVM(this);
        }
        return senderVM;
    }

    /**
     * The first call creates the controller; later calls stop the existing hotspot and start it
     * again with the same controller.
     */
    public void startHotspotManager() {

        if (hotspot == null) {
            hotspot = new HotSpotController(this);
        } else {
            hotspot.stop();
        }

        startHotspot();
    }

    /**
     * The SSID and pre-shared key are serialized as a JSON object with keys "ssid" and "pwd".
     * After the view model is filled, the server is started, and this can happen more than once
     * per hotspot.
     */
    private void showHotspotConfig(WifiConfiguration wifiConfig) {
        Map<String, String> map = new HashMap<>();
        map.put("ssid", wifiConfig.SSID);
        map.put("pwd", wifiConfig.preSharedKey);
        String ssidQrCodeUrl = GsonUtils.toJson(map);
        AppLog.warn2("WifiSendActivity", "openWifiAp onStarted: " + wifiConfig.SSID);
        getHotspotVM().ssid.set(ssidQrCodeUrl);
        getHotspotVM().password.set(getString(R.string.pdf_wifi_ssid_format, wifiConfig.SSID));
        getHotspotVM().qrCodeUrl.set(getString(R.string.pdf_wifi_pwd_format, wifiConfig.preSharedKey));
        getHotspotVM().waiting.set(false);
        getHotspotVM().hotspotVisible.set(false);
        startServer();
    }

    public void startServer() {
        /** 清空上一次连接的数据 */
        stopServer();

        // Each new server is handed the current files list, so a list set through setFiles is used
        // from the next call on.
        server = new FileSender(9999, files, new StatusListener() {
            @Override
            public void onStarted() {
                // Only the fragment switch is posted to the UI thread; transferListener.onStarted
                // runs on whichever thread the sender reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSendFragment();
                    }
                });

                if (transferListener != null) {
                    transferListener.onStarted();
                }
            }

            @Override
            public void onError(Exception e) {
                if (transferListener != null) {
                    transferListener.onError(e);
                }
            }
        });
        // The sender runs on a background task; the sender view model is reset for the new
        // session.
        BackgroundTask.execute(server);
        getSenderVM().reset();
    }

    @Override
    public void finish() {
        // Closes directly when no transfer is active; otherwise showExitDialog decides.
        if (!isServerRunning()) {
            super.finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.pdf_wifi_base_layout_activity);

        ArrayList<String> paths = getIntent().getStringArrayListExtra("EXTRA_FILE_PATHS");
        // A missing or empty path list closes the screen without asking for permissions.
        if (paths != null && paths.size() > 0) {
            files = FileUtils.toFiles(paths);
            requestPermissions();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, so no hotspot broadcast is handled during teardown.
        if (hotspotReceiver != null) {
            unregisterReceiver(hotspotReceiver);
            hotspotReceiver = null;
        }

        if (hotspot != null) {
            hotspot.stop();
            hotspot.release();
            hotspot = null;
        }

        // The listener is cleared before stopServer, so anything the closing server reports has no
        // listener to reach.
        transferListener = null;
        stopServer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hotspot != null) {
            // The controller is created only after permission is granted, hence the null check.
            hotspot.onResume();
        }
    }

    /**
     * Calls the base finish() directly, skipping the running-server check in the override.
     */
    private void superFinish() {
        super.finish();
    }

    public void setTransferListener(StatusListener listener){
        this.transferListener=listener;
    }

}
