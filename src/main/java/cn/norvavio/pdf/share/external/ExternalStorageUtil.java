/*
 * Bridges plain file paths on removable storage to Storage Access Framework documents. A tree URI
 * and its display name come from the first persisted grant of the external-storage documents
 * provider and are stored in preferences under "sp_base" and "sp_root". encodePath turns a file
 * path into a document URI below that tree, createDocument uses it to replace or create a
 * document, and copyToUri then fills that document from a local file. The write checks resolve the
 * tree for a path's storage root and probe it with a temporary document. A separate prefix test
 * against the scan roots decides whether a file is external.
 */
package cn.norvavio.pdf.share.external;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import base.app.core.exception.NoSpaceLeftException;
import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.prefs.PrefsHelper;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.util.StoragePaths;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExternalStorageUtil {
    /**
     * Created lazily by initStorage on the first call that needs it, and then shared by every
     * method. It keeps the first context it was given.
     */
    private static PrefsHelper prefStore;

    private static void initStorage(Context context) {
        if (prefStore == null) {
            prefStore = new PrefsHelper(context);
        }
    }

    // Maps a path below the saved root to a document URI below the saved tree URI.
    public static String encodePath(Context context, String srcPath) {
        initStorage(context);
        // Re-reads the persisted grants on every call, so a tree granted since the last call
        // replaces the saved pair before it is read.
        persistRootPermission(context);
        String documentUri = (String) prefStore.get("sp_base", "");
        String rootPath = (String) prefStore.get("sp_root", "");
        try {
            // With either value missing there is no mapping, and the empty result tells callers
            // such as createDocument to give up.
            if (documentUri.isEmpty() || rootPath.isEmpty()) {
                return "";
            }
            // The saved root is the tree's display name, not a full path, so it is searched for
            // anywhere in srcPath rather than as a prefix.
            int position = srcPath.indexOf(rootPath);
            if (-1 == position) {
                return "";
            }
            int start = rootPath.length() + position;
            // For example, with root "ABCD" and path "/storage/ABCD/docs/a b.pdf", position is 9
            // and start is 13. The substring from 14 is "docs/a b.pdf", which is encoded as
            // "docs%2Fa%20b.pdf" and appended to the tree URI. For a path that ends at the root,
            // the substring is empty and the tree URI itself is returned.
            return documentUri + URLEncoder.encode(srcPath.substring(((start + 1) > srcPath.length() ? srcPath.length() : start + 1)), "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws, and then gives the tree URI with no child part.
        return documentUri;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Uri toDocumentUri(String filePath) {
        // Returns null when the path has no mapping under the saved tree or its parent directory
        // is missing. An existing document at the path is deleted first.
        return createDocument(filePath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(""));
    }

    // Returns the shortest storage root that the path starts with.
    private static File findRootFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = null;
        ArrayList<String> rootPaths = StoragePaths.getStorageVolumePaths(context);
        if (rootPaths == null || rootPaths.isEmpty()) {
            return null;
        }
        Iterator it = rootPaths.iterator();
        while (it.hasNext()) {
            String rootPath = (String) it.next();
            // For example, with roots "/storage/X/sub" and "/storage/X", a path below "sub"
            // matches both, and the shorter "/storage/X" is the one kept, whatever the iteration
            // order.
            if (path.startsWith(rootPath) && (file == null || file.getAbsolutePath().length() > rootPath.length())) {
                file = new File(rootPath);
            }
        }
        return file;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isProviderAuthority(Context context, String authority) {
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        // True only when the authority belongs to one of the installed providers that answer the
        // documents-provider action.
        Iterator it = context.getPackageManager().queryIntentContentProviders(new Intent("android.content.action.DOCUMENTS_PROVIDER"), 0).iterator();
        while (it.hasNext()) {
            if (authority.equals(((ResolveInfo) it.next()).providerInfo.authority)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the saved tree for the storage root that holds srcPath. Returns null when the path
     * lies under no root, when the tree doesn't match that root, or when anything throws.
     */
    private static DocumentFile getDocumentFile(Context context, String srcPath) {
        try {
            File rootFile = findRootFile(context, srcPath);
            if (rootFile == null) {
                return null;
            }
            initStorage(context);
            String documentUri = (String) prefStore.get("sp_base", "");
            if (documentUri == null) {
                return null;
            }
            return resolveDocumentFile(context, Uri.parse(documentUri), rootFile);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @SuppressLint({"ApplySharedPref"})
    public static void saveRootUri(Context context, String uri, String rootPath) {
        initStorage(context);
        prefStore.put("sp_root", rootPath);
        prefStore.put("sp_base", uri);
    }

    /**
     * A file under any scan root is marked external and given the app's "external" folder inside
     * its files directory, which is created if missing. A null file or null roots give isExternal
     * false and an empty path.
     */
    public static ExternalPathInfo getExternalPathInfo(File file) {
        List<String> roots = StoragePathManager.peekInstance().getScanPaths();
        ExternalPathInfo info = new ExternalPathInfo();
        if (!(roots == null || file == null)) {
            for (String root : roots) {
                if (file.getAbsolutePath().startsWith(root)) {
                    info.isExternal = true;
                    info.path = FileUtils.getFilesDirectory(BaseApplication.getInstance()).getAbsolutePath() + File.separator + "external" + File.separator;
                    ensureDirectory(info.path);
                }
            }
        }
        return info;
    }

    public static String toDocumentPath(String filePath) {
        return encodePath(BaseApplication.getInstance(), filePath);
    }

    /**
     * Works only on Lollipop and later; on older versions it returns null. It takes the first
     * persisted grant from the external-storage documents provider. When that tree has a name, the
     * grant overwrites the saved pair. The URI is returned even when the tree has no name.
     */
    public static Uri persistRootPermission(Context context) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                if ("com.android.externalstorage.documents".equals(permission.getUri().getAuthority())) {
                    uri = permission.getUri();
                    DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
                    if (documentFile.getName() != null) {
                        saveRootUri(context, documentFile.getUri().toString(), documentFile.getName());
                    }
                    break;
                }
            }
        }
        return uri;
    }

    private static void ensureDirectory(String path) {
        new File(path).mkdirs();
    }

    public static Uri createDocument(String path, String mimeType) {
        File file = new File(path);
        String parentDocumentPath = encodePath(BaseApplication.getInstance(), file.getParent());
        // An empty result means the parent directory lies outside the saved tree, so the method
        // returns null.
        if (!parentDocumentPath.isEmpty()) {
            Uri parentUri = Uri.parse(parentDocumentPath);
            if (file.exists()) {
                try {
                    // The existing document is removed through its own document URI so that the
                    // new one can take the same name. A FileNotFoundException here is logged, and
                    // creation still goes ahead.
                    DocumentsContract.deleteDocument(BaseApplication.getInstance().getContentResolver(), Uri.parse(encodePath(BaseApplication.getInstance(), file.getAbsolutePath())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The parent must exist on the file system, because the provider call only creates the
            // file itself, not missing folders.
            if (file.getParentFile() != null && file.getParentFile().exists()) {
                try {
                    return DocumentsContract.createDocument(BaseApplication.getInstance().getContentResolver(), parentUri, mimeType, file.getName());
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same prefix test as getExternalPathInfo. A SecurityException while checking the
     * roots is swallowed and gives false.
     */
    public static boolean isExternalPath(File file) {
        List<String> roots = StoragePathManager.peekInstance().getScanPaths();
        if (!(roots == null || file == null)) {
            try {
                for (String root : roots) {
                    if (file.getAbsolutePath().startsWith(root)) {
                        return true;
                    }
                }
            } catch (SecurityException e) {
            }
        }
        return false;
    }

    public static boolean copyToUri(Uri uri, File file) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (uri == null) {
                return false;
            }
            // The output stream is opened before the source file is checked, and the finally block
            // closes it on every path, including the early returns.
            outputStream = BaseApplication.getInstance().getContentResolver().openOutputStream(uri);
            if (outputStream == null || file == null || !file.exists()) {
                return false;
            }
            inputStream = new FileInputStream(file);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            long startTime = System.currentTimeMillis();
            AppLog.d("FileSaveImpl", "while: begin");
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            AppLog.d("FileSaveImpl", "while: end " + (System.currentTimeMillis() - startTime));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // Running out of space is raised to the caller as NoSpaceLeftException instead of
            // returning false. The finally block still closes both streams.
            if (NoSpaceLeftException.isNoSpaceLeftException(e)) {
                throw new NoSpaceLeftException();
            }
            e.printStackTrace();
            return false;
        } finally {
            AppLog.d("FileSaveImpl ", "finally: ");
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLog.d("FileSaveImpl ", "finally end : ");
        }
    }

    /**
     * Only the first scan path is probed. An empty list returns true without any check.
     */
    public static boolean canWriteToRoot(Context context, Uri rootUri) {
        List<String> roots = StoragePathManager.peekInstance().getScanPaths();
        if (!roots.isEmpty()) {
            return canWriteUri(context, rootUri, roots.get(0));
        }
        return true;
    }

    /**
     * Needs Lollipop or later, a storage root that contains filePath, and a saved tree whose name
     * matches that root before the probe runs. Any throwable gives false.
     */
    public static boolean canWriteFile(Context context, String filePath) {
        if (!isSafSupported()) {
            return false;
        }
        File file = findRootFile(context, filePath);
        if (context == null || file == null) {
            return false;
        }
        try {
            DocumentFile documentFile = getDocumentFile(context, filePath);
            if (documentFile == null) {
                return false;
            }
            return testWritePermission(context, documentFile, file);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Same as canWriteFile, but it probes the given URI instead of the saved tree, using the root
     * that contains filePath.
     */
    private static boolean canWriteUri(Context context, Uri uri, String filePath) {
        if (!isSafSupported()) {
            return false;
        }
        File file = findRootFile(context, filePath);
        if (context == null || file == null) {
            return false;
        }
        try {
            DocumentFile documentFile = resolveDocumentFile(context, uri, file);
            if (documentFile == null) {
                return false;
            }
            return testWritePermission(context, documentFile, file);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    private static boolean isSafSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Accepts the tree only when its authority belongs to an installed documents provider and the
     * root's absolute path ends with the tree's display name. For example, root "/storage/ABCD"
     * matches a tree named "ABCD". A null argument or any throwable gives null.
     */
    private static DocumentFile resolveDocumentFile(Context context, Uri rootUri, File rootFile) {
        if (rootUri == null || context == null || rootFile == null) {
            return null;
        }
        try {
            if (!isProviderAuthority(context, rootUri.getAuthority())) {
                return null;
            }
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, rootUri);
            if (documentFile == null || !rootFile.getAbsolutePath().endsWith(documentFile.getName())) {
                return null;
            }
            return documentFile;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // Creates, writes and deletes a temporary document to check that the tree is writable.
    // A write that fails for lack of space still counts as writable.
    private static boolean testWritePermission(Context context, DocumentFile root, File rootFile) {
        File testFile = new File(rootFile, ".check.permission.writing.file.moffice.tmp");
        // A probe left from an earlier run is removed first. If it can't be deleted, the tree is
        // reported as not writable.
        DocumentFile oldFile = findChildDocument(root, testFile.getName(), false);
        if (oldFile != null && oldFile.exists() && !oldFile.delete()) {
            return false;
        }
        DocumentFile document = root.createFile("", testFile.getName());
        if (document == null) {
            return false;
        }
        // The provider may change the name, so the plain File is built from the name it actually
        // returned. isSameFile then confirms that the tree maps to the same directory on disk.
        File createdFile = new File(rootFile, document.getName());
        if (!isSameFile(createdFile, document)) {
            return false;
        }
        OutputStream writeStream = null;
        boolean isNoSpaceLeftException = false;
        try {
            writeStream = context.getContentResolver().openOutputStream(document.getUri());
            writeStream.write("test".getBytes("utf-8"));
            writeStream.flush();
            // The check is repeated after the write so that the result reflects the file's state
            // once data has been written.
            return isSameFile(createdFile, document);
        } catch (Throwable t) {
            t.printStackTrace();
            String exceptionMessage = t.getMessage();
            if (exceptionMessage != null) {
                isNoSpaceLeftException = exceptionMessage.contains("No space");
            }
        } finally {
            closeQuietly(writeStream);
            // The probe is deleted on every path, so no test file stays behind even when true is
            // returned.
            document.delete();
        }
        // Reached only when opening or writing threw, and true only if the exception message
        // contains "No space".
        return isNoSpaceLeftException;
    }

    /**
     * Searches only the direct children of root and returns the first one whose name matches and
     * whose kind (file or directory) equals isDirectory.
     */
    private static DocumentFile findChildDocument(DocumentFile root, String name, boolean isDirectory) {
        if (root == null || TextUtils.isEmpty(name)) {
            return null;
        }
        DocumentFile[] listDocuments = root.listFiles();
        if (listDocuments == null || listDocuments.length <= 0) {
            return null;
        }
        for (DocumentFile child : listDocuments) {
            // The XOR is false exactly when the child's directory flag equals isDirectory, so the
            // negation keeps only children of the requested kind.
            if (!(child.isDirectory() ^ isDirectory)) {
                if (name.equals(child.getName())) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Errors from close are only logged, so cleanup in a finally block can't replace the real
     * result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static boolean isSameFile(File file, DocumentFile df) {
        // At least one side must exist. For example, if neither the File nor the document exists,
        // the result is false before any fields are compared.
        if (file == null || df == null || !(file.exists() || df.exists())) {
            return false;
        }
        boolean same;
        // Name, file-versus-directory state and existence must all agree. For example, a File that
        // exists next to a document that doesn't gives false, because the exists flags differ.
        if (file.getName().equals(df.getName()) && file.isFile() == df.isFile() && file.exists() == df.exists()) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }
}
