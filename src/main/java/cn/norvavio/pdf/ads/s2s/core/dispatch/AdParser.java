/*
 * Parses server JSON into ad models: a filter list of numbered package names, and a list of
 * display ads. parseFilterPackages turns a JSON array string into AdSlot entries. parseAds maps
 * each ad object onto an AdBean, keeping only SMAATO, PUBNATIVE and ALGORIX ads that have a
 * background. Every optional tracking list goes through optStringArray, so an absent or blank list
 * is stored as null rather than as an empty array. Missing scalar fields fall back to the org.json
 * defaults: 0, "" or false.
 */
package cn.norvavio.pdf.ads.s2s.core.dispatch;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.S2sNetwork;
import cn.norvavio.pdf.ads.s2s.core.model.AdBean;
import cn.norvavio.pdf.ads.s2s.core.model.AdSlot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    /**
     * Malformed JSON makes the JSONArray constructor throw before the loop starts, so the
     * exception is logged and an empty list comes back. A blank or null string also gives an empty
     * list; the result is never null.
     */
    public static List<AdSlot> parseFilterPackages(String pkgStr) {
        List<AdSlot> filterPkgs = new ArrayList<>();
        if (!TextUtils.isEmpty(pkgStr)) {
            try {
                JSONArray jsonArray = new JSONArray(pkgStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        int id = object.optInt("id");
                        String pkg = object.optString("pkg");
                        // An entry is kept only with a positive id and a non-empty pkg; optInt
                        // gives 0 for a missing id, so an entry without one is dropped.
                        if (id > 0 && !TextUtils.isEmpty(pkg)) {
                            filterPkgs.add(new AdSlot(id, pkg));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filterPkgs;
    }

    /**
     * displayAds must not be null, because length() is called on it directly. Ads are returned in
     * array order, minus the skipped ones.
     */
    public static List<AdBean> parseAds(JSONArray displayAds) {
        List<AdBean> adBeanList = new ArrayList<>();
        for (int i = 0; i < displayAds.length(); i++) {
            // Elements that are not JSON objects, such as strings or numbers, come back as null
            // here and are skipped.
            JSONObject object = displayAds.optJSONObject(i);
            if (object == null) {
                continue;
            }
            AdBean adBean = new AdBean();
            String adFrom = object.optString("adfrom");
            // Network names are compared case-insensitively with the enum names, so "smaato" and
            // "SMAATO" both match. WPS and "wps-rf" ads, and any unrecognised or missing adfrom,
            // drop the whole entry.
            if (S2sNetwork.WPS.name().equalsIgnoreCase(adFrom) || "wps-rf".equalsIgnoreCase(adFrom)) {
                continue;
            } else if (S2sNetwork.SMAATO.name().equalsIgnoreCase(adFrom)) {
                adBean.setAdFrom(S2sNetwork.SMAATO);
            } else if (S2sNetwork.PUBNATIVE.name().equalsIgnoreCase(adFrom)) {
                adBean.setAdFrom(S2sNetwork.PUBNATIVE);
            } else if (S2sNetwork.ALGORIX.name().equalsIgnoreCase(adFrom)) {
                adBean.setAdFrom(S2sNetwork.ALGORIX);
            } else {
                continue;
            }
            // A background is required; an ad without one is skipped even when its network
            // matched.
            String background = object.optString("background");
            if (TextUtils.isEmpty(background)) {
                continue;
            }
            adBean.setBackground(background);

            adBean.setImprTrackingUrl(optStringArray(object.optJSONArray("impr_tracking_url")));
            adBean.setClickTrackingUrl(optStringArray(object.optJSONArray("click_tracking_url")));
            adBean.setClickUrl(object.optString("click_url"));
            adBean.setDownloadTrackingUrl(optStringArray(object.optJSONArray("download_tracking_url")));
            adBean.setInstallTrackingUrl(optStringArray(object.optJSONArray("install_tracking_url")));
            adBean.setReceiveTrackingUrl(optStringArray(object.optJSONArray("receive_tracking_url")));

            adBean.setIcon(object.optString("icon"));
            adBean.setTitle(object.optString("title"));
            adBean.setDesc(object.optString("desc"));

            // The video block is optional; without it the bean's video is left unset. Each event
            // list is kept as its own array.
            JSONObject videoObj = object.optJSONObject("video");
            if (videoObj != null) {
                AdBean.Video video = new AdBean.Video();
                video.setVideoUrl(videoObj.optString("video_url"));
                video.setDuration(videoObj.optInt("duration"));

                video.setCreativeView(optStringArray(videoObj.optJSONArray("creativeView")));
                video.setStart(optStringArray(videoObj.optJSONArray("start")));
                video.setFirstQuartile(optStringArray(videoObj.optJSONArray("firstQuartile")));
                video.setMidpoint(optStringArray(videoObj.optJSONArray("midpoint")));
                video.setThirdQuartile(optStringArray(videoObj.optJSONArray("thirdQuartile")));
                video.setComplete(optStringArray(videoObj.optJSONArray("complete")));
                video.setPause(optStringArray(videoObj.optJSONArray("pause")));
                video.setResume(optStringArray(videoObj.optJSONArray("resume")));

                adBean.setVideo(video);
            }
            // Missing strings become "", numbers 0 and booleans false through the opt* defaults,
            // so none of these setters receives null from a missing key.
            adBean.setVastVideo(object.optString("vast_video"));

            adBean.setPkg(object.optString("pkg"));
            adBean.setButton(object.optString("button"));
            adBean.setJump(object.optString("jump"));
            adBean.setAdType(object.optInt("adtype"));
            adBean.setVip(object.optString("vip"));
            adBean.setBrowserType(object.optString("browser_type"));
            adBean.setEffectiveTime(object.optInt("effective_time"));
            adBean.setEcpm(object.optInt("ecpm"));
            adBean.setMediaFrom(object.optString("media_from"));
            adBean.setAdSign(object.optInt("ad_sign"));
            adBean.setDeeplink(object.optString("deeplink"));
            adBean.setTags(object.optString("tags"));
            adBean.setDesktopname(object.optString("desktopname"));
            adBean.setAlternativeBrowserType(object.optString("alternative_browser_type"));
            adBean.setWebviewTitle(object.optString("webview_title"));
            adBean.setWebviewIcon(object.optString("webview_icon"));
            adBean.setAdFormat(object.optInt("ad_format"));
            adBean.setCacheNext(object.optBoolean("is_cache_next"));
            adBean.setFish(object.optBoolean("fish"));
            adBean.setAutoOpenUrl(object.optString("auto_open_url"));
            adBean.setAdId(object.optInt("id"));
            adBean.setShowCount(object.optInt("show_count"));
            adBean.setHideTime(object.optInt("hide_time"));

            // res_type carries its own background and click_url, stored apart from the top-level
            // fields of the same names.
            JSONObject resTypeObj = object.optJSONObject("res_type");
            if (resTypeObj != null) {
                AdBean.ResType resType = new AdBean.ResType();
                resType.setBackground(resTypeObj.optString("background"));
                resType.setClickUrl(resTypeObj.optString("click_url"));
                adBean.setResType(resType);
            }
            adBeanList.add(adBean);
        }
        return adBeanList;
    }

    /**
     * Returns null, not an empty array, when the input is null, empty, or holds only empty
     * strings. Otherwise the non-empty strings are kept in order; for example ["a", "", "b"] gives
     * {"a", "b"}.
     */
    private static String[] optStringArray(JSONArray jsonArray) {
        String[] arrays = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> list = new ArrayList<>(jsonArray.length());
            for (int j = 0; j < jsonArray.length(); j++) {
                String impr = jsonArray.optString(j);
                if (!TextUtils.isEmpty(impr)) {
                    list.add(impr);
                }
            }
            if (list.size() > 0) {
                arrays = list.toArray(new String[list.size()]);
            }
        }
        return arrays;
    }
}
