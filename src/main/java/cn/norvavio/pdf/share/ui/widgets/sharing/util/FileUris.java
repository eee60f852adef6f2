package cn.norvavio.pdf.share.ui.widgets.sharing.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import app.util.FileUtils;

import cn.norvavio.pdf.share.BaseApplication;

import java.io.File;

/**
 * content:// Uris for files handed to other apps, through the app's FileProvider
 * (authority "<package>.fileProvider"). A file outside the provider's paths is first copied
 * into the share directory of the cache.
 */
public final class FileUris {

    /** The tag of a target that is not one app: no permission is granted to a package then. */
    public static final String SHARE_OTHER = "share_other";

    private FileUris() {
    }

    /**
     * tag is the package name of the receiving app, or SHARE_OTHER; a named package is granted
     * read access to the Uri.
     */
    public static Uri getUri(File file, String tag) {
        Context context = BaseApplication.getInstance();
        String authority = context.getPackageName() + ".fileProvider";
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException outsidePaths) {
            uri = FileProvider.getUriForFile(context, authority, copyToShareDir(context, file));
        }
        if (tag != null && !SHARE_OTHER.equals(tag)) {
            context.grantUriPermission(tag, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    public static Uri getFileUri(File file, String tag) {
        return getUri(file, tag);
    }

    /** Copies the file into the cache's share directory and returns the copy. */
    public static File copyToShareDir(Context context, File file) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        File copy = new File(dir, file.getName());
        FileUtils.copyFileQuietly(file, copy, null);
        return copy;
    }

    /** Sets the file's Uri and type as the intent's data; grant adds read and write access. */
    public static void addFileToIntent(Intent intent, String mimeType, File file, boolean grant) {
        intent.setDataAndType(getUri(file, SHARE_OTHER), mimeType);
        if (grant) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
