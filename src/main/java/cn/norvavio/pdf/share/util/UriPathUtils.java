/*
 * Turns a content, file or document Uri into a filesystem path where one can be recovered. On
 * KitKat and later, document URIs from the external-storage, downloads and media providers are
 * decoded from their document ids. Other content URIs are looked up in the _data column through
 * getDataColumn, and file URIs give their path directly. Any case not handled returns null.
 */
package cn.norvavio.pdf.share.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

public class UriPathUtils {

    public static String getPath(Context ctx, Uri filePathUri) {
        String uriPath = null;
        Uri uri = filePathUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(ctx, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:Download/a.pdf" splits into volume and relative
                // path, giving the external storage directory plus "/Download/a.pdf". Ids of other
                // volumes fall through to null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Ids such as "raw:/some/dir/a.pdf" already hold the path, so only the
                // four-character prefix is dropped.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads content URI. An id that is
                    // not a number throws NumberFormatException, and the original URI is queried
                    // instead.
                    return getDataColumn(ctx, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(ctx, uri, null, null);
                }
            } else {
                if (isMediaDocument(uri)) {
                    // An id such as "image:42" picks the media table from "image" and uses "42" as
                    // the row _id.
                    String[] opt = DocumentsContract.getDocumentId(uri).split(":");
                    String type = opt[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(ctx, contentUri, "_id=?", new String[]{opt[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(ctx, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return uriPath;

    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the _data column of the first row only. No cursor, no row, or any exception (which is
     * logged) gives null, and the cursor is closed in every case.
     */
    private static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        String filePath;
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            return filePath;
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
