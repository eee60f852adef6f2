/*
 * Static helpers for the save-as flow's four upload targets. They build the Intents that hand a
 * finished PDF to UploadFileService, list a remote folder, test whether a PDF of a given name is
 * already there, turn an id into a display name, and persist the default SaveParam as JSON.
 * Listing and lookup helpers catch the client's exception, print it, and return an empty list,
 * false, "" or the id itself, so these failures reach callers only as such fallback values.
 * findAvailableName works on any of the listing results, and NameConflictChecker picks the
 * comparison from the runtime class of the first entry.
 */
package cn.norvavio.pdf.viewer.save;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.Metadata;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.cloud.upload.UploadFileService;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.prefs.SpUtils;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 多云转换分享的通用静态方法
 */
public class ConvertShareTools {

    /**
     * Every builder stores the same three shared extras (pdf_file_name, pdf_file_path and
     * file_save_as_extra set to true) plus one key naming the target folder. An empty or null
     * Dropbox path is stored as "0" under dropbox_upload.
     */
    static Intent buildDropboxIntent(Context context, String filePath, String name, String path) {
        if (TextUtils.isEmpty(path)) {
            path = "0";
        }
        final Intent service = new Intent(context, UploadFileService.class);
        // 调用上传服务
        service.putExtra("pdf_file_name", name);
        service.putExtra("dropbox_upload", path);
        service.putExtra("pdf_file_path", filePath);
        service.putExtra("file_save_as_extra", true);
        return service;
    }

    static Intent buildOneDriveIntent(Context context, String filePath, String name, String id) {
        final Intent service = new Intent(context, UploadFileService.class);
        // 调用上传服务
        service.putExtra("pdf_file_name", name);
        service.putExtra("one_drive_id", id);
        service.putExtra("pdf_file_path", filePath);
        service.putExtra("file_save_as_extra", true);
        return service;
    }

    static Intent buildGoogleDriveIntent(Context context, String filePath, String name, String id) {
        final Intent service = new Intent(context, UploadFileService.class);
        // 调用上传服务
        service.putExtra("pdf_file_name", name);
        service.putExtra("google_drive_id", id);
        service.putExtra("pdf_file_path", filePath);
        service.putExtra("file_save_as_extra", true);
        return service;
    }

    /**
     * groupId is stored as a long but parentId as its decimal String, so the receiver must read
     * wps_group_id with a long getter and wps_parent_id with a String getter. For example,
     * parentId 42 is stored as "42".
     */
    public static Intent buildWpsIntent(Context context, String path, String fileName, long groupId, long parentId) {
        Intent service = new Intent(context, UploadFileService.class);
        service.putExtra("pdf_file_name", fileName);
        service.putExtra("wps_group_id", groupId);
        service.putExtra("wps_parent_id", String.valueOf(parentId));
        service.putExtra("pdf_file_path", path);
        service.putExtra("file_save_as_extra", true);
        return service;
    }

