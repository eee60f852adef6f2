/*
 * Builds LocalFileData records from java.io.File metadata and sorts FileNode lists by modification
 * date. It also filters FileNode lists by the label tags stored in the database. filterByTags does
 * its queries inside a DatabaseManager request and delivers the filtered list through the caller's
 * callback instead of returning it.
 */
package cn.norvavio.pdf.document.fileparse;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.sort.ModifyDateComparator;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelFileItemDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileItemFactory {
    /**
     * The same path opens the File and serves as the fallback path when the file does not exist.
     */
    public static LocalFileData createFileItemFromPath(String filePath) {
        return fillFileItem(filePath, new File(filePath), false);
    }

    public static LocalFileData createFileItem(File file) {
        return fillFileItem("", file, false);
    }

    /**
     * For a missing file, java.io.File reports length 0, lastModified 0 (a Date at the epoch) and
     * isDirectory false, so such a record carries those values.
     */
    public static LocalFileData fillFileItem(String fullPath, File file, boolean isForceDirectoryHidden) {
        LocalFileData item = new LocalFileData();
        // File.hashCode depends on the path, so two records built from the same path share an id.
        item.setId(file.hashCode());
        item.setFileSize(file.length());
        item.setFolder(file.isDirectory());
        item.setModifyTime(new Date(file.lastModified()));
        // The root File "/" has an empty name, so it is shown as "/".
        item.setName(file.getName().equals("") ? "/" : file.getName());
        if (file.exists()) {
            item.setPath(file.getAbsolutePath());
        } else {
            item.setPath(fullPath);
        }
        item.setForceDirectoryHidden(isForceDirectoryHidden);

        // fromWhere holds only the parent folder's name, e.g. "/a/b/c.pdf" gives "b"; with no
        // parent it stays unset.
        File parent = file.getParentFile();
        if (parent != null) {
            item.setFromWhere(parent.getName());
        }
        return item;
    }

    public static void sortByComparator(List<FileNode> list) {
        // If the shared comparator is null the list keeps its current order.
        if (ModifyDateComparator.byModifyDate != null) {
            Collections.sort(list, ModifyDateComparator.byModifyDate);
        }
    }

    /**
     * The callback receives the nodes that pass, in their input order.
     */
    public static void filterByTags(Context context, final List<FileNode> fileNodes, final List<String> tags, AsyncLoader.ResultCallback<List<FileNode>> resultCallback) {
        DatabaseManager.getInstance(context)
            .requestDatabase(new AsyncLoader<List<FileNode>>(resultCallback) {
                @Override
                public List<FileNode> loadData(final DatabaseManager manager) {
                    List<FileNode> result = new ArrayList<>();
                    // keeps only labelled files that carry every requested tag
                    for (FileNode fileNode : fileNodes) {
                        // One query per node looks up the labelled record by the node's full path.
                        // Nodes with no labelled record never reach the result.
                        LabelFileItem fileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(fileNode.getPath())).unique();
                        if (fileItem != null) {
                            boolean match = true;
                            List<LabelTagItem> tagItems = fileItem.getTags();
                            // With an empty tag list, match stays true and every labelled file
                            // passes. For tags [A, B] on a file tagged only A, B is not found,
                            // match becomes false and the loop stops, so the file is dropped.
                            for (String tag : tags) {
                                boolean finde = false;
                                for (LabelTagItem labelTagItem : tagItems) {
                                    if (TextUtils.equals(tag, labelTagItem.getTagName())) {
                                        match = true;
                                        finde = true;
                                        break;
                                    }
                                }
                                if (finde) {
                                    match = true;
                                } else {
                                    match = false;
                                }
                                if (!match) {
                                    break;
                                }
                            }
                            if (match) {
                                result.add(fileNode);
                            }
                        }
                    }
                    return result;
                }
            });
    }

}
