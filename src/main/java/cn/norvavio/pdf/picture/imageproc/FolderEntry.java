package cn.norvavio.pdf.picture.imageproc;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The picture folders (media buckets) of the device: an "all pictures" entry first, then one entry
 * per bucket, newest picture first, each with its picture count and newest picture as cover.
 */
public class FolderEntry {
    public static final int ALL_BUCKET_ID = -1;

    public static class FolderInfo {
        public int bucketId;
        public String bucketName;
        public String name;
        public int count;
        public String coverPath;

        FolderInfo(int bucketId, String bucketName, String coverPath) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.name = bucketName;
            this.coverPath = coverPath;
        }
    }

    public static ArrayList<FolderInfo> loadFolders(Context context) {
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return null;
        }
        FolderInfo all = null;
        LinkedHashMap<Integer, FolderInfo> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                int bucketId = cursor.getInt(0);
                String path = cursor.getString(2);
                if (all == null) {
                    all = new FolderInfo(ALL_BUCKET_ID, context.getString(cn.norvavio.pdf.picture.R.string.pdf_picture_all_picture_title_text), path);
                }
                all.count++;
                FolderInfo info = buckets.get(bucketId);
                if (info == null) {
                    info = new FolderInfo(bucketId, cursor.getString(1), path);
                    buckets.put(bucketId, info);
                }
                info.count++;
            }
        } finally {
            cursor.close();
        }
        ArrayList<FolderInfo> folders = new ArrayList<>();
        // With no picture yet the "all pictures" entry still names the gallery.
        if (all == null) {
            all = new FolderInfo(ALL_BUCKET_ID, context.getString(cn.norvavio.pdf.picture.R.string.pdf_picture_all_picture_title_text), null);
        }
        if (all != null) {
            folders.add(all);
            folders.addAll(buckets.values());
        }
        return folders;
    }
}