    /**
     * Treats any non-empty stored sid as logged in, without making a request to check it.
     */
    public static boolean isWpsLoggedIn() {
        return !TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid());
    }

    /**
     * Returns the entries of one listFolder call; on DbxException the empty list created first is
     * returned instead.
     */
    public static List<Metadata> listDropboxFiles(String path) {
        List<Metadata> files = new LinkedList<>();
        try {
            files = DropboxClientHolder.getClient().files().listFolder(path).getEntries();
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return files;
    }

    public static List<File> listGoogleDriveFiles(String parent) {
        List<File> list = new LinkedList<>();
        try {
            Drive service = GoogleDriveHelper.get().getDrive();
            // The folder id is quoted into the query, so parent "abc" gives 'abc' in parents.
            // Fields "*" requests every file field, which gives callers mimeType and name.
            FileList metadata = service.files().list()
                    .setFields("*").setQ("'" + parent + "' in parents")
                    .execute();
            list = metadata.getFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only entries whose MIME type is exactly application/pdf can match, and their whole stored
     * name must equal fileName ignoring case. For example, "Report.PDF" matches a PDF named
     * report.pdf.
     */
    public static boolean hasGoogleDrivePdf(String parent, String fileName) {
        List<File> list = listGoogleDriveFiles(parent);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMimeType().equals("application/pdf") && fileName.equalsIgnoreCase(list.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns only the current page of the folder's children, fetched with the expand string from
     * getBoxFields. With no session or on ClientException the result is an empty list.
     */
    public static List<Item> listBoxFiles(String folderId) {
        List<Item> items = new LinkedList<>();

        IOneDriveClient client = OneDriveHelper.get().getSession();
        if (client == null) {
            return items;
        }

        try {
            items = client.getDrive().getItems(folderId).buildRequest().expand(getBoxFields(client)).get().children.getCurrentPage();
        } catch (ClientException error) {
            error.printStackTrace();
        }

        return items;
    }

    /**
     * Falls back to fileId itself when the request fails with IOException, so callers still get a
     * displayable string.
     */
    public static String getGoogleDriveFileName(String fileId) {
        List<File> list = new LinkedList<>();
        Drive service = null;
        String fileName = fileId;
        try {
            service = GoogleDriveHelper.get().getDrive();
            fileName = service.files().get(fileId).execute().getName();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Returns the metadata's name, not a full path. An empty id returns "" at once, and a
     * DbxException falls back to the id.
     */
    public static String getDropboxPath(String fileId) {
        if (fileId.isEmpty()) {
            return "";
        }
        String path = fileId;
        try {
            path = DropboxClientHolder.getClient().files().getMetadata(fileId).getName();
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Reads the JSON that saveDefaultParams stored under default_path_key. It returns null when
     * nothing has been stored, so callers must check the result before using it.
     */
    public static SaveParam loadDefaultParams() {
        String json = SpUtils.get("default_path_key", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, SaveParam.class);
    }

    /**
     * Returns the id itself when there is no session or when the request throws ClientException.
     */
    public static String getBoxFileName(String fileId) {
        IOneDriveClient client = OneDriveHelper.get().getSession();
        if (client == null) {
            return fileId;
        }

        try {
            Item file = client.getDrive().getItems(fileId).buildRequest().expand(getBoxFields(client)).get();
            return file.name;
        } catch (ClientException error) {
            error.printStackTrace();
        }
        return fileId;
    }

    /**
     * Overwrites the single stored default; loadDefaultParams reads it back with the same key and
     * Gson mapping.
     */
    public static void saveDefaultParams(SaveParam params) {
        Gson gson = new Gson();
        String json = gson.toJson(params);
        SpUtils.put("default_path_key", json);
    }

    /**
     * Drops the text from the last dot onward, if there is a dot, then appends "(index)" only when
     * index is 0 or more. A negative index, such as Integer.MIN_VALUE, just strips the extension.
     * Examples: ("report.pdf", 2) gives "report(2)", ("report.pdf", MIN_VALUE) gives "report",
     * ("notes", 1) gives "notes(1)" and ("a.b.pdf", 1) gives "a.b(1)".
     */
    public static String appendIndex(String fileName, int index) {
        String result;
        boolean validIndex = index >= 0;
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex == -1) {
            result = validIndex ? fileName + "(" + index + ")" : fileName;
        } else {
            result = validIndex ? fileName.substring(0, dotIndex)
                    + "(" + index + ")" : fileName.substring(0, dotIndex);
        }
        return result;
    }

    /**
     * An entry matches when it has a file facet whose MIME type contains "pdf" and its name equals
     * fileName ignoring case; entries without a file facet are skipped. Returns the matching id,
     * or "" when there is no session or no match.
     */
    public static String findBoxPdfId(String folderId, String fileName) {
        if (OneDriveHelper.get().getSession() == null) {
            return "";
        }
        for (Item entry : listBoxFiles(folderId)) {
            com.onedrive.sdk.extensions.File file = entry.file;
            if (file != null && file.mimeType.contains("pdf")) {
                if (fileName.equalsIgnoreCase(entry.name)) {
                    return entry.id;
                }
            }
        }
        return "";
    }

    // returns a name whose pdf file is not yet in the given list
    public static <T> String findAvailableName(List<T> existingFiles, String name, boolean auto) {
        // Uses only the last path segment of name and returns a candidate without ".pdf". Each
        // candidate is checked against the listing as candidate + ".pdf", ignoring case.
        java.io.File file = new java.io.File(name);

        int base = 1;
        while (true) {
            // When auto is false, the first candidate is the bare name. After a clash, auto
            // becomes true with base still 1, so the next candidates are name(1), then name(2),
            // and so on. Example: "doc.pdf" with auto false against doc.pdf and DOC(1).pdf: "doc"
            // and "doc(1)" clash, so "doc(2)" is returned.
            String fileName = appendIndex(file.getName(), auto ? base : Integer.MIN_VALUE);
            String pdfName = fileName + ".pdf";
            boolean unique = true;
            NameConflictChecker<T> checker = new NameConflictChecker<>();
            if (!existingFiles.isEmpty()) {
                // The comparison type comes from the first entry's runtime class name and is
                // applied to all entries. With an empty list, the loop below returns the first
                // candidate at once.
                checker.setTypeName(existingFiles.get(0).getClass().getName());
            }
            // The loop runs one step past the end: reaching i == size means no entry clashed and
            // the candidate is returned, while a clash breaks out to build the next candidate.
            for (int i = 0; i <= existingFiles.size(); ++i) {
                if (i == existingFiles.size()) {
                    return fileName;
                } else if (checker.matchesPdfName(existingFiles.get(i), pdfName))
                // found conflict
                {
                    unique = false;
                }
                if (!unique) {
                    break;
                }
            }
            if (!unique) {
                if (auto) {
                    base++;
                } else {
                    auto = true;
                }
            }
        }
    }

    /**
     * The entry name must end in .pdf (case-insensitively) and equal fileName ignoring case, so
     * fileName must include the extension. A listing failure gives an empty list and therefore
     * false.
     */
    public static boolean hasDropboxPdf(String folderPath, String fileName) {
        boolean exists = false;
        for (Metadata entry : listDropboxFiles(folderPath)) {
            if (entry.getName().toLowerCase().endsWith(".pdf") && fileName.equalsIgnoreCase(entry.getName())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static boolean hasBoxPdf(String fileId) {
        IOneDriveClient client = OneDriveHelper.get().getSession();
        if (client == null) {
            return false;
        }
        try {
            // Any successful request counts as existing; failures or no client give false.
            client.getDrive().getItems(fileId).buildRequest().delete();
            return true;
        } catch (ClientException error) {
            error.printStackTrace();
        }
        return false;
    }

    /**
     * MicrosoftAccount sessions also expand thumbnails on each child; every other account type
     * gets only the children and the item's own thumbnails.
     */
    private static String getBoxFields(IOneDriveClient client) {
        String fields;
        switch (client.getAuthenticator().getAccountInfo().getAccountType()) {
            default:
                fields = "children,thumbnails";
                break;
            case MicrosoftAccount:
                fields = "children(expand=thumbnails),thumbnails";
                break;
        }
        return fields;
    }

    /**
     * Any exception while listing or reading names counts as not present and gives false.
     */
    public static boolean hasWpsPdf(long groupId, long parentId, String fileName) {
        boolean exists = false;
        try {
            List<CloudFile> files = listWpsFiles(groupId, parentId);
            for (CloudFile entry : files) {
                if (entry.fname.toLowerCase().endsWith(".pdf") && fileName.equalsIgnoreCase(entry.fname)) {
                    exists = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * An id of 0 returns "". Otherwise the "fileinfo" member of the response is parsed into a
     * CloudFile to read its fname. Any failure, including a missing fileinfo member, falls back to
     * the id as a decimal string.
     */
    public static String getWpsFileName(long fileId) {
        if (fileId == 0) {
            return "";
        }
        String sid = AccountPrefs.getInstance().getWpsSid();
        CloudFile file;
        String name;
        try {
            String fileInfo = CloudFileApi.getFileInfo(String.valueOf(fileId), sid);
            file = CloudFile.getCloudFileFromJson(new JsonParser().parse(fileInfo).getAsJsonObject().get("fileinfo").toString());
            name = file.fname;
        } catch (Exception e) {
            name = String.valueOf(fileId);
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns the parsed mFileItems for one folder of a group, using the stored sid; any exception
     * leaves the list empty.
     */
    public static List<CloudFile> listWpsFiles(long groupId, long parentId) {
        List<CloudFile> list = new LinkedList<>();
        String sid = AccountPrefs.getInstance().getWpsSid();
        getWpsFileName(parentId);
        try {
            String result = CloudFileApi.listGroupFiles(String.valueOf(groupId), parentId, sid);
            list.addAll(CloudFile.getGroupFilesFromJson(result).mFileItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Holds the four supported class names. matchesPdfName casts by typeName, so every entry must
     * have the class whose name was passed to setTypeName. An unset or unmatched typeName makes no
     * entry count as a conflict.
     */
    private static class NameConflictChecker<T> {
        private final String wpsFileClass = CloudFile.class.getName();

        private final String dropboxFileClass = Metadata.class.getName();

        private final String googleFileClass = File.class.getName();

        private final String boxFileClass = Item.class.getName();

        private String typeName;

        private void setTypeName(String name) {
            typeName = name;
        }

        /**
         * Each branch uses the same test as the matching has*Pdf helper: a .pdf name suffix for
         * CloudFile and Metadata, an exact application/pdf MIME type for File, and a file facet
         * with a MIME type containing pdf for Item. In all four, the name must also equal pdfName
         * ignoring case.
         */
        private boolean matchesPdfName(T file, String pdfName) {
            boolean conflict = false;
            if (wpsFileClass.equals(typeName)) {
                CloudFile item = (CloudFile) file;
                conflict = item.fname.toLowerCase().endsWith(".pdf") && pdfName.equalsIgnoreCase(item.fname);
            } else if (dropboxFileClass.equals(typeName)) {
                Metadata item = (Metadata) file;
                conflict = item.getName().toLowerCase().endsWith(".pdf") && pdfName.equalsIgnoreCase(item.getName());
            } else if (googleFileClass.equals(typeName)) {
                File item = (File) file;
                conflict = item.getMimeType().equals("application/pdf") && pdfName.equalsIgnoreCase(item.getName());
            } else if (boxFileClass.equals(typeName)) {
                Item item = (Item) file;
                conflict = item.file != null && item.file.mimeType.contains("pdf") && pdfName.equalsIgnoreCase(item.name);
            }
            return conflict;
        }
    }
}
