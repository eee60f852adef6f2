/*
 * Fetches ad data and a package filter list from the ad server on background threads, and checks
 * which filter packages are installed. Each preload method starts a new thread, issues a GET, and
 * stores the body in preferences with the current time only if it parses as the expected JSON
 * type. getInstalledPackageList reads the stored filter list back through AdParser and checks each
 * package with LinkOpener.isPackageInstalled.
 */
package cn.norvavio.pdf.ads.s2s.core.preload;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.http.HttpResponse;
import cn.norvavio.pdf.ads.bridge.http.TrustAllHttpSession;
import cn.norvavio.pdf.ads.bridge.util.AdServerUrls;
import cn.norvavio.pdf.ads.bridge.util.PreferenceUtil;
import cn.norvavio.pdf.ads.s2s.core.dispatch.AdParser;
import cn.norvavio.pdf.ads.s2s.core.dispatch.LinkOpener;
import cn.norvavio.pdf.ads.s2s.core.model.AdSlot;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPreloader {

    public static void preloadAds(final boolean isChina, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getRawOffset is in milliseconds and leaves out daylight saving; integer division
                // truncates it to whole hours, so +5:30 (19,800,000 ms) gives 5 and −3:30 gives
                // −3.
                int timeZone = TimeZone.getDefault().getRawOffset() / 60 / 60 / 1000;
                String url = AdServerUrls.getBaseUrl(isChina) + "ad/preload?" + "platform=android&zone=" + timeZone;
                TrustAllHttpSession httpSession = new TrustAllHttpSession();
                HttpResponse httpResponse = httpSession.get(url);
                // On a failed or null response nothing is written, so the earlier cached copy and
                // its timestamp stay in place.
                if (httpResponse != null && httpResponse.isSuccess()) {
                    String adsString = httpResponse.toString();
                    try {
                        // The parse only validates the body as a JSON object; its result is
                        // dropped. Invalid bodies are logged and not stored.
                        new JSONObject(adsString);
                        PreferenceUtil.putString(context, "wps_preload", adsString);
                        PreferenceUtil.putLong(context, "wps_preload_millis", System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void preloadPackageFilter(final boolean isChina, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = AdServerUrls.getBaseUrl(isChina) + "package/filter";
                TrustAllHttpSession httpSession = new TrustAllHttpSession();
                HttpResponse httpResponse = httpSession.get(url);
                if (httpResponse != null && httpResponse.isSuccess()) {
                    String filtStr = httpResponse.toString();
                    try {
                        // The filter must be a JSON array, the shape parseFilterPackages expects
                        // when it reads "wps_pkg" back.
                        new JSONArray(filtStr);
                        PreferenceUtil.putString(context, "wps_pkg", filtStr);
                        PreferenceUtil.putLong(context, "wps_pkg_millis", System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the getType() values of the stored filter slots whose getName() package is
     * installed, comma-separated in list order. For example, installed slots with types 3 and 7
     * give "3,7". It returns "" when nothing is cached or nothing matches.
     */
    public static String getInstalledPackageList(Context context) {
        StringBuilder pkgListStr = new StringBuilder();
        try {
            String preloadPkgStr = PreferenceUtil.getString(context, "wps_pkg", "");
            List<AdSlot> pkgList = AdParser.parseFilterPackages(preloadPkgStr);
            for (AdSlot slot : pkgList) {
                if (LinkOpener.isPackageInstalled(context, slot.getName())) {
                    if (TextUtils.isEmpty(pkgListStr.toString())) {
                        pkgListStr.append(slot.getType());
                    } else {
                        pkgListStr.append(",").append(slot.getType());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgListStr.toString();
    }
}
