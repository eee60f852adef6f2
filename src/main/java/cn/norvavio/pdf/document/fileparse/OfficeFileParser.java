/*
 * Turns the intent that started an Activity into a local file path. VIEW and SEND intents give a
 * URI: file URIs yield their path directly. Content URIs from certain file-manager, QQ and media
 * providers are mapped to an existing real file, and the intent's data is rewritten to a file URI.
 * Any other content URI is copied into a fresh UUID directory under the cache root and recorded in
 * StreamFileCache under the URI string. A later copy of the same URI reuses that entry's path.
 * Other launches report their "source" extra to EventTracker and may return a path passed in an
 * extra.
 */
package cn.norvavio.pdf.document.fileparse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.SizeFormatter;
import cn.norvavio.pdf.document.stream.StreamFileCache;
import cn.norvavio.pdf.document.stream.StreamFileEntry;
import cn.norvavio.pdf.share.analytics.events.EventTracker;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.EmuiUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class OfficeFileParser {
    /**
     * Returns "1" for a MAIN launch and "2" for anything else.
     */
    public static String getEntryType(Activity activity) {
        if ("android.intent.action.MAIN".equals(activity.getIntent().getAction())) {
            return "1";
        }
        return "2";
    }

    public static String getOpenedFilePath(Activity activity) {
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        String path = null;
        // VIEW and SEND both go through resolveIntentPath, which returns null when no path can be
        // found.
        if ("android.intent.action.VIEW".equals(action)) {
            path = resolveIntentPath(intent, activity);
        } else if ("android.intent.action.SEND".equals(action)) {
            path = resolveIntentPath(intent, activity);
        } else {
            // Each known source value reports its own code to EventTracker.reportMarketInstall;
            // unknown values report nothing.
            String source = intent.getStringExtra("source");
            if (!TextUtils.isEmpty(source)) {
                if (source.equals("tools")) {
                    EventTracker.getInstance().reportMarketInstall(117);
                } else if (source.equals("doc1")) {
                    EventTracker.getInstance().reportMarketInstall(118);
                } else if (source.equals("doc2")) {
                    EventTracker.getInstance().reportMarketInstall(119);
                } else if (source.equals("docactive")) {
                    EventTracker.getInstance().reportMarketInstall(260);
                } else if (source.equals("toolsactive")) {
                    EventTracker.getInstance().reportMarketInstall(261);
                }
                // The path extra is keyed by the app's package name and is read only when a source
                // extra is present.
                String handledFilePath = intent.getStringExtra(activity.getPackageName());
                if (!TextUtils.isEmpty(handledFilePath)) {
                    return handledFilePath;
                }
            }
            // Negated, this finishes the activity only when it is not the task root, has the
            // LAUNCHER category and the action is MAIN.
            if (!(activity.isTaskRoot() || !intent.hasCategory("android.intent.category.LAUNCHER") || !"android.intent.action.MAIN".equals(action))) {
                activity.finish();
            }
            return null;
        }
        return path;
    }

    private static String resolveIntentPath(Intent intent, Activity activity) {
        Uri uri = intent.getData();
        // Data takes priority; only a SEND intent without data falls back to the EXTRA_STREAM
        // extra.
        if (uri == null && "android.intent.action.SEND".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                uri = (Uri) bundle.get("android.intent.extra.STREAM");
            }
        }
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path;
        if ("content".equals(scheme)) {
            try {
                path = resolveContentUri(intent, uri, activity);
            } catch (FileAccessException e) {
                return null;
            }
        } else if ("file".equals(scheme)) {
            path = getPathFromUri(uri);
        } else if ("http".equals(scheme)) {
            // http and any other scheme yield no path.
            return null;
        } else {
            return null;
        }
        return path;
    }

    private static String getPathFromUri(Uri uri) {
        return uri.getPath();
    }

    /**
     * Tries in order: path rewrites for the listed file-manager providers, path rewrites for the
     * QQ provider, a _data lookup for "0@media", and a _data lookup for "media" on EMUI. If none
     * produces a file, it falls back to copying the stream. Each success sets the intent's data to
     * a file URI, so later readers of the intent see the real file.
     */
    private static String resolveContentUri(Intent intent, Uri uri, Activity activity) throws FileAccessException {
        String mimeType = intent.getType();
        // Permission is derived from the intent's flags and is stored with any cache entry created
        // below.
        int permission = StreamFileEntry.convertPermission(intent.getFlags());
        if (("com.android.fileexplorer.fileprovider".equals(uri.getAuthority()) ||
                "com.android.fileexplorer.myprovider".equals(uri.getAuthority()) ||
                "com.asus.filemanager.OpenFileProvider".equals(uri.getAuthority()) ||
                "com.mi.android.globalFileexplorer.myprovider".equals(uri.getAuthority())) &&
                DeviceUtil.isAtLeastNougat()) {
            String path = uri.getPath();
            // For example, "/external_files/Download/a.pdf" becomes the external storage root plus
            // "/Download/a.pdf". The file must exist and its canonical path must stay inside that
            // root.
            if (path.startsWith("/external_files")) {
                File externalRoot = Environment.getExternalStorageDirectory();
                File file = new File(externalRoot, path.replace("/external_files", ""));
                if (file.exists() && isInsideDirectory(externalRoot, file)) {
                    intent.setData(toUri(file));
                    return file.getAbsolutePath();
                }
            } else if (path.startsWith("/file")) {
                // For example, "/file/sdcard/x.doc" becomes "/sdcard/x.doc". It is accepted only
                // if it exists outside the app's own data directory.
                File file = new File(path.replace("/file", ""));
                if (file.exists() && !isInsideDirectory(new File(activity.getApplicationInfo().dataDir), file)) {
                    intent.setData(toUri(file));
                    return file.getAbsolutePath();
                }
            }
        }
        if ("com.tencent.mobileqq.fileprovider".equals(uri.getAuthority()) && DeviceUtil.isAtLeastNougat()) {
            String path = uri.getPath();
            if (path.startsWith("/external_files")) {
                // For this provider, the path left after removing the prefix is used as an
                // absolute path, not joined to the external storage root.
                File file = new File(path.replace("/external_files", ""));
                if (file.exists() && !isInsideDirectory(new File(activity.getApplicationInfo().dataDir), file)) {
                    intent.setData(toUri(file));
                    return file.getAbsolutePath();
                }
            } else if (path.startsWith("/file")) {
                File file = new File(path.replace("/file", ""));
                if (file.exists() && !isInsideDirectory(new File(activity.getApplicationInfo().dataDir), file)) {
                    intent.setData(toUri(file));
                    return file.getAbsolutePath();
                }
            }
        }
        if ("0@media".equals(uri.getAuthority()) && DeviceUtil.isAtLeastNougat()) {
            Cursor query = null;
            try {
                query = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                // Only a single matching row is trusted; zero or several rows fall through to the
                // next check.
                if (query != null && query.getCount() == 1 && query.moveToFirst()) {
                    String realPath = query.getString(0);
                    if (!TextUtils.isEmpty(realPath)) {
                        File newFile = new File(realPath);
                        if (newFile.exists()) {
                            intent.setData(toUri(newFile));
                            return newFile.getAbsolutePath();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and the method moves on to the next check, ending at the cache
                // copy.
                AppLog.error2("OfficeFileParser", "handle samsung s8 media file error.", e);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        if ("media".equals(uri.getAuthority()) && DeviceUtil.isAtLeastOreo() && EmuiUtils.isEmui()) {
            Cursor query = null;
            try {
                query = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (query != null && query.getCount() == 1 && query.moveToFirst()) {
                    String realPath = query.getString(0);
                    if (!TextUtils.isEmpty(realPath)) {
                        File newFile = new File(realPath);
                        // Also requires a non-empty safe name for the file.
                        if (newFile.exists() && !TextUtils.isEmpty(SizeFormatter.getSafeName(newFile.getName()))) {
                            intent.setData(toUri(newFile));
                            return newFile.getAbsolutePath();
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error2("OfficeFileParser", "handle samsung s8 media file error.", e);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        // Reached when no check returned a path; it may throw FileAccessException.
        return copyUriToCache(uri, mimeType, permission, activity);
    }

    /**
     * Derives a file name from the provider's _display_name column. A supported name with both a
     * base name and an extension is returned trimmed. A name with no extension or an unsupported
     * one gets the MIME extension added: "report" with application/pdf becomes "report.pdf", and
     * "notes.xyz" with text/plain becomes "notes.xyz.txt". When the base name is empty but the
     * extension is supported, neither branch runs and the result is null.
     */
    private static String queryDisplayName(Uri uri, String mimeType, Activity activity) {
        Cursor metadataCursor = null;
        ContentResolver contentResolver = activity.getContentResolver();
        String resolvedName = null;
        try {
            metadataCursor = contentResolver.query(
                    uri,
                    new String[]{"_display_name"},
                    null, null, null);
            if (metadataCursor != null && metadataCursor.getCount() == 1 && metadataCursor.moveToFirst()) {
                int index = metadataCursor.getColumnIndex("_display_name");
                if (index != -1) {
                    String displayName = metadataCursor.getString(index);
                    if (!TextUtils.isEmpty(displayName)) {
                        String nameWithoutExt = SizeFormatter.getBaseName(displayName);
                        String extension = SizeFormatter.getExtension(displayName);
                        if (!TextUtils.isEmpty(nameWithoutExt) && !TextUtils.isEmpty(extension) && new FileTypeFilter().isSupportedFile(displayName)) {
                            resolvedName = displayName.trim();
                        } else if (TextUtils.isEmpty(extension) || !new FileTypeFilter().isSupportedFile(displayName)) {
                            resolvedName = displayName + getExtensionForMime(mimeType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error2("OfficeFileParser", "query display name error.", e);
        } finally {
            if (metadataCursor != null) {
                metadataCursor.close();
            }
        }
        return resolvedName;
    }

    /**
     * Copies the URI's stream into a temp file in a new UUID directory while hashing it. If
     * StreamFileCache already has an entry for this URI string, that entry is reused; if its file
     * is missing or its hash differs from the new copy, the copy is moved to the entry's path and
     * the entry is updated. Otherwise the temp file is renamed to the resolved name and a new
     * entry is added.
     */
    private static String copyUriToCache(Uri uri, String mimeType, int permission, Activity activity) throws FileAccessException {
        ContentResolver contentResolver = activity.getContentResolver();
        String uuidName = UUID.randomUUID().toString();
        File tmpDirFile = new File(StoragePathManager.peekInstance().getConfig().getCacheRoot() + uuidName + File.separator);
        FileUtils.createDirectories(tmpDirFile.getAbsolutePath());
        File tmpFile = null;
        try {
            tmpFile = File.createTempFile(".stream", ".tmp", tmpDirFile);
            String sha1 = FileUtils.writeStreamAndHash(contentResolver.openInputStream(uri), tmpFile, true);
            // The lookup uses the full URI string, so the same content under a different URI gets
            // a separate entry.
            StreamFileEntry existing = StreamFileCache.getInstance().findStreamFileByUri(uri.toString());
            if (existing != null) {
                if (!FileUtils.isExistingPath(existing.getFilePath()) || !sha1.equals(existing.getSha1())) {
                    File targetFile = new File(existing.getFilePath());
                    FileUtils.moveFileQuietly(tmpFile, targetFile);
                    existing.setSha1(sha1);
                    existing.setFilePath(targetFile.getAbsolutePath());
                    existing.setPermission(permission);
                    StreamFileCache.getInstance().updateStreamFile(existing);
                }
                // With an unchanged hash and an existing file, the old path is returned and the
                // new copy is removed in finally.
                return existing.getFilePath();
            }
            String fileName = resolveFileName(uri, mimeType, activity);
            // Keep only the last path segment so a provider-supplied name can't leave the cache directory
            File cacheFile = new File(tmpFile.getParentFile(), new File(fileName).getName());
            tmpFile.renameTo(cacheFile);
            StreamFileCache.getInstance().addStreamFile(new StreamFileEntry(uri.toString(), sha1, cacheFile.getAbsolutePath(), permission));
            return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            // Only a SecurityException reaches the caller, as code 1. Other errors are logged and
            // give null.
            if (e instanceof SecurityException) {
                throw new FileAccessException(1, e.getMessage());
            }
            AppLog.error2("OfficeFileParser", "copy stream to cache error.", e);
            return null;
        } finally {
            // Runs on every path; after a successful rename or move, nothing is left at the temp
            // path.
            if (tmpFile != null) {
                tmpFile.delete();
            }
            // Removes the UUID directory when nothing was kept in it, such as when an existing
            // entry was reused. The directory is renamed with an "_del" suffix before it is
            // deleted.
            if (tmpDirFile.listFiles().length == 0) {
                File deleteTmpDirFile = new File(tmpDirFile.getAbsolutePath() + "_del");
                tmpDirFile.renameTo(deleteTmpDirFile);
                deleteTmpDirFile.delete();
            }
        }
    }

    /**
     * Tries name sources in order: the path for file URIs, the display name, the file_name or
     * _data column, and the URI's last path segment if it has both a base name and an extension.
     * If all fail, it uses "attachment" plus the MIME extension: "attachment.pdf" for
     * application/pdf, or "attachment.file" for an unknown type.
     */
    private static String resolveFileName(Uri uri, String mimeType, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return SizeFormatter.getBaseName(uri.getPath());
        }
        String resolveFileName = queryDisplayName(uri, mimeType, activity);
        if (!TextUtils.isEmpty(resolveFileName)) {
            return resolveFileName;
        }
        resolveFileName = queryFileNameFromCursor(uri, activity);
        if (!TextUtils.isEmpty(resolveFileName)) {
            return resolveFileName;
        }
        if (TextUtils.isEmpty(resolveFileName)) {
            String path = uri.getPath();
            String baseName = SizeFormatter.getBaseName(path);
            String extension = SizeFormatter.getExtension(path);
            if (!TextUtils.isEmpty(baseName) && !TextUtils.isEmpty(extension)) {
                resolveFileName = new File(path).getName();
            }
        }
        if (TextUtils.isEmpty(resolveFileName)) {
            resolveFileName = "attachment" + getExtensionForMime(mimeType);
        }
        return resolveFileName;
    }

    /**
     * Queries all columns of a single row. It prefers a non-empty "file_name" value, then the last
     * segment of "_data"; it returns null when neither is usable or the query fails.
     */
    private static String queryFileNameFromCursor(Uri uri, Activity activity) {
        ContentResolver context = activity.getContentResolver();
        Cursor cursor = null;
        String fileName = null;
        try {
            cursor = context.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                if (TextUtils.isEmpty(null)) {
                    int index = cursor.getColumnIndex("file_name");
                    if (index != -1) {
                        String value = cursor.getString(index);
                        if (!TextUtils.isEmpty(value)) {
                            fileName = value;
                        }
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    int dataIndex = cursor.getColumnIndex("_data");
                    if (dataIndex != -1) {
                        String data = cursor.getString(dataIndex);
                        if (!TextUtils.isEmpty(data)) {
                            fileName = new File(data).getName();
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
        return fileName;
    }

    private static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Canonical paths resolve ".." and links before comparing. Appending the separator keeps a
     * sibling such as "/sdcard2" from counting as inside "/sdcard". An IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Carries a numeric reason code; this class throws it only with CODE_NO_STORAGE_PERMISSION,
     * for a SecurityException.
     */
    public static class FileAccessException extends Exception {
        public static final int CODE_NO_STORAGE_PERMISSION = 1;
        private int code;

        public FileAccessException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Returns the extension with its leading dot. Because constants are compared against the
     * argument, a null or unknown MIME type safely returns ".file".
     */
    public static String getExtensionForMime(String mimeType) {
        if ("text/plain".equals(mimeType)) {
            return ".txt";
        }
        if ("application/log".equals(mimeType)) {
            return ".log";
        }
        if ("text/html".equals(mimeType) || "application/xhtml+xml".equals(mimeType)) {
            return ".html";
        }
        if ("text/x-mht".equals(mimeType)) {
            return ".mht";
        }
        if ("application/rtf".equals(mimeType)) {
            return ".rtf";
        }
        if ("application/pdf".equals(mimeType)) {
            return ".pdf";
        }
        if ("application/vnd.ms-works".equals(mimeType) || "application/kswps".equals(mimeType) || "application/wps".equals(mimeType)) {
            return ".wps";
        }
        if ("application/kset".equals(mimeType) || "application/et".equals(mimeType)) {
            return ".et";
        }
        if ("application/ksdps".equals(mimeType) || "application/dps".equals(mimeType)) {
            return ".dps";
        }
        if ("application/msexcel".equals(mimeType) || "application/vnd.ms-excel".equals(mimeType)) {
            return ".xls";
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(mimeType)) {
            return ".xlsx";
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.template".equals(mimeType)) {
            return ".xltx";
        }
        if ("application/mspowerpoint".equals(mimeType) || "application/vnd.ms-powerpoint".equals(mimeType)) {
            return ".ppt";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(mimeType)) {
            return ".pptx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.template".equals(mimeType)) {
            return ".potx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.slideshow".equals(mimeType)) {
            return ".ppsx";
        }
        if ("application/msword".equals(mimeType) || "application/vnd.ms-word".equals(mimeType)) {
            return ".doc";
        }
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mimeType)) {
            return ".docx";
        }
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.template".equals(mimeType)) {
            return ".dotx";
        }
        if ("text/comma-separated-values".equals(mimeType) || "text/csv".equals(mimeType)) {
            return ".csv";
        }
        return ".file";
    }
}
