/*
 * Converts listing results from each supported storage backend into CloudItem lists, tagging each
 * item with its source in authDriveType. Each converter walks its input once, copies name, id,
 * folder flag, size and a preformatted modified date, and appends a new CloudItem. The WPS input
 * is sorted in place before conversion and the OneDrive output is sorted after it, each only when
 * the shared comparator constant is non-null; the Google Drive and share converters keep input
 * order.
 */
package cn.norvavio.pdf.cloud.model;

import static cn.norvavio.pdf.cloud.comparator.CloudFileDateComparator.FOLDER_FIRST_DATE_ORDER;
import static cn.norvavio.pdf.cloud.comparator.DocumentRecordComparator.RECORD_DATE_ORDER;

import android.text.TextUtils;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.ui.FileTypeUtils;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudItems {
    public static List<CloudItem> fromGoogleDriveFiles(List<File> googleDriveItems) {
        List<CloudItem> cloudItems = new ArrayList<>();
        for (File file : googleDriveItems) {
            CloudItem cloudItem = new CloudItem();
            cloudItem.setAuthDriveType(1);
            cloudItem.setMimeType(file.getMimeType());
            cloudItem.setFileName(file.getName());
            // Any MIME type containing "folder" counts as a folder; no other check is made.
            cloudItem.setFolder(file.getMimeType().contains("folder"));
            cloudItem.setCloudItemId(file.getId());
            cloudItem.setModifiedDate(DateUtil.formatRelativeTime(file.getModifiedTime().getValue()));
            // Size is copied only for exact "application/pdf" files, so folders and other types
            // keep size 0.
            if (TextUtils.equals("application/pdf", file.getMimeType())) {
                cloudItem.setSize(file.getSize());
            }
            cloudItems.add(cloudItem);
        }
        return cloudItems;
    }

    public static List<CloudItem> fromWpsItems(List<Metadata> wpsItems) {
        List<CloudItem> cloudItems = new ArrayList<>();
        // Sorts the caller's list itself, so the caller sees the new order after this returns.
        sortWpsItems(wpsItems);
        for (Metadata item : wpsItems) {
            CloudItem cloudItem = new CloudItem();
            cloudItem.setAuthDriveType(3);
            cloudItem.setFileName(item.getName());
            if (item instanceof FolderMetadata) {
                cloudItem.setFolder(true);
                cloudItem.setCloudItemId(((FolderMetadata) item).getId());
                cloudItem.setModifiedDate("");
            } else {
                cloudItem.setFolder(false);
                FileMetadata fileItem = (FileMetadata) item;
                cloudItem.setCloudItemId(fileItem.getId());
                cloudItem.setModifiedDate(DateUtil.formatDate(fileItem.getServerModified()));
                cloudItem.setDownLoadUrl(fileItem.getRev());
                cloudItem.setSize(fileItem.getSize());
            }
            cloudItem.setFilePath(item.getPathLower());
            cloudItems.add(cloudItem);
        }
        return cloudItems;
    }

    public static List<CloudItem> fromShareFiles(List<CloudFile> shareFiles) {
        List<CloudItem> cloudItems = new ArrayList<>();
        for (CloudFile file : shareFiles) {
            String type = FileTypeUtils.getFileType(file.fname);
            // An entry is kept if its fType is "folder", if its name gives a PDF type, or, only
            // when AppUtils.isConverter returns true, a Word, Excel or PowerPoint type; every
            // other entry is skipped. The type comes from the file name via FileTypeUtils.
            if (!((AppUtils.isConverter(BaseApplication.getInstance()) && (FileTypeUtils.isWordType(type) || FileTypeUtils.isExcelType(type) || FileTypeUtils.isPptType(type))) ||
                    FileTypeUtils.isPdfType(type) || TextUtils.equals(file.fType, "folder"))) {
                continue;
            }

            CloudItem cloudItem = new CloudItem();
            cloudItem.setAuthDriveType(0);
            cloudItem.setFileName(file.fname);
            cloudItem.setCloudItemId(String.valueOf(file.id));
            cloudItem.setFolder(TextUtils.equals("folder", file.fType));
            cloudItem.setGroupId(file.groupId);
            cloudItem.setParentId(file.parentId);
            cloudItem.setSize(file.fsize);
            // mTime is in seconds; the 1000L forces long arithmetic, so 1,700,000,000 s becomes
            // 1,700,000,000,000 ms instead of overflowing int.
            cloudItem.setModifiedDate(DateUtil.formatRelativeTime(file.mTime * 1000L));
            cloudItems.add(cloudItem);
        }
        return cloudItems;
    }

    private static void sortWpsItems(List<Metadata> items) {
        if (RECORD_DATE_ORDER != null) {
            Collections.sort(items, RECORD_DATE_ORDER);
        }
    }

    private static void sortCloudItems(List<CloudItem> items) {
        if (FOLDER_FIRST_DATE_ORDER != null) {
            Collections.sort(items, FOLDER_FIRST_DATE_ORDER);
        }
    }


    public static List<CloudItem> fromOneDriveChildren(Item parent) {
        List<CloudItem> cloudItems = new ArrayList<>();
        // Only the children page already loaded on parent is read; no further pages are fetched
        // here.
        for (Item item : parent.children.getCurrentPage()) {
            CloudItem cloudItem = new CloudItem();
            // Folders always pass; a non-folder needs a file facet with a MIME type containing
            // "pdf", else it is skipped.
            if (item.folder == null) {
                if (item.file == null) {
                    continue;
                }
                if (item.file.mimeType == null || !item.file.mimeType.contains("pdf")) {
                    continue;
                }
            }
            cloudItem.setAuthDriveType(2);
            cloudItem.setFileName(item.name);
            cloudItem.setFolder(item.folder != null);
            if (item.file != null) {
                cloudItem.setMimeType(item.file.mimeType);
                // The download URL comes from the raw JSON property "@content.downloadUrl" rather
                // than a typed field.
                cloudItem.setDownLoadUrl(item.getRawObject().get("@content.downloadUrl").getAsString());
                cloudItem.setSize(item.size);
            }
            cloudItem.setModifiedDate(DateUtil.formatDate(item.lastModifiedDateTime.getTime()));
            cloudItem.setSecondTime(item.lastModifiedDateTime.getTime().getTime());
            cloudItem.setCloudItemId(item.id);
            cloudItems.add(cloudItem);
        }

        // Sorting happens after filtering, so only kept items are ordered.
        sortCloudItems(cloudItems);
        return cloudItems;
    }
}
