/*
 * Queries the media store for the images of one bucket, newest first, either all at once or in
 * pages given by offset and limit. The row count is queried once and cached, and it also caps the
 * size of each page request. Each row's id is turned into a LocalImage, which runs its own query.
 * Only images that pass the availability check are returned, and they are also kept in an internal
 * list.
 */
package cn.norvavio.pdf.picture.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.AppLog;
import cn.norvavio.pdf.picture.data.base.PictureAlbum;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbum extends PictureAlbum {
    private String selection;
    private String sortOrder;
    private int bucketIdValue;
    private int imageCount;
    private Uri contentUri;
    private String[] projection;
    private String[] selectionArgs;
    private Context context;
    private ContentResolver resolver;
    private String bucketName;

    private List<LocalImage> loadedImages;

    public final static String TAG = "c";

    /**
     * Album of the media images in one bucket, sorted by date taken, newest first.
     */
    public ImageAlbum(Context context, int bucketIdValue, String bucketName) {
        // -1 marks the count as not yet queried.
        imageCount = -1;
        this.bucketIdValue = -1;
        loadedImages = new ArrayList<>();
        this.context = context;
        resolver = context.getContentResolver();
        this.bucketIdValue = bucketIdValue;
        this.bucketName = bucketName;

        // 设置ContentProvider的查询条件
        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Bucket -1 is every picture: no selection (a "?" without its argument matched nothing).
        selectionArgs = bucketIdValue == -1 ? null : new String[]{ String.valueOf(bucketIdValue) };
        selection = bucketIdValue == -1 ? null : MediaStore.Images.ImageColumns.BUCKET_ID + " = ? ";
        sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        projection = LocalImage.PROJECTION;
    }

    public List<LocalImage> loadImages(int offset, int limit) {
        List<LocalImage> images = new ArrayList<>();
        Uri uri = contentUri;
        if (limit > 0) {
            // Clamps the page to the counted rows. With offset 64, limit 64 and 100 rows, max is
            // 100 and the limit parameter becomes "64 , 36".
            int max = Math.min((offset + limit), getImageCount());
            uri = contentUri.buildUpon().appendQueryParameter("limit",
                    offset + " , " + (max - offset)).build();
        }
        // When limit is 0 or less, the plain URI is queried and every matching row is read.
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            AppLog.error3(TAG, "getImageItems fail!!!");
            return images;
        }

        try {
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(0);

                // Column 0 is _ID because LocalImage.PROJECTION lists it first. The constructor
                // throws if the row can no longer be found, and the finally below still closes the
                // cursor.
                LocalImage image = new LocalImage(context, _id);
                AppLog.error3(TAG, "image : " + image.getFilePath());

                if (image.isAvailable()) {
                    images.add(image);
                }
            }
        } finally {
            cursor.close();
        }

        loadedImages.addAll(images);

        return images;
    }

    public int getImageCount() {
        // If the query returns null, the count stays -1 and is queried again on the next call.
        if (imageCount == -1) {
            String countSelection = MediaStore.Images.ImageColumns.BUCKET_ID;
            // Counts every row of the bucket, before the availability check done in loadImages.
            String [] countProjection = { countSelection };
            Cursor cursor = resolver.query(contentUri, countProjection,
                    selection, selectionArgs, null);
            try {
                if (cursor != null) {
                    imageCount = cursor.getCount();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return imageCount;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getBucketId() {
        return bucketIdValue;
    }
}
