/*
 * Serves device and app facts for ad requests through static getters, many of which read an
 * application Context stored by init. init must therefore be called before any getter that uses
 * that context; the Build-based getters and the time-zone getters do not need it. init reads the
 * WebView user agent on the calling thread and starts a background thread for the advertising ID.
 * Because of that thread, getAdvertisingId returns an empty string until the lookup finishes, or
 * for good if it fails. Most string getters turn null or empty values into an empty string.
 */
package cn.norvavio.pdf.ads.bridge.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.norvavio.pdf.ads.bridge.util.device.AdvertisingIdFetcher;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * Set by init from a temporary WebView; it stays null if creating that WebView fails.
     */
    private static String userAgent;
    /**
     * Written from the background thread started in init; null until that lookup succeeds.
     */
    private static String advertisingId;
    private static Context appContext;

    public static String getAndroidId() {
        // A null or empty value is returned as an empty string.
        String androidId = Settings.System.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    /**
     * Uses the ApplicationInfo package name and falls back to a PackageManager lookup only when
     * that is empty; a failed lookup is printed and yields an empty string.
     */
    public static String getPackageName() {
        String packageName = null;
        try {
            packageName = appContext.getApplicationInfo().packageName;
            if (TextUtils.isEmpty(packageName)) {
                packageName = appContext.getPackageManager().getPackageInfo(
                        appContext.getPackageName(), 0).packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = null;
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(versionName) ? "" : versionName;
    }

    /** the end-user system brand name */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * @return the current country code in uppercase
     * @see java.util.Locale#getCountry()
     */
    public static String getCountry() {
        String countryCode = null;
        try {
            // Any failure while reading the configuration locale is printed and produces an empty
            // code.
            countryCode = appContext.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(countryCode) ? "" : countryCode;
    }

    public static float getDensity() {
        return appContext.getResources().getDisplayMetrics().density;
    }

    public static float getDensityDpi() {
        // densityDpi is an int and is widened to float here.
        return appContext.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getAdvertisingId() {
        return TextUtils.isEmpty(advertisingId) ? "" : advertisingId;
    }

    /**
     * @return the current language code in lowercase
     * @see java.util.Locale#getLanguage()
     */
    public static String getLanguage() {
        String languageCode = null;
        try {
            languageCode = appContext.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(languageCode) ? "" : languageCode;
    }

    /** the manufacturer of the device */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Pixel height of the default display, read from its metrics.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenLayout() {
        // Masking keeps only the size bits of screenLayout, so the result is one of the
        // SCREENLAYOUT_SIZE_ constants.
        int mask = Configuration.SCREENLAYOUT_SIZE_MASK;
        return appContext.getResources().getConfiguration().screenLayout &
                mask;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getTimeZoneOffset() {
        // The raw offset ignores daylight saving; for example, -18000000 ms becomes -300 minutes.
        int timeZoneOffsetInMinutes = getRawOffsetMillis() / 1000 / 60;
        int timeZoneHH = Math.abs(timeZoneOffsetInMinutes / 60);
        // The remainder is taken as a magnitude so negative offsets keep their minutes.
        int timeZoneWW = Math.abs(timeZoneOffsetInMinutes % 60);
        // Remainders of 30 or more give 30, so 330 minutes yields +0530.
        timeZoneWW = timeZoneWW >= 30 ? 30 : 0;
        // The sign comes from the minute total, so -300 minutes formats as "-0500" and zero
        // formats as "+0000".
        String timeZoneOffset = String.format(Locale.US, "%s%02d%02d",
                (timeZoneOffsetInMinutes >= 0 ? "+" : "-"),
                timeZoneHH, timeZoneWW);
        return TextUtils.isEmpty(timeZoneOffset) ? "" : timeZoneOffset;
    }

    public static int getRawOffsetMillis() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getRawOffset();
    }

    public static String getUserAgent() {
        return TextUtils.isEmpty(userAgent) ? "" : userAgent;
    }

    /**
     * Size constants compare numerically, so both LARGE and XLARGE count as large.
     */
    public static boolean isLargeScreen() {
        return getScreenLayout() >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Keeps the given context in a static field for all the getters. The user agent comes from a
     * temporary WebView that is destroyed straight away, and any failure there is printed and
     * leaves the user agent empty.
     */
    public static void init(Context context) {
        appContext = context;
        try {
            WebView webView = new WebView(appContext);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The advertising ID lookup runs on its own thread, so init returns before advertisingId
        // is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdFetcher.getAdvertisingInfo(appContext).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
