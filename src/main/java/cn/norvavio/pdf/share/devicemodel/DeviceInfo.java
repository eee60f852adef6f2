/*
 * Gathers a snapshot of device, display, network, carrier, time-zone and location details into
 * fields that Gson maps to snake_case keys. The fields derived from Build are set at construction;
 * init fills the rest from the application context and returns this, so callers chain new
 * DeviceInfo().init(context). Until init runs, fields keep their declared defaults, and most
 * string getters swap null for that same default. getHttpPostStringForParams serialises the
 * declared fields by reflection into a URL-encoded form string.
 */
package cn.norvavio.pdf.share.devicemodel;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppLog;
import app.util.HexEncoder;

import cn.norvavio.pdf.share.model.SerializableModel;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.FileHashUtil;
import cn.norvavio.pdf.share.util.IpUtil;
import cn.norvavio.pdf.share.util.LocationUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo implements SerializableModel {
    //基础参数(主参数)

    @SerializedName("platform")
    @Expose
    private final String platform = "android";          //平台

    @SerializedName("osversion")
    @Expose
    private final String osversion = Build.VERSION.RELEASE;       //系统版本

    /**
     * Numeric API level, alongside the release string in osversion.
     */
    @SerializedName("osversion_int")
    @Expose
    private final int osversionInt = Build.VERSION.SDK_INT;

    @SerializedName("model")
    @Expose
    private String model = Build.MODEL;           //手机型号

    @SerializedName("brand")
    @Expose
    private String brand = Build.BRAND;           //手机品牌

    @SerializedName("manufacturer")
    @Expose
    private String manufacturer = Build.MANUFACTURER;

    @SerializedName("android_id")
    @Expose
    private String androidId = "";   //android 设备标识

    /**
     * MD5 here and SHA-1 in the next field, both hex digests of androidId made in init; they stay
     * empty when the id is null.
     */
    @SerializedName("android_id_md5")
    @Expose
    private String androidIdMd5 = "";

    @SerializedName("android_id_sha1")
    @Expose
    private String androidIdSha1 = "";

    @SerializedName("mac")
    @Expose
    private String mac = "";          //mac地址
    @SerializedName("imei")
    @Expose
    private String imei = "";         //国际移动设备识别码

    /**
     * Stays "2g" until init sets it from NetworkUtil; getNetworkType also returns "2g" for null.
     */
    @SerializedName("network_type")
    @Expose
    private String networkType = "2g";  //网络类型

    /**
     * Default pairs with tzoneOffset below; init replaces both from the device's raw offset.
     */
    @SerializedName("tzone")
    @Expose
    private String tzone = "+0800";      //东8区

    @SerializedName("tzone_offset")
    @Expose
    private int tzoneOffset = 28800000;      //东8区

    @SerializedName("mnc")
    @Expose
    private String mnc = "";        //移动网络号码

    @SerializedName("mcc")
    @Expose
    private String mcc = "";        //移动设备国家代码

    @SerializedName("ip")
    @Expose
    private String ip = "";         //ip

    /**
     * Public and not set by init, so it stays empty unless a caller assigns it.
     */
    @SerializedName("user_agent")
    @Expose
    public String userAgent = "";

    //可选字段
    @SerializedName("uid")
    @Expose
    private String uid = "";
    /**
     * Null until init finds a last known location, then "latitude,longitude"; getLastLocation
     * returns "" meanwhile.
     */
    @SerializedName("ll")
    @Expose
    private String lastLocation;
    /**
     * init stores the network operator name here, and only when phone-state permission is granted.
     */
    @SerializedName("carrier_country_code")
    @Expose
    private String carrierCountryCode = "";

    /**
     * Public and skipped by getHttpPostStringForParams; init leaves both ad sizes at 0.
     */
    @SerializedName("ad_width")
    @Expose
    public int adWidth;
    @SerializedName("ad_height")
    @Expose
    public int adHeight;

    /**
     * "phone" or "tablet" after init, null before.
     */
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("device_screen_size")
    @Expose
    private int deviceScreenSize;

    @SerializedName("screen_width")
    @Expose
    private int screenWidth;

    @SerializedName("screen_height")
    @Expose
    private int screenHeight;

    @SerializedName("dpi")
    @Expose
    private int dpi;

    /**
     * Density scale factor, densityDpi divided by 160, e.g. 2.0 at 320 dpi.
     */
    @SerializedName("dip")
    @Expose
    private float dip;

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getAndroidId() {
        return androidId == null ? "" : androidId;
    }

    public String getAndroidIdMd5() {
        return androidIdMd5 == null ? "" : androidIdMd5;
    }

    public String getAndroidIdSha1() {
        return androidIdSha1 == null ? "" : androidIdSha1;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrierCountryCode() {
        return carrierCountryCode == null ? "" : carrierCountryCode;
    }

    public int getDeviceScreenSize() {
        return deviceScreenSize;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public float getDip() {
        return dip;
    }

    public int getDpi() {
        return dpi;
    }

    /**
     * Builds name=value pairs from each declared field of DeviceInfo, keyed by the Java field
     * names rather than the SerializedName keys, URL-encoded as UTF-8 and joined with "&", e.g.
     * "platform=android&osversion=...". Pair order is whatever getDeclaredFields returns.
     */
    public String getHttpPostStringForParams() {
        // 动态获取当前class里的所有属性
        Class aClass = DeviceInfo.class;
        // 调用getDeclaredFields()获取所有属性，包括public、不包括extend的字段
        Field[] fields = aClass.getDeclaredFields();

        String httpPostStringForParams = "";
        for (Field field : fields) {
            try {
                String fieldName = field.getName();
                // 忽略 serialVersionUID 等不需要回传的属性
                if (fieldName.equals("serialVersionUID") || fieldName.equals("channel")
                        || fieldName.equals("imei") || fieldName.equals("adHeight")
                        || fieldName.equals("adWidth") || fieldName.equals("gaid")
                        || fieldName.equals("lang")) {
                    continue;
                }

                // A null field throws NullPointerException here and the catch skips it, so fields
                // such as lastLocation or deviceType are left out while null.
                String fieldValue = field.get(this).toString();
                AppLog.info("DeviceInfo", fieldName + ":" + fieldValue);
                httpPostStringForParams += URLEncoder.encode(fieldName, "utf-8") + "=" +
                        URLEncoder.encode(fieldValue, "utf-8") + "&";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the "&" added after the last pair; an empty result stays empty.
        if (httpPostStringForParams.endsWith("&")) {
            httpPostStringForParams = httpPostStringForParams.substring(0, httpPostStringForParams.length() - 1);
        }
        return httpPostStringForParams;
    }


    public String getImei() {
        return imei == null ? "" : imei;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getLastLocation() {
        return lastLocation == null ? "" : lastLocation;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMcc() {
        return mcc == null ? "" : mcc;
    }

    public String getMnc() {
        return mnc == null ? "" : mnc;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkType() {
        return networkType == null ? "2g" : networkType;
    }

    public String getOsversion() {
        return osversion;
    }

    public int getOsversionInt() {
        return osversionInt;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getTzone() {
        return tzone == null ? "+0800" : tzone;
    }

    public int getTzoneOffset() {
        return tzoneOffset;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Overwrites the screen, id, network, time-zone and location fields on each call and returns
     * this for chaining.
     */
    public final DeviceInfo init(Context context) {
        context = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dpi = dm.densityDpi;
        dip = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        deviceType = DisplayUtils.isPhone(context) ? "phone" : "tablet";
        deviceScreenSize = DisplayUtils.getScreenLayoutSize(context);
        // A null id leaves both hashes at their previous values, empty on a fresh instance.
        androidId = Settings.System.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            androidIdMd5 = FileHashUtil.md5Text(androidId);
            androidIdSha1 = HexEncoder.sha1(androidId);
        }

        // Configuration's mcc and mnc are the fallback; the phone-state branch below can override
        // them.
        Configuration c = context.getResources().getConfiguration();
        mcc = String.valueOf(c.mcc);
        mnc = String.valueOf(c.mnc);


        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        mac = wifiInfo.getMacAddress();

        ip = IpUtil.getIpAddress(context);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 0 is PackageManager.PERMISSION_GRANTED; without it imei and carrierCountryCode keep
        // their defaults and mcc/mnc keep the Configuration values.
        boolean right = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0;
        if (right) {
            imei = tm.getDeviceId();
            String operator = tm.getNetworkOperator();
            // The operator string is split after three characters: "310260" gives mcc "310" and
            // mnc "260".
            if (operator != null && operator.length() >= 3) {
                this.mcc = operator.substring(0, 3);
                this.mnc = operator.substring(3);
            }
            carrierCountryCode = tm.getNetworkOperatorName();
        }

        networkType = NetworkUtil.getNetworkType(context);
        // The raw offset excludes daylight saving.
        tzoneOffset = TimeZone.getDefault().getRawOffset();

        // Minutes east of UTC: 28800000 ms gives 480, hour 8 and "+0800".
        int offset = tzoneOffset / 1000 / 60;
        int hour = Math.abs(offset / 60);
        // A remainder of 30 minutes or more, of either sign, is shown as 30: +5:30 (330 min) gives
        // "+0530" and -3:30 (-210 min) gives "-0330".
        int minute = Math.abs(offset % 60) >= 30 ? 30 : 0;
        tzone = String.format(Locale.US, "%s%02d%02d", offset >= 0 ? "+" : "-", hour, minute);

        uid = "";

        Location location = LocationUtil.getLastLocation(context);
        if (location != null) {
            lastLocation = location.getLatitude() + "," + location.getLongitude();
        }
        return this;
    }

    public String getPlatform() {
        return platform;
    }
}
