/*
 * Reads one media store image by its id into a file path, a size and an orientation, and exposes
 * it as an EditedImage whose original rotation is that orientation. The constructor runs the query
 * and throws when the row is missing. isAvailable decides whether callers keep the image.
 */
package cn.norvavio.pdf.picture.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.AppLog;
import app.util.FileUtils;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.data.base.PictureItem;

public class LocalImage extends PictureItem {
    /**
     * readCursor reads columns by position, so reordering this array changes the values it gets;
     * the path is index 8 and the size is index 9.
     */
    static String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.SIZE};

    public EditedImage editedImage;
    private String filePath;
    private int size;
    public int orientation;

    public LocalImage(Context context, int id) {
        super(context);
        Uri baseUri = AppConfig.imageUri;

        ContentResolver cr = context.getContentResolver();

        String selection = "_id=?";

        // Only the row with this _id is selected, so moveToFirst below either reaches it or finds
        // nothing.
        Cursor cursor = cr.query(baseUri, PROJECTION, selection, new String[]{String.valueOf(id)}, null);

        if (cursor == null) {
            throw new RuntimeException("cursor == null in LocalImage with _id = " + id);
        }

        try {
            if (!cursor.moveToFirst()) {
                throw new RuntimeException("cursor is empty in LocalImage with _id = " + id);
            }

            readCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Only orientation, path and size are stored; the other columns are read and discarded.
     */
    private void readCursor(Cursor cursor) {
        cursor.getInt(0); // _id
        orientation = cursor.getInt(4);
        cursor.getString(3); // date taken
        cursor.getString(1); // title
        cursor.getString(2); // mimetype
        cursor.getInt(6); //width
        cursor.getInt(7); //height
        cursor.getInt(5); //bucket_id
        filePath = cursor.getString(8);
        size = cursor.getInt(9);

        AppLog.error3("@@@", "avaiable : " + isAvailable() + " ; filePath : " + filePath);
    }

    public EditedImage getEditedImage() {
        // Created once and cached, so rotations the user adds to it survive later calls.
        if (editedImage == null) {
            EditedImage editedImage = new EditedImage();
            editedImage.setOriginalPath(filePath);
            editedImage.setOriginalRotation(orientation);

            this.editedImage = editedImage;
        }
        return editedImage;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isAvailable() {
        // A zero size or a path that does not exist makes the image unavailable.
        return size > 0 && FileUtils.isExistingPath(filePath);
    }
}
