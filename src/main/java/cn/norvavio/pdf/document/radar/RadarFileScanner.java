/*
 * Finds PDF-type files sitting directly inside a set of folders under external storage and turns
 * them into sorted file nodes tagged with their source folder. collectFiles reads each location's
 * folder one level deep, skips repeated folders and builds each item through createRadarItem.
 * scanLocations then sorts the items and keeps those that have a source label. The two public
 * wrappers turn its null results into empty lists.
 */
package cn.norvavio.pdf.document.radar;

import android.content.Context;
import android.os.Environment;

import app.util.AppLog;
import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.fileparse.FileTypeFilter;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.LocalFileNode;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.document.entites.FileEntity;
import cn.norvavio.pdf.share.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class RadarFileScanner {
    public static ArrayList<FileNode> scanLocation(boolean isChinese, FileEntity location, Context context) {
        ArrayList results = scanLocations(isChinese, new FileEntity[]{location}, context);
        if (results == null) {
            results = new ArrayList();
        }

        return results;
    }

    private static ArrayList<FileNode> collectFiles(boolean isChinese, FileEntity[] locations, Context context) {
        ArrayList<FileNode> items = new ArrayList<FileNode>();
        ArrayList<String> paths = new ArrayList<String>();

        for (FileEntity location : locations) {
            if (location == null)
                continue;

            // location.path is appended to the storage root as it is, so it must begin with a
            // separator; for example "/Download" gives "<root>/Download".
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + location.path;
            File dir = new File(path);

            if (!dir.exists() || !dir.isDirectory()) {
                continue;
            }

            // Folders are compared by lower-cased absolute path. Two locations that differ only in
            // letter case are therefore listed once, under the first location's labels.
            if (!paths.isEmpty() && paths.contains(dir.getAbsolutePath().toLowerCase())) {
                continue;
            }

            paths.add(dir.getAbsolutePath().toLowerCase());
            // Only direct children are read; subfolders are skipped, not descended into.
            File[] files = dir.listFiles();
            if (files == null || files.length <= 0) {
                continue;
            }

            for (File f : files) {
                if (!f.isDirectory() && !f.isHidden() &&
                        OfficeFileChecker.isPdf(f.getAbsolutePath())) {
                    // A file that passes the extension check but fails the template-name check is
                    // still kept when AppUtils.isConverter reports true for the context.
                    if (!isPdfFile(f) && !AppUtils.isConverter(context)) {
                        continue;
                    }

                    LocalFileData item = createRadarItem(isChinese, location, f);
                    items.add(new LocalFileNode(item));
                }
            }
        }

        return items;
    }

    public static ArrayList<FileNode> scanLocationsDefault(FileEntity[] locations, Context context) {
        ArrayList result = scanLocations(false, locations, context);
        if (result == null) {
            result = new ArrayList();
        }
        return result;
    }

    public static ArrayList<FileNode> scanLocations(boolean isChinese, FileEntity[] locations, Context context) {
        if (locations == null || locations.length <= 0) {
            return null;
        }

        ArrayList<FileNode> items = collectFiles(isChinese, locations, context);

        final int count = items.size();
        if (count <= 0) {
            AppLog.debug3("RadarFilesMsg", "getRadarFiles() items is null");
            return null;
        }

        FileItemFactory.sortByComparator(items);

        ArrayList<FileNode> result = new ArrayList<FileNode>();

        for(FileNode fileNode : items) {
            // Items with a null source label are dropped here. createRadarItem takes that label
            // from location.name or location.type, so a location missing the chosen field yields
            // no results.
            if (fileNode.getFromWhere() != null) {
                result.add(fileNode);
            }
        }

        return result;
    }

    private static LocalFileData createRadarItem(boolean isChinese, FileEntity location, File f) {
        LocalFileData item = FileItemFactory.createFileItem(f);
        // isChinese chooses which label becomes the item's source. Both labels are also stored
        // separately through setDirCn and setDirEn.
        item.setFromWhere(isChinese ? location.name : location.type);
        item.setDirCn(location.name);
        item.setDirEn(location.type);
        Date modifyDate = new Date(f.lastModified());
        item.setModifyTime(modifyDate);

        return item;
    }

    private static boolean isPdfFile(File file) {
        // True only for an existing regular file whose name FileTypeFilter.isTemplateFile accepts.
        boolean isPdfFile = false;
        if (file.exists() && file.isFile()) {
            FileTypeFilter fileTypeFilter = new FileTypeFilter();
            boolean isDocFile = fileTypeFilter.isTemplateFile(file.getName());
            if (isDocFile) {
                isPdfFile = true;
            }
        }

        return isPdfFile;
    }
}
