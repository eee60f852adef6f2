/*
 * Keeps account, subscription, cloud-storage and prompt state in two private stores, reached
 * through one lazily created shared instance. Typed values go through a PrefsHelper, read with
 * get(key, default) and cast back to the type of the default. Per-version flags, counters and
 * mode-scoped strings go straight to a second SharedPreferences file, written with asynchronous
 * apply(). Version-keyed entries put a version code in front of the key, so each version code
 * starts with its flags unset. The constructor reads BaseApplication.getInstance(), so the first
 * getInstance() call has to come after the application's onCreate has run.
 */
package cn.norvavio.pdf.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.norvavio.pdf.share.prefs.PrefsHelper;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.SystemUtils;

public class AccountPrefs {


    /**
     * Holder-class singleton: InstanceHolder is initialized on the first call, and the JVM runs
     * that class initialization once, so the constructor does not run again when several threads
     * call at the same time.
     */
    public static final AccountPrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Constant false in this class; no stored state is consulted.
     */
    public boolean isDisabled() {
        return false;
    }

    private static final class InstanceHolder {
        private static final AccountPrefs INSTANCE = new AccountPrefs();
    }


    private AccountPrefs() {
        Context context = BaseApplication.getInstance();
        store = new PrefsHelper(context);
        prefs = context.getSharedPreferences("wps_cloud_file_info", Context.MODE_PRIVATE);

    }

    /**
     * Scopes a key to the current account mode by putting the mode in front of it, e.g. mode
     * "team" and key "_sort" give "team_sort". With no mode stored it returns null, so callers
     * skip the read or write.
     */
    private String buildModeKey(String key) {
        String mode = getAccountMode();
        if (TextUtils.isEmpty(mode)) {
            return null;
        }
        return mode + key;
    }


    public boolean hasGoogleAccount() {

        // True once a non-empty name has been saved with setGoogleAccount.
        return !TextUtils.isEmpty((String) store.get("google_account", ""));
    }

    public boolean isNetworkReady() {
        // Reports the login state from LoginHelper; no connectivity check is made here.
        return LoginHelper.isLoggedIn();
    }


///////////////////////////prefs//////////////////////////////////////////////////////////////////////

