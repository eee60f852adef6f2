package cn.norvavio.pdf.viewer.support;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    private static final String SEPARATOR = File.separator;

    /**
     * 资源转移
     * @param context 上下文
     * @param id 本地资源 id
     * @param path 位置
     */
    private static void copyRawResource(Context context, int id, String path) {
        // The stream is closed once the copy ends. When the parent folder cannot be created the copy is
        // skipped silently.
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return;
            }
        }
        try (InputStream stream = context.getResources().openRawResource(id)) {
            // An IOException is only printed; callers get no sign that the copy failed.
            FileUtils.writeStreamToPath(path, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取颜色 int值
     * @param context 上下文
     * @param resId 本地颜色的id
     * @return 颜色 int
     */
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * 获取本地资源路径名称
     * @param context 上下文
     * @param resId 本地资源 id
     * @return 本地资源路径名称
     */
    private static String getResourceName(Context context, int resId) {
        return context.getResources().getResourceEntryName(resId);
    }

    /**
     * 获取尺寸根据 id
     * @param context 上下文
     * @param resId 本地资源 id
     * @return 尺寸
     */
    public static int getDimensionOffset(Context context, int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 获取字符串根据 id
     * @param context 上下文
     * @param resId 本地资源 id
     * @return 字符串
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static void cacheResourceImage(Context context, int resId) {
        // Zero is never a valid resource id, so nothing is cached.
        if (resId == 0) {
            return;
        }
        String resName = getResourceImagePath(context, resId);
        copyRawResource(context, resId, resName);
    }

    public static String getPlayStoreUrl(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return uri.toString();
    }

    public static String getResourceImagePath(Context context, int resId) {
        // The file name is the resource entry name plus ".png", whatever the real format of the
        // resource.
        return getImageDirectory(context) + SEPARATOR + getResourceName(context, resId) + ".png";
    }

    public static String getImageDirectory(Context context) {
        // Uses external storage when it is mounted and the app files folder otherwise, so the path
        // can change between calls.
        return (isExternalStorageMounted() ? Environment.getExternalStorageDirectory() :
                context.getFilesDir()) + SEPARATOR + "wps" + SEPARATOR + "pdf" + SEPARATOR + "png";
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String[] getStrings(Context context, int[] ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = getString(context, ids[i]);
        }
        return strings;
    }
}
