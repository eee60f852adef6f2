/*
 * Keeps a per-placement table of ad sources ranked by priority, loaded first from a cached file in
 * app storage or else from a bundled asset, and refreshed from a remote server on a repeating
 * delay. initAdConfig fills the table and may start the refresh cycle. startIntervalCheck posts
 * downloadAndSaveAdConfig onto a dedicated HandlerThread, and each download reschedules the next
 * unless cancelled. All state is static and shared: the table is guarded by the class lock,
 * createMillis drives the delay, and cancelled stops rescheduling. cancelIntervalCheck stops the
 * thread, deletes the cache and falls back to the asset.
 */
package cn.norvavio.pdf.ads.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdTimeouts;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.http.HttpResponse;
import cn.norvavio.pdf.ads.bridge.http.HttpSession;
import cn.norvavio.pdf.ads.bridge.http.TrustAllHttpSession;
import cn.norvavio.pdf.ads.bridge.util.AdServerUrls;
import cn.norvavio.pdf.ads.bridge.util.DeviceInfo;
import cn.norvavio.pdf.ads.bridge.device.LanguageUtils;
import cn.norvavio.pdf.share.image.decode.Md5Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriorityConfigManager {

    /**
     * Maps a placeId to its sorted, non-empty entry list; it is only replaced wholesale through
     * putAllPriorityConfig.
     */
    private static HashMap<String, List<AdEntry>> priorityConfigMap = new HashMap<>();
    private static File configFile;
    /**
     * Time the active config was fetched, read from "create_mills" or stamped after each download
     * attempt; 0 when the source lacks that key.
     */
    private static long createMillis;
    /**
     * Volatile because the refresh thread reads it while callers on other threads set it.
     */
    private static volatile boolean cancelled;
    private static HandlerThread handlerThread;
    private static Handler handler;

    public static void cancelIntervalCheck(AdBridgeProvider provider) {
        AdLog.error("AdConfig", getTag() + " [cancelIntervalCheckAdConfig] ");
        cancelled = true;
        if (handler != null) {
            // Dropping pending callbacks before quitting keeps a queued download from running
            // after cancellation.
            handler.removeCallbacksAndMessages(null);
            quitIntervalThread();
        }
        // Removing the cached download means the next initAdConfig cannot pick it up again, so the
        // asset config becomes the source of truth.
        deleteFile(getConfigFile(provider.getAdInfo().getContext()));
        parseConfigFromAsset(provider.getAdInfo().getContext(), provider.getAdProvider().getAssetConfigName());
    }

    public static boolean isIntervalCheckRunning() {
        return !cancelled;
    }

    private static void downloadAndSaveAdConfig(AdBridgeProvider provider) {
        HttpSession session = new TrustAllHttpSession();
        String url = buildConfigUrl(provider);
        addRequestParams(session, provider);
        AdLog.error("AdConfig", getTag() + " [downloadAndSaveAdConfig] start download config ...");
        HttpResponse response = session.post(url);
        // Stamped even when the request fails, so a failed attempt still waits a full cache period
        // before the next try.
        createMillis = System.currentTimeMillis();
        if (response.isSuccess()) {
            String body = response.toString();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.getInt("code");
                // A missing "data" array throws here and is handled by the catch below, leaving
                // the current table untouched.
                JSONArray data = jsonObject.getJSONArray("data");
                // The cancelled check stops a download that finished after cancelIntervalCheck
                // from overwriting the asset config it restored.
                if (code == 200 && !cancelled) {
                    // Saving the fetch time inside the JSON lets parseConfigFromFile restore
                    // createMillis, so the delay survives a restart.
                    jsonObject.put("create_mills", createMillis);
                    putAllPriorityConfig(parsePriorityConfig(data));
                    saveConfigToFile(provider.getAdInfo().getContext(), jsonObject.toString());
                    AdSdk.destroy();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AdLog.error("AdConfig", getTag() + " [downloadAndSaveAdConfig] parser config error ");
            }
        } else {
            AdLog.error("AdConfig", getTag() + " [downloadAndSaveAdConfig] download error, error is " + response.getMessage());
        }
        // This runs on the interval thread, so the next cycle replaces that thread with a fresh
        // one via createIntervalThread.
        if (!cancelled) {
            startIntervalCheck(provider);
        }
    }

    public static void startIntervalCheck(AdBridgeProvider provider) {
        cancelled = false;
        createIntervalThread();
        // Delay is cacheDuration minus the config's age, floored at 0; for example, cacheDuration
        // 600000 and age 200000 gives 400000 ms, while age 700000 or a createMillis of 0 gives 0
        // and downloads at once.
        long elapsed = System.currentTimeMillis() - createMillis;
        long cacheDuration = AdTimeouts.cacheDuration;
        long interval = 0;
        if (cacheDuration - elapsed > 0) {
            interval = cacheDuration - elapsed;
        }
        AdLog.info("AdConfig", getTag() + " [startIntervalCheckAdConfig] downloadAndSaveAdConfig delay " + interval);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadAndSaveAdConfig(provider);
            }
        }, interval);
    }


    /**
     * The cached file wins over the asset; the asset is read only when the file is absent,
     * including after parseConfigFromFile deleted it as unreadable.
     */
    public static void initAdConfig(AdBridgeProvider provider, boolean cancelled) {
        Context context = provider.getAdInfo().getContext();

        parseConfigFromFile(context);

        File file = getConfigFile(context);
        if (!file.exists()) {
            parseConfigFromAsset(context, provider.getAdProvider().getAssetConfigName());
        }

        // The field is set to the inverse of the argument, so passing true marks the cycle as
        // running and starts it below.
        PriorityConfigManager.cancelled = !cancelled;

        if (cancelled) {
            startIntervalCheck(provider);
        }
    }

    /**
     * Writes with the platform default charset; failures are only printed, leaving whatever part
     * of the file was written.
     */
    private static void saveConfigToFile(Context context, String content) {
        File file = getConfigFile(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the list held in the table itself, or a new empty list for an unknown placeId, so
     * callers never get null.
     */
    public static synchronized List<AdEntry> getPriorityList(String placeId) {
        if (priorityConfigMap.containsKey(placeId)) {
            return priorityConfigMap.get(placeId);
        }
        return new ArrayList<>(1);
    }

    private static void quitIntervalThread() {
        // quitSafely, available from API 18, lets already-due messages finish before the looper
        // stops; older versions drop them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    /**
     * Each call quits any previous thread first, so at most one interval looper is left accepting
     * new work.
     */
    private static void createIntervalThread() {
        if (handlerThread != null) {
            quitIntervalThread();
        }
        handlerThread = new HandlerThread("ad config interval");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private static synchronized void putAllPriorityConfig(HashMap<String, List<AdEntry>> configMap) {
        // A null map is ignored, but an empty one clears every placement, which happens when the
        // fetched "data" array holds no valid entries.
        if (configMap != null) {
            priorityConfigMap.clear();
            priorityConfigMap.putAll(configMap);
            AdLog.error("AdConfig", getTag() + " [putAllPriorityConfig] " + priorityConfigMap.toString());
        }
    }

    private static void parseConfigFromFile(Context context) {
        File file = getConfigFile(context);
        String content = readFileToString(file);
        // An empty result covers a missing file and a read error, and either way the file is
        // removed so the asset is used instead.
        if (TextUtils.isEmpty(content)) {
            deleteFile(file);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            JSONArray data = jsonObject.getJSONArray("data");
            if (code == 200) {
                createMillis = jsonObject.optLong("create_mills");
                putAllPriorityConfig(parsePriorityConfig(data));
            } else {
                // Rethrowing reuses the catch below, so a non-200 cached body is deleted just like
                // malformed JSON.
                throw new JSONException("code not 200");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AdLog.error("AdConfig", getTag() + " [parserConfigFromFile] error, delete config file");
            deleteFile(file);
        }
    }

    private static void parseConfigFromAsset(Context context, String assetName) {
        String json = readAssetToString(context, assetName);
        if (TextUtils.isEmpty(json)) {
            // The bundled asset is the last fallback, so an empty or missing one fails fast
            // instead of leaving the table empty.
            throw new RuntimeException(getTag() + " [parserConfigFromAsset] is empty");
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Unlike the file path, a non-200 code here is ignored without error and the table
            // keeps its current content.
            int code = jsonObject.optInt("code");
            JSONArray data = jsonObject.getJSONArray("data");
            if (code == 200) {
                createMillis = jsonObject.optLong("create_mills");
                putAllPriorityConfig(parsePriorityConfig(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(getTag() + " [parserConfigFromAsset] error");
        }
    }

    private static String buildConfigUrl(AdBridgeProvider provider) {
        StringBuilder sb = new StringBuilder();
        // Parameters follow the base URL directly, with no separator added before "channel".
        sb.append(AdServerUrls.getQueryAdInfoUrl());
        sb.append("channel=").append(provider.getAdInfo().getChannel());
        sb.append("&appId=").append(provider.getAdProvider().getAppCode());
        sb.append("&platform=").append("android");
        sb.append("&aid=").append("");
        // "aid" is always sent empty; only the MD5 of the Android id identifies the device.
        sb.append("&aidMd5=").append(Md5Utils.getStringMd5(DeviceInfo.getAndroidId()));
        sb.append("&lang=").append(LanguageUtils.getLanguageTag(provider.getAdInfo().getContext(), false));
        sb.append("&sdkInit=").append(DeviceInfo.getSdkVersion());
        sb.append("&versionCode=").append(DeviceInfo.getVersionCode());
        sb.append("&brand=").append(DeviceInfo.getBrand());
        sb.append("&model=").append(DeviceInfo.getModel());
        sb.append("&language=").append(DeviceInfo.getLanguage());
        sb.append("&country=").append(DeviceInfo.getCountry());
        return sb.toString();
    }

    private static void addRequestParams(HttpSession session, AdBridgeProvider provider) {
        session.addHeader("userid", provider.getAdInfo().getAppId());
        // Empty version name or package name is sent as an empty header value.
        session.addHeader("appversion", defaultIfEmpty(DeviceInfo.getVersionName(), ""));
        session.addHeader("apppackage", defaultIfEmpty(DeviceInfo.getPackageName(), ""));
    }

    /**
     * Returns "" for a null file, a missing file or any read error, so callers only need one
     * emptiness check.
     */
    private static String readFileToString(File file) {
        if (file == null) {
            return "";
        }
        if (!file.exists()) {
            return "";
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            byte[] buffer = new byte[4096];
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            int read;
            // Reads in 4096-byte chunks until read returns a non-positive count, then decodes the
            // whole buffer as UTF-8.
            while ((read = fis.read(buffer, 0, buffer.length)) > 0) {
                baos.write(buffer, 0, read);
            }
            return new String(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    private static String defaultIfEmpty(String src, String dst) {
        return TextUtils.isEmpty(src) ? dst : src;
    }

    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The File is cached on first call, so later calls ignore their Context and always point to
     * "ad_priority_config" in the first context's files dir.
     */
    private static File getConfigFile(Context context) {
        if (configFile == null) {
            configFile = new File(context.getFilesDir(), "ad_priority_config");
        }
        return configFile;
    }

    /**
     * 解析优先级配置
     */
    private static HashMap<String, List<AdEntry>> parsePriorityConfig(JSONArray placeConfig) {
        HashMap<String, List<AdEntry>> placeHashMap = new HashMap<>();
        if (placeConfig == null) {
            return placeHashMap;
        }
        // Invalid items are skipped rather than failing the whole parse: non-objects, a blank
        // placeId or a missing "sources" array.
        for (int i = 0; i < placeConfig.length(); ++i) {
            JSONObject placeObj = placeConfig.optJSONObject(i);
            if (placeObj == null) {
                continue;
            }
            String placeId = placeObj.optString("placeId");
            if (TextUtils.isEmpty(placeId)) {
                continue;
            }
            JSONArray sources = placeObj.optJSONArray("sources");
            if (sources == null) {
                continue;
            }
            List<AdEntry> adEntryList = new ArrayList<>();
            for (int j = 0; j < sources.length(); ++j) {
                JSONObject sourceObj = sources.optJSONObject(j);
                if (sourceObj == null) {
                    continue;
                }
                String name = sourceObj.optString("name");
                String placementId = sourceObj.optString("placementId");
                int weight = sourceObj.optInt("weight");
                // A source needs a name, a placementId and a positive weight; for example, weight
                // 0 or a missing weight (optInt gives 0) drops that source.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(placementId) && weight > 0) {
                    adEntryList.add(new AdEntry(weight, name, placementId));
                }
            }
            // A place whose sources were all dropped is left out, so getPriorityList returns an
            // empty list for it.
            if (adEntryList.size() > 0) {
                // 优先级排序
                Collections.sort(adEntryList, new AdEntry.PriorityComparator());
                placeHashMap.put(placeId, adEntryList);
            }
        }
        return placeHashMap;
    }

    /**
     * Returns null for a null context or blank name, and on a read error whatever was read so far,
     * possibly "".
     */
    private static String readAssetToString(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // Lines are joined without line breaks, which is enough for parsing JSON.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    private static String getTag() {
        return "PriorityConfigManager";
    }
}
