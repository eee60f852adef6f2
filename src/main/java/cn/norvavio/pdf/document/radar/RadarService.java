/*
 * Runs the radar loader's one-time setup off the main thread, then starts or stops the loader, and
 * can report the radar's configuration. Each request becomes a LoadTask on AsyncTask's serial
 * executor, so requests run one after another in the order they were submitted. The background
 * step creates the FloatTipsController loader on first use; the main-thread step then calls load
 * or cancel on it. The first getInstance call also registers a receiver that, on the online-params
 * broadcast, sends a receive-file broadcast when both radar switches are on.
 */
package cn.norvavio.pdf.document.radar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import cn.norvavio.pdf.document.fileparse.FileRadarHelper;
import cn.norvavio.pdf.document.fileparse.ServerDataUtils;
import cn.norvavio.pdf.document.hint.FloatTipsController;
import cn.norvavio.pdf.document.hint.TipsTask;
import cn.norvavio.pdf.share.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RadarService {

    /**
     * Makes loader creation in doInBackground happen one task at a time; the loaded flag itself is
     * read and written through the synchronized accessors.
     */
    private Object lock = new Object();
    private TipsTask loader;
    private boolean loaded = false;
    private static RadarService instance;
    /**
     * Because the executor is serial, the background steps run in submit order, so a STOP cannot
     * overtake an earlier STARTUP.
     */
    private Executor executor = AsyncTask.SERIAL_EXECUTOR;

    public enum RadarAction {
        LOAD,
        STARTUP,
        RESTARTUP,
        STOP
    }

    private void reportStatus() {
        String radarType = FileRadarHelper.getRadarTag();
        ServerDataUtils.ServerData sdata = new ServerDataUtils.ServerData();
        sdata.status = "on";
        sdata.funcName = radarType;
        sdata.result = 0;
        sdata.extras = buildSearchParams();

        ServerDataUtils.saveData(radarType, sdata);
    }

    private void onRestartup() {
        if (loader != null) {
            loader.restart();
        }
    }

    private void onStartupDone() {
        if (loader != null) {
            loader.load();
        }
    }

    private void requestStartup() {
        executeLoad(RadarAction.STARTUP);
    }

    private void onStop() {
        if (loader != null) {
            loader.cancel();
        }
    }

    private void requestStop() {
        executeLoad(RadarAction.STOP);
    }

    private synchronized boolean isLoaded() {
        return loaded;
    }

    private RadarService() {
    }

    public static synchronized RadarService getInstance() {
        // The receiver is registered inside the null check, so registration happens once, on the
        // application instance.
        if (null == instance) {
            instance = new RadarService();

            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.norvavio.moffice.online_params_loaded");
            ParamsLoadedReceiver receiver = new ParamsLoadedReceiver();
            BaseApplication.getInstance().registerReceiver(receiver, filter);
        }

        return instance;
    }

    private void createLoader() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        loader = new FloatTipsController(context);
    }

    static class ParamsLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyRadarReady();
        }
    }

    static void notifyRadarReady() {
        notifyRadarIfReady();
    }

    private static void notifyRadarIfReady() {
        // Both FileRadarHelper.isRadarOn and RadarSettings.isEnabled must be true; otherwise the
        // params-loaded broadcast is ignored.
        if (FileRadarHelper.isRadarOn() && RadarSettings.isEnabled()) {
            //send broadcast to receive file
            Intent intent = new Intent("cn_norvavio_moffice_fileradar_receive_file");
            BaseApplication.getInstance().sendBroadcast(intent);
        }
    }

    private List<ServerDataUtils.ServerDataExtra> buildSearchParams() {
        ServerDataUtils.ServerDataExtra extra1 = new ServerDataUtils.ServerDataExtra("effectiveDate", "2018-04-02 15:19");
        ServerDataUtils.ServerDataExtra extra2 = new ServerDataUtils.ServerDataExtra("expireTime", "2100-01-01 00:00");
        // Entries are separated by a full-width semicolon. Each entry holds three '#'-separated
        // fields: two display labels for the source, then a folder path relative to external
        // storage, such as the entry ending in "/Download".
        String paths = "WhatsApp#WhatsApp#/WhatsApp/Media/WhatsApp Documents；蓝牙#Bluetooth#/Bluetooth；"
                + "QQ#QQ#/Android/data/com.tencent.mobileqq/tencent/QQfile_recv；"
                + "茄子快传#SHAREit#/SHAREit/files；"
                + "微信#WeChat#/Tencent/MicroMsg/Download；"
                + "Telegram#Telegram#/Telegram/Telegram Documents；"
                + "下载#Download#/Download；"
                + "免流快传#QuickShare#/Download/wps_pdf；"
                + "PDF转换器#PDF Converter#/Download/pdf_converter；"
                + "QQMail#QQMail#/Download/QQMail；"
                + "UC#UC Browser#/UCDownloads；"
                + "QQ Browser#QQ Browser#/QQBrowser/文档；"
                + "Xender#Xender#/Xender/other";
        ServerDataUtils.ServerDataExtra extra3 = new ServerDataUtils.ServerDataExtra("paths", paths);
        List<ServerDataUtils.ServerDataExtra> extras = new ArrayList<ServerDataUtils.ServerDataExtra>();
        extras.add(extra1);
        extras.add(extra2);
        extras.add(extra3);
        return extras;
    }

    public void start() {
        requestStartup();
    }

    public void stop() {
        requestStop();
    }

    private synchronized void setLoaded(boolean loaded) {
    	this.loaded = loaded;
    }

    private void executeLoad(RadarAction action) {
        LoadTask task = new LoadTask(action);
        // Each call builds a fresh task, because an AsyncTask instance can be executed only once.
        task.executeOnExecutor(executor);
    }

    public class LoadTask extends AsyncTask<Object, Object, Object> {
        private RadarAction action;

        public LoadTask(RadarAction action) {
            this.action = action;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The lock together with the loaded check creates the loader once, even if several
            // tasks run; later tasks just return.
            synchronized (lock) {
                if (!isLoaded()) {
                    createLoader();
                    setLoaded(true);
                }

                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs on the main thread after the background step. An action reaches the loader only
            // once the loader exists; LOAD has no branch here, so it only triggers creation.
            if (action != null) {
                if (action == RadarAction.STARTUP) {
                    if (isLoaded()) {
                        onStartupDone();
                    }
                } else if (action == RadarAction.RESTARTUP) {
                    if (isLoaded()) {
                        onRestartup();
                    }
                } else if (action == RadarAction.STOP) {
                    if (isLoaded()) {
                        onStop();
                    }
                }
            }
        }
    }

    public void report() {
        reportStatus();
    }
}
