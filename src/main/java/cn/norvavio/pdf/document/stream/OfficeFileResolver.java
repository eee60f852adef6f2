/*
 * Turns the document Uri of an incoming Intent into a local file path that can be opened. file:
 * Uris give their path directly, while content: Uris first try known file-manager and media
 * providers that expose a real path. When such a path exists, the intent's data is rewritten to a
 * file Uri; otherwise the stream is copied into a fresh cache folder. Each copy is recorded in
 * StreamFileCache by its uri string with a SHA-1, so opening the same uri again reuses the earlier
 * path and only replaces its content when the hash changed or the file is gone. http, https and
 * other schemes yield null.
 */
package cn.norvavio.pdf.document.stream;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.util.SizeFormatter;
import app.util.FileUtils;
import app.util.AppLog;
import cn.norvavio.pdf.document.fileparse.FileTypeFilter;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.EmuiUtils;

import java.io.File;
import java.util.UUID;

public class OfficeFileResolver {

    /**
     * Only one code is defined; it is raised when copying a stream fails with a SecurityException.
     */
    public static class StoragePermissionException extends Exception {
        public static final int CODE_NO_STORAGE_PERMISSION = 1;


        private int code;

        public StoragePermissionException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * getData is tried first; ACTION_SEND intents with no data fall back to the EXTRA_STREAM
     * extra, and a null is returned when neither gives a Uri. A non-Uri extra would fail the cast
     * with ClassCastException.
     */
    public static String getPathFromIntent(Intent intent, Activity activity) {
        Uri uri = intent.getData();

        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                uri = (Uri) extras.get(Intent.EXTRA_STREAM);
            }
        }

        if (uri == null)
            return null;

