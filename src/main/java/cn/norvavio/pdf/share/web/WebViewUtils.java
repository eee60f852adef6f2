/*
 * Configures WebViews and builds an encoded user-agent string for the app's web pages.
 * setupWebView sets touch focus, JavaScript, storage, cookie acceptance, text zoom and
 * mixed-content handling, with branches by API level, and appends a marker token with the app
 * version to the WebView's own user agent. getUserAgent lazily builds and caches a Base64 string
 * from the app version, the product or OS release, a hashed or random device id and the encoded
 * device name. syncUserAgentCookie stores that string as a cookie for a URL's origin, and
 * resetWebView stops and clears a WebView.
 */
package cn.norvavio.pdf.share.web;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.version.WpsVersionInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import app.util.HashUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Random;

public class WebViewUtils {
    /**
     * Holds the cached result of getUserAgent. It stays empty, and is rebuilt on the next call, if
     * encoding failed.
     */
    private static String userAgent;

    public static void syncUserAgentCookie(String url) {
        String wpsua = getUserAgent();
        try {
            if (!TextUtils.isEmpty(wpsua)) {
                Uri uri = Uri.parse(url);
                Uri baseUri = new Uri.Builder().scheme(uri.getScheme())
                        .authority(uri.getAuthority()).build();
                CookieManager manager = CookieManager.getInstance();
                manager.setCookie(baseUri.toString(), "wpsua=" + wpsua);
            }
        } catch (Exception ex) {

        }
    }

    public static WebView setupWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Gives the view focus on touch down or up if it lacks it. Returning false lets
                // the event continue to the WebView's own handling.
                if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSaveFormData(true);
        webSetting.setAllowFileAccess(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        CookieSyncManager.createInstance(BaseApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();

        // Flushes pending cookies through CookieSyncManager before Lollipop, and through
        // CookieManager.flush from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }


        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per WebView and only exists from Lollipop on.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        } else {
            // A fixed 100% zoom keeps page text from following the system font scale.
            webSetting.setTextZoom(100);
        }

        webSetting.setDatabaseEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? false : true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            webView.setInitialScale(150);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String userAgent = webSetting.getUserAgentString();
        // The contains check stops repeated setup of the same WebView from appending the token
        // twice.
        if (!userAgent.contains("WpsMoffice"))
            webSetting.setUserAgentString(userAgent + " WpsMoffice/" + DeviceUtil.getVersionCode(BaseApplication.getInstance()));

        return webView;
    }

    public static synchronized String getUserAgent() {
        // Built once and then reused. Because the method is synchronized, concurrent first calls
        // cannot build it twice.
        if (TextUtils.isEmpty(userAgent)) {
            try {
                String version = String.valueOf(DeviceUtil.getVersionCode(BaseApplication.getInstance()));
                if (TextUtils.isEmpty(version)) {
                    version = "unknow";
                }
                String product;

                if (WpsVersionInfo.getProductType() == WpsVersionInfo.ProductType.Unknow) {
                    product = android.os.Build.VERSION.RELEASE;
                    if (TextUtils.isEmpty(product)) {
                        product = "unknow";
                    }
                } else {
                    product = WpsVersionInfo.getProductType().getVersion() + " " + WpsVersionInfo.getProductType().getBaseVersion();
                }

                String deviceName = getDeviceName();
                if (TextUtils.isEmpty(deviceName))
                    deviceName = "unknow";
                else {
                    // URL-safe Base64 without NO_WRAP inserts line breaks, so runs of newlines are
                    // removed to keep the value on one line.
                    deviceName = Base64.encodeToString(deviceName.toString().getBytes("UTF-8"), Base64.URL_SAFE).replaceAll("\\n+", "");
                }

                // The fields are joined in this order: version, product, device id, encoded name,
                // then brand and model after the closing parenthesis. The whole string is then
                // Base64-encoded again below.
                String ua = String.format(Locale.US, "WPSUA/1.0 (android-office:%s;android:%s;%s:%s)%s/%s", version, product, getDeviceId(), deviceName, Build.BRAND, Build.MODEL);
                userAgent = Base64.encodeToString(ua.getBytes("UTF-8"), Base64.URL_SAFE).replaceAll("\\n+", "");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return userAgent;
    }

    public static void resetWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearMatches();
            webView.loadUrl("about:blank");
        }
    }

    //获取设备唯一ID
    private static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            // Without an ANDROID_ID, the id is a fixed prefix plus 29 random digits. One fixed
            // value is treated the same way but with a different prefix. The random id changes on
            // every call, though getUserAgent caches the string that uses it.
            id = "aaa" + randomDigits(29);
        } else if (id.equals("9774d56d682e549c")) {
            id = "bbb" + randomDigits(29);
        } else {
            // Any other id is passed through HashUtils.hash rather than used raw.
            id = HashUtils.hash(id);
        }
        return id;
    }

    //生成指定个数的随机数
    public static String randomDigits(int n) {
        final char[] table = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        Random r = new Random();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < n; i++) {
            int d = r.nextInt();
            // Math.abs(Integer.MIN_VALUE) stays negative, so that value is mapped to 0 first.
            // Example: nextInt of -17 gives 17 % 10 = 7, which selects '8'.
            if (d == Integer.MIN_VALUE) d = 0;
            result.append(table[Math.abs(d) % table.length]);
        }
        return result.toString();
    }

    //获取设备名称
    private static String getDeviceName() {
        String manuf = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Compared without case, so manufacturer Acme with model acme X1 gives acme X1, while Acme
        // with X1 gives Acme X1.
        if (model.toLowerCase(Locale.getDefault()).startsWith(manuf.toLowerCase(Locale.getDefault()))) {
            return model;
        } else {
            return manuf + " " + model;
        }

    }

}
