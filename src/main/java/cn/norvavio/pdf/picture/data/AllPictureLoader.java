/*
 * Loads the device's pictures for one bucket in pages of 64 on a background thread and returns one
 * growing list that holds every page loaded so far. Folders are read once, and albums are cached
 * per bucket id. setBucketId clears the list and starts over, while loadMore fetches the next page
 * of the current album. A generation counter shared under a lock lets a load that began before a
 * bucket switch drop its page instead of mixing it into the new bucket's list.
 */
package cn.norvavio.pdf.picture.data;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import app.util.AppLog;
import cn.norvavio.pdf.picture.imageproc.FolderEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllPictureLoader extends AsyncTaskLoader<List<LocalImage>> {
    /**
     * Albums keyed by bucket id, so returning to a bucket reuses its ImageAlbum and that album's
     * cached image count.
     */
    private HashMap<Integer, ImageAlbum> albumCache;
    private ArrayList<FolderEntry.FolderInfo> folders;
    private ImageAlbum currentAlbum;
    private List<LocalImage> loadedImages;
    private int bucketId;
    /**
     * Row position of the next page; it advances by 64 per kept load even when fewer images were
     * available.
     */
    private int offset;
    /**
     * At 0 the next load picks the album for bucketId; at 1, set by loadMore, the load keeps
     * currentAlbum.
     */
    private int resetFlag;
    private final Object lock = new Object();
    /**
     * Raised on every bucket change; a load keeps its page only if the value is still the one it
     * saw when it started.
     */
    private int generation;

    public AllPictureLoader(Context context) {
        super(context);
        this.folders = new ArrayList<>();
        this.loadedImages = new ArrayList<>();
        this.albumCache = new HashMap<>();
        this.bucketId = FolderEntry.ALL_BUCKET_ID;
        this.offset = 0;
        this.resetFlag = 0;
    }

    public void loadMore() {
        // currentAlbum is set only by a load, so this must not be called before the first load
        // finishes. The offset counts every row read, as getImageCount does, including rows whose
        // images are unavailable.
        if (this.offset < this.currentAlbum.getImageCount()) {
            this.resetFlag = 1;
            this.forceLoad();
        }
    }

    public ImageAlbum getCurrentAlbum() {
        return this.currentAlbum;
    }

    public ArrayList<FolderEntry.FolderInfo> getFolders() {
        return this.folders;
    }

    public FolderEntry.FolderInfo findFolder(int bucktId) {
        for (FolderEntry.FolderInfo info : this.folders) {
            if (info.bucketId == bucktId) {
                return info;
            }
        }
        return null;
    }

    public void setBucketId(int bucketId) {
        if (this.bucketId != bucketId) {
            synchronized (this.lock) {
                this.resetFlag = 0;
                this.bucketId = bucketId;
                this.loadedImages.clear();
                this.offset = 0;
                // A load already running for the old bucket now sees a different generation and
                // discards its page.
                this.generation++;
            }
            this.forceLoad();
        }
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        this.forceLoad();
    }

    @Override
    public List<LocalImage> loadInBackground() {
        AppLog.error3("@@@", "loadInBackground");
        if (this.folders == null) {
            this.folders = new ArrayList<>();
        }
        if (this.folders.isEmpty()) {
            // The folder list is filled only while it is empty, so it is read on the first load
            // and kept afterwards.
            ArrayList<FolderEntry.FolderInfo> foldersTmp = FolderEntry.loadFolders(getContext());
            if (foldersTmp != null) {
                this.folders.addAll(foldersTmp);
            }
        }

        // 获取图片列表
        int offset;
        int generation;
        // Offset and generation are read together, so the page that is fetched and the check below
        // refer to the same bucket state.
        synchronized (this.lock) {
            offset = this.offset;
            generation = this.generation;
        }
        if (this.resetFlag == 0) {
            ImageAlbum album = this.albumCache.get(this.bucketId);
            if (album == null) {
                FolderEntry.FolderInfo folder = findFolder(this.bucketId);
                album = new ImageAlbum(getContext(), this.bucketId, (folder == null ? null : folder.bucketName));
                this.albumCache.put(album.getBucketId(), album);
            }
            this.currentAlbum = album;
        }
        AppLog.error3("@@@", "album name : " + this.currentAlbum.getBucketName());
        List<LocalImage> images = this.currentAlbum.loadImages(offset, 64);
        synchronized (this.lock) {
            // Example: a load starts at generation 3, then setBucketId raises it to 4 and resets
            // offset to 0. This check fails, so neither the offset nor the new list is touched.
            if (generation == this.generation) {
                this.offset += 64;
                this.loadedImages.addAll(images);
            }
        }
        AppLog.error3("@@@", "size : " + this.loadedImages.size());
        // The same list object is returned by every load, with the new page appended after the
        // earlier ones.
        return this.loadedImages;
    }
}
