/*
 * Reads the server config entry named file_whitelist and, when it reports result 0 and status on,
 * turns its whitelists value into a list of trimmed path strings split on '&'. Returns null when
 * the entry is missing or disabled, or has no such value.
 */
package cn.norvavio.pdf.document.whitelist;

import android.text.TextUtils;

import app.util.AppLog;

import cn.norvavio.pdf.document.fileparse.ServerDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据后台的配置来获取参数
 */

public class BWListParamUtil {

    public static List<String> getParamWhiteList() {
        ServerDataUtils.ServerData serverData = ServerDataUtils.loadData("file_whitelist");
        if (null != serverData) {
            if (serverData.result == 0 && "on".equals(serverData.status)) {
                String lists = "";
                // If several extras have the key whitelists, the last non-empty one wins.
                for (ServerDataUtils.ServerDataExtra extra : serverData.extras) {
                    if (!TextUtils.isEmpty(extra.key) && !TextUtils.isEmpty(extra.value)
                            && "whitelists".equals(extra.key)) {
                        lists = extra.value;
                        AppLog.error3("BWListParamUtil", "getParamWhiteList () > lists =" + lists);
                    }
                }
                if (!TextUtils.isEmpty(lists)) {
                    List<String> mWhitePathList = new ArrayList<String>();
                    // For example "a& b &&c" splits to a, " b ", an empty string and c, giving [a,
                    // b, c] after trimming and skipping blanks; a value of only separators and
                    // spaces yields an empty list, not null.
                    String[] whiteLists = lists.split("&");
                    for (int i = 0; whiteLists != null && i < whiteLists.length; i++) {
                        if (!TextUtils.isEmpty(whiteLists[i])
                                && !TextUtils.isEmpty(whiteLists[i].trim())) {
                            AppLog.error3("BWListParamUtil", "getParamWhiteList () > whiteLists[i].trim() "
                                    + whiteLists[i].trim());
                            mWhitePathList.add(whiteLists[i].trim());
                        }
                    }
                    return mWhitePathList;
                }
            }
        }
        return null;
    }
}
