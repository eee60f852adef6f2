/*
 * Builds a lazily created, process-wide map from absolute directory paths to a type code, holding
 * a black and white list of document locations. Fixed app folders under the primary storage root
 * get type 0, followed by server-supplied white list entries also as 0, then one entry as 2 and
 * blacklist folders as 1, with three blacklist names repeated against another storage root. Each
 * relative path goes through resolvePath, which swaps in the on-disk letter case when the folder
 * exists. The map keeps insertion order, and a later put of the same resolved path replaces the
 * earlier type.
 */
package cn.norvavio.pdf.document.whitelist;

import android.text.TextUtils;

import app.util.AppLog;

import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.radar.StorageRoots;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.storage.StoragePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PathFilterList {

    /**
     * Null until the first getPathMap call; afterwards the same map object is returned and never
     * rebuilt, so server list changes after that call are not seen.
     */
    private static HashMap<String, Integer> pathMap;
    private static String TAG = "BWList";
    /**
     * 黑白名单路径表，值为路径类型
     */
    public static HashMap<String, Integer> getPathMap() {
        if (pathMap == null) {
            pathMap = new LinkedHashMap<>();
            // The trailing separator lets entries be appended by plain concatenation, such as root
            // plus "download".
            String rootPath = StoragePathManager.peekInstance().getConfig().getRootPath() + File.separator;
            // 微信
            addEntry(rootPath, "tencent/MicroMsg/Download", 0);
            //QQ
            addEntry(rootPath, "tencent/QQfile_recv", 0);
            addEntry(rootPath, "tencent/QQLitefile_recv", 0);
            addEntry(rootPath, "Android/data/com.tencent.mobileqq/tencent/QQfile_recv", 0);
            addEntry(rootPath, "tencent/QQmail/attachment", 0);
            addEntry(rootPath, "tencent/QQifile_recv", 0);
            addEntry(rootPath, "tencent/TIMfile_recv", 0);
            //易信
            addEntry(rootPath, "Yixin/file", 0);
            addEntry(rootPath, "Yixin/mail", 0);
            //浏览器
            addEntry(rootPath, "UCDownloads", 0);
            addEntry(rootPath, "UCDownloadsHD", 0);
            addEntry(rootPath, "QQBrowser/文档", 0);
            addEntry(rootPath, "MxBrowser/Downloads", 0);
            addEntry(rootPath, "kbrower_fast/download", 0);
            addEntry(rootPath, "360Chrome/download", 0);
            addEntry(rootPath, "baidu/flyflow/downloads", 0);
            //邮箱
            addEntry(rootPath, "Android/data/com.tencent.androidqqmail/cache/attachment", 0);
            addEntry(rootPath, "yahoo mail/attachments", 0);
            addEntry(rootPath, "Android/data/com.my.mail/cache/attachments", 0);
            addEntry(rootPath, "Netease/163mail", 0);
            addEntry(rootPath, "Netease/Mail", 0);
            //云存储
            addEntry(rootPath, "微云保存的文件", 0);
            addEntry(rootPath, "Android/data/com.dropbox.android/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs/files", 0);
            addEntry(rootPath, "Android/data/com.evernote/files/Temp/Shared", 0);
            addEntry(rootPath, "BaiduNetdisk", 0);
            addEntry(rootPath, "我的快盘", 0);
            //office软件
            addEntry(rootPath, "Android/data/com.adobe.reader/files", 0);
            addEntry(rootPath, "Android/data/com.microsoft.office.officehub/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.sheets/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.slides/files", 0);
            addEntry(rootPath, "Android/data/com.infraware.office.link/files", 0);
            addEntry(rootPath, "Android/data/com.mobisystems.office/files", 0);
            addEntry(rootPath, "Android/data/com.google.android.apps.docs.editors.docs/files", 0);
            //其他
            addEntry(rootPath, "download", 0);
            addEntry(rootPath, "DuoKan/Downloads", 0);
            addEntry(rootPath, "Android/obb/com.xunlei.downloadprovider", 0);
            addEntry(rootPath, "iReader", 0);
            addEntry(rootPath, "zapya/misc", 0);
            addEntry(rootPath, "Android/data/com.amazon.kindle/files", 0);
            addEntry(rootPath, "Android/data/com.utorrent.client/files/Download", 0);
            addEntry(rootPath, "beam", 0);
            addEntry(rootPath, "qiezi/files", 0);
            addEntry(rootPath, ".desktop", 0);

            AppLog.debug3(TAG, "getBwMap () > BWListParamUtil.getParamWhiteList()");
            // Server entries are added after the fixed white list but before the blacklist, so one
            // that resolves to a blacklisted folder, for example tencent/MicroMsg, ends with type
            // 1.
            List<String> paramWhiteList = BWListParamUtil.getParamWhiteList();
            if (paramWhiteList != null && paramWhiteList.size() > 0) {
                for (String path : paramWhiteList) {
                    AppLog.debug3(TAG, "getBwMap ()  > path=" + path);
                    if (!TextUtils.isEmpty(path)) {
                        addEntry(rootPath, path, 0);
                    }
                }
            }

            addEntry(rootPath, "Android/data/com.qzone/cache/image", 2);

            //黑名单
            //微信
            addEntry(rootPath, "tencent/MicroMsg", 1);
            //QQ
            addEntry(rootPath, "tencent/MobileQQ", 1);
            addEntry(rootPath, "tencent/msflogs/com/tencent/mobileqq", 1);
            //高德地图
            addEntry(rootPath, "autonavi", 1);
            addEntry(rootPath, "autonavidata50", 1);
            //小米推送
            addEntry(rootPath, "mipush", 1);
            //腾讯新闻
            addEntry(rootPath, "Android/data/com.tencent.news", 1);
            //知乎
            addEntry(rootPath, "Android/data/com.zhihu.android", 1);
            //百度地图
            addEntry(rootPath, "BaiduMap", 1);

            //额外的存储
            String extPath = findStorageRoot();
            addEntry(extPath, "BaiduMap", 1);
            addEntry(extPath, "autonavidata50", 1);
            addEntry(extPath, "Android/data/com.zhihu.daily.android", 1);
        }
        return pathMap;
    }

    /**
     * Returns the first root from StorageRoots whose directory exists; if none exists, the list is
     * null or loading throws, the fixed fallback path is used.
     */
    private static String findStorageRoot() {
        try {
            ArrayList<LocalFileData> storageRoots = StorageRoots.loadStorageRoots(BaseApplication.getInstance());
            if (storageRoots != null) {
                for (LocalFileData root : storageRoots) {
                    String rootPath = root.getPath();
                    if (new File(rootPath).exists()) {
                        return rootPath;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "/storage/extSdCard/";
    }

    /**
     * resolvePath returns an empty string only when the joined input is empty, so a blank entry
     * never becomes a key.
     */
    private static void addEntry(String rootPath, String path, int type) {
        String finalPath = resolvePath(rootPath, path);
        if (!TextUtils.isEmpty(finalPath))
            pathMap.put(finalPath, type);
    }

    /**
     * When the path does not exist it is returned unchanged apart from File normalisation.
     * Otherwise the method walks from the target up to the filesystem root, and at each step lists
     * the parent and prepends the entry whose name matches ignoring case, so the key uses the
     * on-disk spelling.
     */
    private static String resolvePath(String rootPath, String path) {
        File file = new File(rootPath + path);
        if (file.exists()) {
            String component;
            String realPath = "";
            while (null != file.getParentFile()) {
                component = file.getName();
                file = file.getParentFile();
                if (null != file) {
                    String[] files = file.list();
                    // An unlistable directory ends the walk, leaving realPath relative to that
                    // directory.
                    if (null == files) {
                        break;
                    }

                    // A component with no match is left out of realPath and the walk goes on.
                    for (String f : files) {
                        if (f.equalsIgnoreCase(component)) {
                            realPath = f + File.separatorChar + realPath;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }

            // Nothing matched at all, so the joined path is returned in File form.
            if (TextUtils.isEmpty(realPath)) {
                return new File(rootPath + path).getPath();
            }

            // realPath has no leading separator and ends with one, for example
            // "storage/emulated/0/Tencent/QQfile_recv/" after a full walk.
            File target = new File(realPath);

            if (target.exists()) {
                return target.getAbsolutePath();
            }

            // Covers a walk that stopped below the root: with rootPath /storage/emulated/0/ and
            // that folder unlistable, realPath Tencent/QQfile_recv/ is appended to give
            // /storage/emulated/0/Tencent/QQfile_recv.
            if (new File(rootPath + realPath).exists()) {
                return new File(rootPath + realPath).getAbsolutePath();
            }

            // When neither form exists, the requested spelling is kept and made absolute.
            return new File(rootPath + path).getAbsolutePath();
        } else {
            return file.getPath();
        }
    }
}
