/*
 * Maps a file path to a display label for where the file came from. It compares the lowercased
 * parent folder with known folders under the external storage root. Checks run in a fixed order
 * and the first match wins. An empty path, a path without a parent, or no match gives "Other".
 */
package cn.norvavio.pdf.document.fileparse;

import android.os.Environment;
import android.text.TextUtils;

import cn.norvavio.pdf.share.path.AppPaths;

import java.io.File;

public class FileSourceClassifier {
    private static String cachedRoot;

    private static String resolvePath(String suffix) {
        // The external storage root is read once and reused, lowercased as the parent it is
        // compared with; it keeps its trailing separator so suffixes can be appended directly.
        if (cachedRoot == null) {
            cachedRoot = Environment.getExternalStorageDirectory().getPath().toLowerCase() + File.separator;
        }
        return cachedRoot + suffix;
    }

    public static String getSourceName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "Other";
        }
        File file = new File(filePath);
        // A bare name such as "a.pdf" has no parent. Returning here also keeps lastIndexOf from
        // handing -1 to substring.
        if (file.getParentFile() == null) {
            return "Other";
        }
        // With a root of "/storage/emulated/0/", the path "/storage/emulated/0/Download/x.pdf"
        // gives the parent "/storage/emulated/0/download", which equals resolvePath("download")
        // and so yields "Download".
        String parent = filePath.substring(0, filePath.lastIndexOf("/")).toLowerCase();
        if (parent.equals(resolvePath("tencent/qqfile_recv"))) {
            return "QQ";
        }
        // The contains tests also match subfolders. The three without resolvePath match their text
        // anywhere in the parent, not only under the root.
        if (parent.contains(resolvePath("wps pdf/download/wps cloud/"))) {
            return "WPS Cloud";
        }
        if (parent.contains("wps pdf/download/dropbox")) {
            return "Dropbox";
        }
        if (parent.contains("wps pdf/download/onedrive")) {
            return "OneDrive";
        }
        if (parent.contains("google drive")) {
            return "Google Drive";
        }
        // Mixed-case suffixes are lowercased after joining so they can match the lowercased
        // parent; the lowercase suffixes are compared as they are.
        if (parent.equals(resolvePath("WhatsApp/Media/WhatsApp Documents").toLowerCase())) {
            return "WhatsApp";
        }
        if (parent.equals(resolvePath("bluetooth"))) {
            return "Bluetooth";
        }
        if (parent.equals(resolvePath("SHAREit/files").toLowerCase())) {
            return "SHAREit";
        }
        if (parent.equals(resolvePath("Tencent/MicroMsg/Download").toLowerCase())) {
            return "WeChat";
        }
        if (parent.equals(resolvePath("telegram/telegram documents"))) {
            return "Telegram";
        }
        if (parent.equals(resolvePath("download"))) {
            return "Download";
        }
        if (parent.equals(resolvePath("download/qqmail"))) {
            return "QQMail";
        }
        if (parent.equals(resolvePath("ucdownloads"))) {
            return "UC Browser";
        }
        if (parent.equals(resolvePath("qqbrowser/文档"))) {
            return "QQ Browser";
        }
        if (parent.equals(resolvePath("xender/other"))) {
            return "Xender";
        }
        if (parent.equals(resolvePath("wps compress"))) {
            return "WPS Compress";
        }
        // This prefix test comes last, so folders under that prefix matched above keep their own
        // labels.
        if (parent.startsWith(AppPaths.sdCardDir.toLowerCase())) {
            return "SD Card";
        }
        return "Other";
    }
}