    public void clearAll() {
        // Empties only the PrefsHelper store; version flags, counters and mode-scoped strings in
        // the second file survive.
        store.clear();
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void clearAccountInfo() {
        // Removes eight session and subscription keys. User id, account mode, header url, cloud
        // group info, the premium-entry flags and the cloud-drive entries are kept.
        store.remove("wps_sid");
        store.remove("account_email");
        store.remove("account_name");
        store.remove("pref_pdf_member_time_value");
        store.remove("pref_pdf_now_time_value");
        store.remove("pref_editor_google_free_prod");
        store.remove("pref_pdf_cloud_space_total_size");
        store.remove("PREF_PDF_CLOUD_SPACE_USED_SIZE");
    }

    public void setGoogleFreeProd(Boolean isGoFreePro) {
        store.put("pref_editor_google_free_prod", isGoFreePro);
    }

    public boolean isGoogleFreeProd() {
        return (Boolean) store.get("pref_editor_google_free_prod", (Boolean) false);
    }

    public void setMemberTime(long time) {
        store.put("pref_pdf_member_time_value", time);
    }

    public long getMemberTime() {
        return (Long) store.get("pref_pdf_member_time_value", (long) 0);

    }

    public void setConverterPremium(boolean b) {
        store.put("pref_converter_enter_premium", b);
    }

    public boolean isConverterPremium() {
        return (Boolean) store.get("pref_converter_enter_premium", (Boolean) false);
    }

    public void setEditEnterPremium(boolean b) {
        store.put("pref_editor_edit_enter_premium", b);
    }

    public boolean isEditEnterPremium() {
        return (Boolean) store.get("pref_editor_edit_enter_premium", (Boolean) false);
    }

    public void setWpsRegion(String wpsRegion) {
        store.put("pref_pdf_account_wps_region", wpsRegion);
    }

    public String getWpsRegion() {
        return (String) store.get("pref_pdf_account_wps_region", "");

    }

    public void setCloudSpaceTotal(long time) {
        store.put("pref_pdf_cloud_space_total_size", time);
    }

    public long getCloudSpaceTotal() {

        // An unset total falls back to 10000000000, not zero, while the used size below defaults
        // to 0.
        return (Long) store.get("pref_pdf_cloud_space_total_size", 10000000000l);

    }

    public void setUsedCloudSpace(long time) {
        store.put("PREF_PDF_CLOUD_SPACE_USED_SIZE", time);
    }

    public long getUsedCloudSpace() {
        return (Long) store.get("PREF_PDF_CLOUD_SPACE_USED_SIZE", (long) 0);
    }

    public void setNowTime(long time) {
        // Stores the time one minute (60,000 ms) early: passing 1,000,000 saves 940,000, and
        // getNowTime returns that shifted value.
        store.put("pref_pdf_now_time_value", time - 60 * 1000);
    }

    public long getNowTime() {
        return (Long) store.get("pref_pdf_now_time_value", (long) 0);
    }

    public void setWpsSid(String sid) {
        store.put("wps_sid", sid);
    }

    public String getWpsSid() {
        return (String) store.get("wps_sid", "");
    }

    public void setAccountEmail(String email) {
        store.put("account_email", email);
    }

    public String getAccountEmail() {
        return (String) store.get("account_email", "");
    }

    public void setAccountName(String name) {
        store.put("account_name", name);
    }

    public String getAccountName() {
        // Falls back to the device model string rather than an empty string when no name is
        // stored; getUserName returns the same value.
        return (String) store.get("account_name", SystemUtils.getDeviceModel());
    }

    public String getModeString(String key) {
        String kk = buildModeKey(key);
        // Returns null when no account mode is set, and an empty string when a mode is set but the
        // scoped key has no value.
        if (TextUtils.isEmpty(kk)) {
            return null;
        }
        return prefs.getString(kk, "");
    }

    public void setModeString(String key, String value) {
        String kk = buildModeKey(key);
        // Without an account mode the value is dropped with no write.
        if (TextUtils.isEmpty(kk)) {
            return;
        }
        prefs.edit().putString(kk, value).apply();
    }

    public void setUserId(String userId) {
        store.put("user_id", userId);
    }

    public String getUserId() {
        return (String) store.get("user_id", "");
    }

    public String getUserName() {
        return getAccountName();
    }

    public void setGoogleAccount(String name) {
        store.put("google_account", name);
    }

    public void setOneDrive(Boolean res) {
        store.put("one_drive", res);
    }

    public boolean isOneDrive() {
        return (Boolean) store.get("one_drive", (Boolean) false);
    }

    public void setDropBoxToken(String token) {
        store.put("drop_box_token_value", token);
    }

    public String getDropBoxToken() {
        return (String) store.get("drop_box_token_value", "");
    }

    public boolean hasDropBoxToken() {
        return !TextUtils.isEmpty(getDropBoxToken());
    }

    public void setDropBoxUser(String name) {
        store.put("drop_box_user_value", name);
    }

    public void setGoogleDriveEmail(String name) {
        store.put("google_drive_email", name);
    }

    public void setWifiReminder(int version) {
        // Always writes true for that version; a version that was never marked reads false.
        prefs.edit().putBoolean(version + "_pref_wifi_reminder_key", true).apply();
    }

    public boolean isWifiReminderShown(int version) {
        return prefs.getBoolean(version + "_pref_wifi_reminder_key", false);
    }


    public void setShowCommentDialog(boolean show) {
        // Keyed by the running app's version code, which BaseApplication returns as 1, so the key
        // used is "1_pref_show_comment_dialog_key" and the reader below uses the same one.
        prefs.edit().putBoolean(BaseApplication.getInstance().getVersionCode() + "_pref_show_comment_dialog_key", show).apply();
    }

    public boolean shouldShowCommentDialog() {
        return prefs.getBoolean(BaseApplication.getInstance().getVersionCode() + "_pref_show_comment_dialog_key", false);
    }

    public void setFirstCommentDismissed(int version) {
        prefs.edit().putBoolean(version + "_pref_first_comment_dialog_dismiss", true).apply();
    }

    public boolean isFirstCommentDismissed(int version) {
        return prefs.getBoolean(version + "_pref_first_comment_dialog_dismiss", false);
    }

    public void setFirstOpenTime(int versionCode, long time) {
        prefs.edit().putLong(versionCode + "_pref_first_open_app_time", time).apply();
    }

    public long getFirstOpenTime(int versionCode) {
        // 0 means no first-open time was recorded for that version code.
        return prefs.getLong(versionCode + "_pref_first_open_app_time", 0);
    }

    public void setOpenAppCount(int versionCode, int time) {
        prefs.edit().putInt(versionCode + "_pref_open_app_count", time).apply();
    }

    public int getOpenAppCount(int versionCode) {
        return prefs.getInt(versionCode + "_pref_open_app_count", 0);
    }


    public void setMemberPageShown(boolean shown) {
        prefs.edit().putBoolean("_pref_member_page_shown_key", shown).apply();
    }

    public boolean isMemberPageShown() {
        return prefs.getBoolean("_pref_member_page_shown_key", false);
    }

    public void setCloudShare(boolean remind) {
        prefs.edit().putBoolean("_pref_cloud_share_key", remind).apply();
    }


    public boolean isCloudShare() {
        return prefs.getBoolean("_pref_cloud_share_key", false);
    }


    public void setEditLoginModel(String model) {
        store.put("pref_editor_edit_login_model", model);
    }


    public void setFreeTrailPath(String path) {
        store.put("_pref_editor_free_trail_path", path);
    }


    public String getFreeTrailPath() {
        String res = (String) store.get("_pref_editor_free_trail_path", "");
        return res;
    }


    public void setFreeTrailDate(Long time) {
        store.put("_pref_editor_free_trail_date_path", time);
    }


    public Long getFreeTrailDate() {
        Long res = (Long) store.get("_pref_editor_free_trail_date_path", (Long) 0L);
        // Scales the stored number by 1000 on read only: saving 1,700 reads back as 1,700,000, and
        // an unset value reads 0.
        return res * 1000;
    }


    public void setRecentlyIcon(boolean show) {
        prefs.edit().putBoolean("_pref_recently_icon_key", show).apply();
    }


    public boolean isRecentlyIcon() {
        return prefs.getBoolean("_pref_recently_icon_key", false);
    }


    //********************* 缓存帐号信息 *****************************//
    public void setHeaderUrl(String path) {
        store.put("header_url", path);
    }


    public String getHeaderUrl() {
        return (String) store.get("header_url", "");
    }


    public void setAccountMode(String setAccountMode) {
        store.put("account_mode", setAccountMode);
    }


    public String getAccountMode() {
        return (String) store.get("account_mode", "");
    }


    public void setCloudGroupInfo(String info) {
        store.put("wps_cloud_group_info_value", info);
    }


    public String getCloudGroupInfo() {
        return (String) store.get("wps_cloud_group_info_value", "");
    }

    public boolean shouldPromptRating(int versionCode) {
        // Reads through the shared instance, which is this same object.
        AccountPrefs prefs = AccountPrefs.getInstance();
        long openAppTime = prefs.getFirstOpenTime(versionCode);
        int openCount = prefs.getOpenAppCount(versionCode);
        long now = System.currentTimeMillis();
        int days = DateUtil.daysBetween(now, openAppTime);

        // Prompts only when the app was opened at least 10 times, DateUtil reports 3 days or
        // fewer, and the first prompt was not dismissed for this version. For example, 12 opens
        // within 2 days gives true, while 9 opens gives false whatever the days.
        return (openCount >= 10) && (days <= 3) && (!prefs.isFirstCommentDismissed(versionCode));
    }

    public void setCheckVersion(int versionCode) {
        prefs.edit().putBoolean(versionCode + "_pref_check_version_key", true).apply();
    }

    public boolean isCheckVersion(int versionCode) {
        return prefs.getBoolean(versionCode + "_pref_check_version_key", false);
    }

    public int getLastVersionCode() {
        // Defaults to the running version code when nothing is stored, so a fresh install compares
        // equal to itself.
        return prefs.getInt("_pref_new_version_code_key", BaseApplication.getInstance().getVersionCode());
    }


    /**
     * Typed key/value store used by most getters and setters; clearAll and clearAccountInfo act
     * only on this one.
     */
    private PrefsHelper store;
    /**
     * Second preferences file, opened in the constructor, for version-keyed flags, counters and
     * mode-scoped strings.
     */
    private SharedPreferences prefs;
}
