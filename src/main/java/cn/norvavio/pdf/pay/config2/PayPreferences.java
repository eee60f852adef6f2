/*
 * Wraps a PrefsHelper built from the application context and offers typed getters and setters for
 * a few payment flags and counters, plus raw string access by key. A single instance is created
 * lazily through a holder class, which the JVM initializes once, on the first getInstance call.
 */
package cn.norvavio.pdf.pay.config2;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.prefs.PrefsHelper;

public class PayPreferences {

    // 优化 google 试用代码
    protected final static String PREF_EDITOR_OPTIMIZE_GOOGLE_FREE_TRAIL = "pref_editor_optimize_google_free_trail";

    public static final PayPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 优化 google 试用代码开关
    public void setOptimizeGoogleFreeTrail(boolean enable) {
        prefs.put(PREF_EDITOR_OPTIMIZE_GOOGLE_FREE_TRAIL, enable);
    }

    protected final static String PREF_EDITOR_PAY_CANCEL_OR_FAIL_NUM = "pref_editor_pay_cancel_or_fail_num";
    protected final static String PREF_EDITOR_PAY_CANCEL_OR_FAIL_TIME = "pref_editor_pay_cancel_or_fail_time";

    /**
     * The cast expects the stored value to have the same type as the default, an Integer here. A
     * value of any other type under this key makes it throw ClassCastException.
     */
    public int getPayCancelOrFailNum() {
        return (int) prefs.get(PREF_EDITOR_PAY_CANCEL_OR_FAIL_NUM, 0);
    }

    public Long getPayCancelOrFailTime() {
        return (Long) prefs.get(PREF_EDITOR_PAY_CANCEL_OR_FAIL_TIME, 0L);
    }

    protected final static String PREF_EDITOR_REPORT_MSG_DIALOG_SHOW = "pref_editor_report_msg_dialog_show";

    /**
     * Defaults to true, so the dialog counts as shown until disableReportMsgDialog writes false.
     * Nothing in this class sets it back to true.
     */
    public boolean isReportMsgDialogShow() {
        return (boolean) prefs.get(PREF_EDITOR_REPORT_MSG_DIALOG_SHOW, true);
    }

    public void disableReportMsgDialog() {
        prefs.put(PREF_EDITOR_REPORT_MSG_DIALOG_SHOW, false);
    }

    /**
     * Assigned once in the constructor, and every read and write in this class goes through it.
     */
    private PrefsHelper prefs;

    private PayPreferences() {
        BaseApplication context = BaseApplication.getInstance();
        this.prefs = new PrefsHelper(context);
    }

    // 优化 google 试用代码配置
    public boolean isOptimizeGoogleFreeTrail() {
        return (boolean) prefs.get(PREF_EDITOR_OPTIMIZE_GOOGLE_FREE_TRAIL, true);
    }

    public void setPayCancelOrFailNum(int num) {
        prefs.put(PREF_EDITOR_PAY_CANCEL_OR_FAIL_NUM, num);
    }

    public void setPayCancelOrFailTime(Long time) {
        prefs.put(PREF_EDITOR_PAY_CANCEL_OR_FAIL_TIME, time);
    }

    public void putString(String key, String value) {
        prefs.put(key, value);
    }

    /**
     * Any key works here, including the typed keys above. If a non-string value is stored under
     * the key, the cast fails.
     */
    public String getString(String key) {
        return (String) prefs.get(key, "");
    }
    private static final class SingletonHolder {
        private static final PayPreferences INSTANCE = new PayPreferences();
    }
}
