/*
 * Turns the storage directories reported by StoragePathManager into folder entries labelled as SD
 * card or USB storage. Only readable paths produce entries. Each entry is named from a resource
 * string plus the name SizeFormatter.extractName takes from the path.
 */
package cn.norvavio.pdf.document.radar;

import android.content.Context;

import app.util.FileUtils;
import app.util.SizeFormatter;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.share.storage.StoragePathManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageRoots extends FileItemFactory {

    public static ArrayList<LocalFileData> loadStorageRoots(Context context) {
        List<String> paths = StoragePathManager.peekInstance().getSdStorageDirs();
        if (null == paths) {
            // Returns null, not an empty list, when the manager has no list; an empty list yields
            // an empty result.
            return null;
        }

        final int size = paths.size();
        ArrayList<LocalFileData> result = new ArrayList<LocalFileData>();

        for (int i = 0; i < size; i++) {
            String path = paths.get(i);
            if (FileUtils.isReadablePath(path)) {
                LocalFileData fileData = new LocalFileData();
                fileData.setName(SizeFormatter.extractName(path));
                fileData.setPath(path);
                // Ids are the index in the full list plus 7, so skipped paths leave gaps: if the
                // first of two paths is unreadable, only id 8 appears.
                fileData.setId(i + 7);

                fileData.setFolder(true);
                if (isUsbPath(path)) {
                    fileData.setName(context.getString(R.string.home_usb) + "(" + fileData.getName() + ")");
                    fileData.setIconResId(R.drawable.ic_launcher_foreground);
                } else {
                    fileData.setName(context.getString(R.string.home_sdcard) + "(" + fileData.getName() + ")");
                    fileData.setIconResId(R.drawable.ic_launcher_foreground);
                }
                result.add(fileData);
            }
        }

        return result;
    }

    private static boolean isUsbPath(String path) {
        // Matches "usb" anywhere in the path, ignoring case, so "/mnt/media_rw/USB1" counts as
        // USB.
        Pattern pattern = Pattern.compile("usb", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(path);
        return matcher.find();
    }

}
