/*
 * Detects EMUI from a non-empty ro.build.version.emui system property, read once and then cached
 * in a static Boolean.
 */
package cn.norvavio.pdf.share.util;

import android.text.TextUtils;

public class EmuiUtils {
    private static Boolean sIsEmui = null;

    /**
     * 检测是否为EMUI系统.
     *
     * @return true - 是华为手机的EMUI系统
     */
    public static boolean isEmui() {
        if (sIsEmui != null) {
            return sIsEmui;
        }
        sIsEmui = !TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.build.version.emui", ""));
        return sIsEmui;
    }
}
