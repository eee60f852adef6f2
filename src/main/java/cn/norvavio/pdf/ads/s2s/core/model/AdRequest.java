/*
 * Fetches ads from the ad server with one blocking GET. buildUrl assembles the query string from
 * device, app, consent and request parameters, and load sends it on the calling thread, then
 * parses the JSON reply. A failed response, or a reply whose err field is non-empty, gives error
 * 60015. An unparseable body or a missing ads array gives 60016, and an empty parsed list gives
 * 60002; otherwise onSuccess receives the list. The callback runs on the calling thread, inside
 * load.
 */
package cn.norvavio.pdf.ads.s2s.core.model;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.ads.bridge.http.HttpResponse;
import cn.norvavio.pdf.ads.bridge.http.HttpSession;
import cn.norvavio.pdf.ads.bridge.loader.AdConfig;
import cn.norvavio.pdf.ads.bridge.util.AdServerUrls;
import cn.norvavio.pdf.ads.bridge.util.DeviceInfo;
import cn.norvavio.pdf.ads.bridge.device.LanguageUtils;
import cn.norvavio.pdf.share.image.decode.Md5Utils;
import cn.norvavio.pdf.ads.bridge.device.NetworkUtils;
import cn.norvavio.pdf.ads.bridge.device.Sha1Util;
import cn.norvavio.pdf.ads.s2s.core.dispatch.AdParser;
import cn.norvavio.pdf.ads.s2s.core.preload.AdPreloader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {
    private String resId;
    private String appSecretKey;
    private int adType;
    private boolean debug;
    /**
     * Supplies the Context and the channel that buildUrl and appendCommonParams read.
     */
    private AdConfig env;

    public AdRequest(String resId, int adType, String appSecretKey, boolean debug, AdConfig env) {
        this.resId = resId;
        this.appSecretKey = appSecretKey;
        this.adType = adType;
        this.env = env;
        this.debug = debug;
    }

    public void load(final AdCallback callback) {
        String url = buildUrl();
        HttpSession session = new HttpSession();
        HttpResponse response = session.get(url);
        // An unsuccessful response ends in 60015 without the body being read.
        if (response.isSuccess()) {
            String rawResponse = response.toString();
            try {
                JSONObject jsonObject = new JSONObject(rawResponse);
                // optString yields an empty string when err is absent, so only a present,
                // non-empty err aborts; it shares code 60015 with a transport failure.
                String errMsg = jsonObject.optString("err");
                if (!TextUtils.isEmpty(errMsg)) {
                    callback.onError(60015);
                    return;
                }
                // getJSONArray throws JSONException when ads is missing or is not an array, which
                // lands in the 60016 branch below.
                JSONArray ads = jsonObject.getJSONArray("ads");
                List<AdBean> adBeans = AdParser.parseAds(ads);
                if (adBeans.isEmpty()) {
                    callback.onError(60002);
                } else {
                    callback.onSuccess(adBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(60016);
            }
        } else {
            callback.onError(60015);
        }
    }

    /**
     * Every common parameter ends with an ampersand, so the request-specific pairs follow
     * directly. The final gdpr_consent pair carries no ampersand, so the URL has no trailing
     * separator.
     */
    private String buildUrl() {
        StringBuilder builder = new StringBuilder(AdServerUrls.getBaseUrl(debug));
        builder.append("ad?");
        appendCommonParams(builder);
        builder.append(encode("app_secret_key")).append("=").append(appSecretKey).append("&");
        builder.append(encode("res_id")).append("=").append(resId).append("&");
        builder.append(encode("ad_type")).append("=").append(adType).append("&");
        // api_version is fixed at 3 for every request.
        builder.append(encode("api_version")).append("=").append(3).append("&");
        // The installed package list from AdPreloader is sent as the pkg value.
        builder.append(encode("pkg")).append("=").append(AdPreloader.getInstalledPackageList(env.getContext())).append("&");
        // Both GDPR flags are sent as 1 or 0. gdpr follows GdprConsent.isGdprArea, and
        // gdpr_consent is 1 when GdprConsent.isPersonalized reports true for AdSource.S2S.
        builder.append(encode("gdpr")).append("=").append(GdprConsent.isGdprArea(env.getContext()) ? 1 : 0).append("&");
        builder.append(encode("gdpr_consent")).append("=").append(GdprConsent.isPersonalized(env.getContext(), AdSource.S2S) ? 1 : 0);
        return builder.toString();
    }

    /**
     * Each pair is an encoded key, an equals sign, a value and a trailing ampersand. Numeric
     * values are appended directly, and string values go through encode.
     */
    private void appendCommonParams(StringBuilder builder) {
        builder.append(encode("ad_width")).append("=").append(DeviceInfo.getScreenWidth()).append("&");
        // The requested ad height is 85% of the screen height, truncated by the int cast; for a
        // 1000-pixel screen, 1000 * 0.85f is just over 850 and becomes 850.
        builder.append(encode("ad_height")).append("=").append((int)(DeviceInfo.getScreenHeight() * 0.85f)).append("&");
        // The keys android_id, carrier_country_code, imei, ip, mac, mcc and mnc are always sent
        // with an empty value.
        builder.append(encode("android_id")).append("=").append("").append("&");
        // The Android ID is sent only as MD5 and SHA-1 digests; the same MD5 digest is sent again
        // as uid further down.
        builder.append(encode("android_id_md5")).append("=").append(encode(Md5Utils.getStringMd5(DeviceInfo.getAndroidId()))).append("&");
        builder.append(encode("android_id_sha1")).append("=").append(encode(Sha1Util.sha1(DeviceInfo.getAndroidId()))).append("&");
        builder.append(encode("app_version")).append("=").append(encode(DeviceInfo.getVersionName())).append("&");
        builder.append(encode("brand")).append("=").append(encode(DeviceInfo.getBrand())).append("&");
        builder.append(encode("carrier_country_code")).append("=").append("").append("&");
        builder.append(encode("channel")).append("=").append(encode(env.getChannel())).append("&");
        builder.append(encode("country")).append("=").append(encode(DeviceInfo.getCountry())).append("&");
        builder.append(encode("device_screen_size")).append("=").append(DeviceInfo.getScreenLayout()).append("&");
        // device_type is tablet when DeviceInfo.isLargeScreen is true, otherwise phone.
        builder.append(encode("device_type")).append("=").append(encode((DeviceInfo.isLargeScreen() ? "tablet" : "phone"))).append("&");
        builder.append(encode("dip")).append("=").append(DeviceInfo.getDensity()).append("&");
        builder.append(encode("dpi")).append("=").append(DeviceInfo.getDensityDpi()).append("&");
        builder.append(encode("gaid")).append("=").append(encode(DeviceInfo.getAdvertisingId())).append("&");
        builder.append(encode("imei")).append("=").append("").append("&");
        builder.append(encode("ip")).append("=").append("").append("&");
        builder.append(encode("lang")).append("=").append(encode(LanguageUtils.getLanguageTag(env.getContext(), debug))).append("&");
        builder.append(encode("language")).append("=").append(encode(DeviceInfo.getLanguage())).append("&");
        builder.append(encode("mac")).append("=").append("").append("&");
        builder.append(encode("manufacturer")).append("=").append(encode(DeviceInfo.getManufacturer())).append("&");
        builder.append(encode("mcc")).append("=").append("").append("&");
        builder.append(encode("mnc")).append("=").append("").append("&");
        builder.append(encode("model")).append("=").append(encode(DeviceInfo.getModel())).append("&");
        builder.append(encode("network_type")).append("=").append(encode(NetworkUtils.getNetworkType(env.getContext()))).append("&");
        builder.append(encode("osversion")).append("=").append(encode(DeviceInfo.getOsVersion())).append("&");
        builder.append(encode("osversion_int")).append("=").append(encode(DeviceInfo.getSdkVersion())).append("&");
        builder.append(encode("package_name")).append("=").append(encode(DeviceInfo.getPackageName())).append("&");
        builder.append(encode("platform")).append("=").append(encode("android")).append("&");
        // screen_height is the full screen height, unlike the scaled ad_height above.
        builder.append(encode("screen_height")).append("=").append(DeviceInfo.getScreenHeight()).append("&");
        builder.append(encode("screen_width")).append("=").append(DeviceInfo.getScreenWidth()).append("&");
        builder.append(encode("tzone")).append("=").append(encode(DeviceInfo.getTimeZoneOffset())).append("&");
        builder.append(encode("tzone_offset")).append("=").append(DeviceInfo.getRawOffsetMillis()).append("&");
        builder.append(encode("uid")).append("=").append(encode(Md5Utils.getStringMd5(DeviceInfo.getAndroidId()))).append("&");
        builder.append(encode("user_agent")).append("=").append(encode(DeviceInfo.getUserAgent())).append("&");
    }

    /**
     * Percent-encodes in UTF-8 using form encoding, so a space becomes a plus sign; for example,
     * "en US" becomes "en+US". The parameter keys contain only letters and underscores, so they
     * come out unchanged. Every Java platform must support UTF-8, so the empty-string fallback is
     * not reached in practice.
     */
    private String encode(String source) {
        try {
            return URLEncoder.encode(source, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