        return getPathFromUri(intent, activity, uri);
    }

    /**
     * A name is returned only when the query yields exactly one row with a non-empty display name;
     * otherwise, or on any error, the result is null.
     */
    private static String queryDisplayName(Uri uri, String mimeType, Activity activity) {
        String filePath = null;
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null) {

                // Append an extension derived from the MIME type when the name has no
                // extension or is not a supported file; a complete supported name is trimmed.
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    final int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameColumn != -1) {
                        String name = cursor.getString(nameColumn);

                        if (!TextUtils.isEmpty(name)) {
                            String baseName = SizeFormatter.getBaseName(name);
                            String extension = SizeFormatter.getExtension(name);

                            // Traces: "report.docx" with a supported type is returned trimmed;
                            // "report" with MIME application/pdf becomes "report.pdf"; an
                            // unsupported "x.abc" with an unknown MIME becomes "x.abc.file". If
                            // the base name is empty but the extension is present and the name is
                            // supported, neither branch sets a name and null is returned.
                            if (TextUtils.isEmpty(baseName) || TextUtils.isEmpty(extension) ||
                                    !new FileTypeFilter().isSupportedFile(name)) {
                                if (TextUtils.isEmpty(extension) ||
                                        !new FileTypeFilter().isSupportedFile(name)) {
                                    filePath = name + getExtensionForMimeType(mimeType);
                                }
                            } else
                                filePath = name.trim();
                        }

                    }

                }

            }

        } catch (Exception e) {
            // Errors are logged and yield null, so resolveFileName moves on to its next name
            // source.
            AppLog.error2("OfficeFileParser", "query display name error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    // convert uri to local path.
    public static String getPathFromUri(Intent intent, Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                return resolveContentUri(intent, uri, activity);
            } catch (final StoragePermissionException e) {
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return getLocalPath(uri);
        } else if ("http".equals(scheme)) {
            // remote documents are not resolved here.
        } else if ("https".equals(scheme)) {
            // remote documents are not resolved here.
        }

        return null;
    }

    private static String getLocalPath(Uri uri) {
        return uri.getPath();
    }

    /**
     * The checks run in a fixed order: known file-manager authorities (Nougat and later), the
     * "0@media" authority (Nougat and later), the "media" authority (Oreo and later when
     * EmuiUtils.isEmui holds), and then a stream copy. A hit rewrites the intent data to a file
     * Uri so later readers of the intent see the local file.
     */
    private static String resolveContentUri(Intent intent, Uri uri, Activity activity) throws StoragePermissionException {
        String mimeType = intent.getType();
        // The permission is derived from the intent flags up front but is only used if the stream
        // ends up copied.
        int permission = StreamFileEntry.convertPermission(intent.getFlags());
        if ("com.android.fileexplorer.fileprovider".equals(uri.getAuthority())
                || "com.android.fileexplorer.myprovider".equals(uri.getAuthority())
                || "com.asus.filemanager.OpenFileProvider".equals(uri.getAuthority())
                || "com.mi.android.globalFileexplorer.myprovider".equals(uri.getAuthority())) {
            if (DeviceUtil.isAtLeastNougat()) {
                String path = uri.getPath();
                // Example: "/external_files/Docs/a.pdf" becomes "/Docs/a.pdf" under external
                // storage. String.replace removes every occurrence of the marker, not just the
                // prefix.
                if (path.startsWith("/external_files")) {
                    File file = new File(Environment.getExternalStorageDirectory(),
                            path.replace("/external_files", ""));
                    // A missing file falls through to the later checks and finally to copying.
                    if (file.exists()) {
                        intent.setData(toUri(file));
                        return file.getAbsolutePath();
                    }
                } else if (path.startsWith("/file")) {
                    // Example: "/file/sdcard/a.pdf" maps to "/sdcard/a.pdf".
                    File file = new File(path.replace("/file", ""));
                    if (file.exists()) {
                        intent.setData(toUri(file));
                        return file.getAbsolutePath();
                    }
                }
            }
        }

        // Samsung S8 media provider: read the local file path directly.
        if ("0@media".equals(uri.getAuthority())
                && DeviceUtil.isAtLeastNougat()) {
            try {
                // Only the DATA column is requested, so column 0 read below is that path.
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                        null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        // local file path.
                        String localPath = cursor.getString(0);
                        if (!TextUtils.isEmpty(localPath)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                intent.setData(toUri(file));
                                return file.getAbsolutePath();
                            }
                        }

                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Query failures are logged and fall through to the copy step.
                AppLog.error2("OfficeFileParser", "handle samsung s8 media file error.", e);

            }
        }

        // EMUI media provider: read the local file path directly.
        if ("media".equals(uri.getAuthority())
                && DeviceUtil.isAtLeastOreo() && EmuiUtils.isEmui()) {
            try {
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                        null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        // local file path.
                        String localPath = cursor.getString(0);
                        if (!TextUtils.isEmpty(localPath)) {
                            File file = new File(localPath);
                            // Unlike the "0@media" branch, this one also requires a non-empty
                            // SizeFormatter.getSafeName of the file name.
                            if (file.exists() && !TextUtils.isEmpty(SizeFormatter.getSafeName(file.getName()))) {
                                intent.setData(toUri(file));
                                return file.getAbsolutePath();
                            }
                        }

                        cursor.close();
                    }
                }
            } catch (Exception e) {
                AppLog.error2("OfficeFileParser", "handle samsung s8 media file error.", e);
            }
        }


        // Reached when no direct local path was found for the Uri.
        return copyStreamToCache(uri, mimeType, permission, activity);
    }

    /**
     * The stream is written to a temp file while its SHA-1 is computed. If the cache already knows
     * this uri, its stored file is replaced only when that path is missing or the hash differs,
     * and the stored path is returned. Otherwise the temp file is renamed to a resolved name and a
     * new entry is added. A SecurityException becomes StoragePermissionException, and any other
     * exception leads to null.
     */
    private static String copyStreamToCache(Uri uri, String mimeType, int permission, Activity activity) throws StoragePermissionException {
        ContentResolver contentResolver = activity.getContentResolver();


        // must be delete the directory and cache file.
        String cacheFolder = UUID.randomUUID().toString();
        File cacheFolderFile = new File(StoragePathManager.peekInstance().getConfig().getCacheRoot()
                + cacheFolder + File.separator);

        FileUtils.createDirectories(cacheFolderFile.getAbsolutePath());

        File tempFile = null;
        try {
            tempFile = File.createTempFile(".stream", ".tmp", cacheFolderFile);

            // Opening the stream can throw SecurityException when read access was not granted; the
            // catch below turns that into StoragePermissionException.
            String fileSha1 = FileUtils.writeStreamAndHash(contentResolver.openInputStream(uri), tempFile, true);
            StreamFileEntry streamFile = StreamFileCache.getInstance().findStreamFileByUri(uri.toString());

            if (streamFile != null) {
                // is there  a same stream file?
                if (!FileUtils.isExistingPath(streamFile.getFilePath())
                        || !fileSha1.equals(streamFile.getSha1())) {
                    // replace the old stream file to the new file.
                    File newStreamFile = new File(streamFile.getFilePath());
                    FileUtils.moveFileQuietly(tempFile, newStreamFile);

                    streamFile.setSha1(fileSha1);
                    streamFile.setFilePath(newStreamFile.getAbsolutePath());
                    // The permission is refreshed from the current intent's flags.
                    streamFile.setPermission(permission);

                    StreamFileCache.getInstance().updateStreamFile(streamFile);
                }

                return streamFile.getFilePath();

            } else {
                // add the stream in cache.
                String fileName = toFileName(resolveFileName(uri, mimeType, activity));
                if (TextUtils.isEmpty(fileName)) {
                    fileName = "attachment" + getExtensionForMimeType(mimeType);
                }
                File localFile = new File(tempFile.getParentFile(), fileName);
                // After the rename nothing remains at the temp path, so the delete in finally does
                // not touch the kept copy.
                tempFile.renameTo(localFile);


                StreamFileEntry streamItem = new StreamFileEntry(uri.toString(),
                        fileSha1, localFile.getAbsolutePath(), permission);
                StreamFileCache.getInstance().addStreamFile(streamItem);

                return localFile.getAbsolutePath();
            }

        } catch (Exception e) {
            if (e instanceof SecurityException) {
                throw new StoragePermissionException(StoragePermissionException.CODE_NO_STORAGE_PERMISSION,
                        e.getMessage());
            }

        } finally {
            // This removes only a temp file that was not moved or renamed, for example when the
            // cached copy was reused or an error occurred.
            if (tempFile != null)
                tempFile.delete();


            // A folder left empty (in the reuse or error case) is renamed with "_del" and then
            // deleted; a folder holding a new copy is kept.
            if (cacheFolderFile.listFiles().length == 0) {
                File deleteFile = new File(cacheFolderFile.getAbsolutePath() + "_del");
                cacheFolderFile.renameTo(deleteFile);

                deleteFile.delete();
            }
        }

        return null;
    }


    /**
     * file: Uris use the base name of their path with no further fallback. Other Uris try the
     * display name, then queryFileName, then the Uri path (only if both its base name and
     * extension are non-empty), and finally "attachment" plus the MIME extension.
     */
    private static String resolveFileName(Uri uri, String mimeType, Activity activity) {
        String scheme = uri.getScheme();
        String fileName = null;
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            fileName = SizeFormatter.getBaseName(uri.getPath());
        } else {
            // get display name.
            fileName = queryDisplayName(uri, mimeType, activity);
            if (!TextUtils.isEmpty(fileName)) {
                return fileName;
            }

            fileName = queryFileName(uri, activity);
            if (!TextUtils.isEmpty(fileName))
                return fileName;

            if (TextUtils.isEmpty(fileName)) {
                fileName = SizeFormatter.getBaseName(uri.getPath());
                String fileExtension = SizeFormatter.getExtension(uri.getPath());

                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileExtension)) {
                    fileName = null;
                }
            }

            if (TextUtils.isEmpty(fileName)) {
                fileName = "attachment";
                fileName += getExtensionForMimeType(mimeType);
            }
        }

        return fileName;
    }

    /**
     * All columns are queried; the "file_name" column is tried first, then the last segment of the
     * DATA path, e.g. "/storage/emulated/0/Download/a.pdf" gives "a.pdf". A row count other than
     * one gives null.
     */
    private static String queryFileName(Uri uri, Activity activity) {
        String filePath = null;
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    if (TextUtils.isEmpty(filePath)) {
                        int nameIndex = cursor.getColumnIndex("file_name");

                        if (nameIndex != -1) {
                            String fileName = cursor.getString(nameIndex);
                            if (!TextUtils.isEmpty(fileName)) {
                                filePath = fileName;
                            }
                        }
                    }

                    if (TextUtils.isEmpty(filePath)) {
                        int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        if (dataIndex != -1) {
                            String fileName = cursor.getString(dataIndex);
                            if (!TextUtils.isEmpty(fileName)) {
                                filePath = new File(fileName).getName();
                            }
                        }
                    }

                }

            }

        } catch (Exception e) {
            AppLog.error2("OfficeFileParser", "getPath error.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    private static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Only the last path segment is kept, e.g. "../x/report.pdf" gives "report.pdf". "." and ".."
     * are rejected because they would name the folder itself or its parent rather than a file.
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return fileName;
    }


    /**
     * Unknown types fall through to ".file"; a null mimeType matches no branch and also gives
     * ".file".
     */
    public static String getExtensionForMimeType(String mimeType) {
        if ("text/plain".equals(mimeType)) {
            return ".txt";
        } else if ("application/log".equals(mimeType)) {
            return ".log";
        } else if ("text/html".equals(mimeType)
                || "application/xhtml+xml".equals(mimeType)) {
            return ".html";
        } else if ("text/x-mht".equals(mimeType)) {
            return ".mht";
        } else if ("application/rtf".equals(mimeType)) {
            return ".rtf";
        } else if ("application/pdf".equals(mimeType)) {
            return ".pdf";
        } else if ("application/vnd.ms-works".equals(mimeType)
                || "application/kswps".equals(mimeType)
                || "application/wps".equals(mimeType)) {
            return ".wps";
        } else if ("application/kset".equals(mimeType) || "application/et".equals(mimeType)) {
            return ".et";
        } else if ("application/ksdps".equals(mimeType) || "application/dps".equals(mimeType)) {
            return ".dps";
        } else if ("application/msexcel".equals(mimeType) || "application/vnd.ms-excel".equals(mimeType)) {
            return ".xls";
        } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(mimeType)) {
            return ".xlsx";
        } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.template".equals(mimeType)) {
            return ".xltx";
        } else if ("application/mspowerpoint".equals(mimeType) || "application/vnd.ms-powerpoint".equals(mimeType)) {
            return ".ppt";
        } else if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(mimeType)) {
            return ".pptx";
        } else if ("application/vnd.openxmlformats-officedocument.presentationml.template".equals(mimeType)) {
            return ".potx";
        } else if ("application/vnd.openxmlformats-officedocument.presentationml.slideshow".equals(mimeType)) {
            return ".ppsx";
        } else if ("application/msword".equals(mimeType) || "application/vnd.ms-word".equals(mimeType)) {
            return ".doc";
        } else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mimeType)) {
            return ".docx";
        } else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.template".equals(mimeType)) {
            return ".dotx";
        } else if ("text/comma-separated-values".equals(mimeType) || "text/csv".equals(mimeType)) {
            return ".csv";
        } else {
            return ".file";
        }
    }
}
