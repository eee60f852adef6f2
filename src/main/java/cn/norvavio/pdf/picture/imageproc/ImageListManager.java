/*
 * Holds a shared, ordered list of edited images and tells registered listeners when an image is
 * removed or reported as changed. The bulk setters and clear() change the list without notifying
 * anyone. removeImage and notifyImageChanged both go through notifyListeners, which dispatches on
 * a numeric event type. copyImages returns a new list built from each element's copy().
 */
package cn.norvavio.pdf.picture.imageproc;

import android.util.SparseArray;

import app.util.AppLog;
import cn.norvavio.pdf.picture.data.EditedImage;

import java.util.ArrayList;
import java.util.List;

public class ImageListManager {
    private static ImageListManager instance;
    public static final String TAG = "k";
    private List<EditedImage> images = new ArrayList<>();
    private SparseArray<EditedImage> imageById = new SparseArray<>();
    private List<ImageListener> listeners;

    public interface ImageListener {
        void onImageAdded(EditedImage editedImage);

        void onImageChanged(EditedImage editedImage);

        void onImageRemoved(EditedImage editedImage);
    }

    public ImageListManager() {
        new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static ImageListManager getInstance() {
        if (instance == null) {
            instance = new ImageListManager();
        }
        return instance;
    }

    /**
     * Null is ignored. The same listener can be added twice and is then notified twice per event.
     */
    public void addListener(ImageListener imageListener) {
        if (imageListener != null) {
            this.listeners.add(imageListener);
        }
    }

    /**
     * ArrayList.remove drops only the first registration equal to the argument.
     */
    public void removeListener(ImageListener imageListener) {
        if (imageListener != null) {
            this.listeners.remove(imageListener);
        }
    }

    /**
     * Goes through getImages, so a null list is replaced by an empty one instead of throwing.
     */
    public int getCount() {
        return getImages().size();
    }

    /**
     * Copies keep the stored order. An empty store gives an empty list.
     */
    public List<EditedImage> copyImages() {
        ArrayList<EditedImage> copies = new ArrayList<>();
        for (EditedImage editedImage : this.images) {
            copies.add(editedImage.copy());
        }
        return copies;
    }

    /**
     * Appends without notifying listeners. A null list makes addAll throw.
     */
    public void addImages(List<EditedImage> list) {
        this.images.addAll(list);
    }

    /**
     * Replaces the contents without notifying. Passing the stored list itself empties it, because
     * it is cleared before addAll reads it.
     */
    public void setImages(List<EditedImage> list) {
        this.images.clear();
        this.images.addAll(list);
    }

    // type: 0 = added, 1 = removed, 3 = changed
    private void notifyListeners(int type, EditedImage editedImage) {
        // Logs once per listener, then dispatches. Null entries are skipped, and type values other
        // than 0, 1 and 3 dispatch nothing.
        for (ImageListener imageListener : this.listeners) {
            AppLog.log(TAG, "type : " + type + "; orignalPath : " + editedImage.getOriginalPath() + "; editPath : " + editedImage.getEditPath());
            if (imageListener != null) {
                if (type == 0) {
                    imageListener.onImageAdded(editedImage);
                } else if (type == 1) {
                    imageListener.onImageRemoved(editedImage);
                } else if (type == 3) {
                    imageListener.onImageChanged(editedImage);
                }
            }
        }
    }

    public List<EditedImage> getImages() {
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        return this.images;
    }

    public void notifyImageChanged(EditedImage editedImage) {
        // Membership is tested with equals. Images not in the list are ignored silently.
        if (!this.images.contains(editedImage)) {
            return;
        }
        notifyListeners(3, editedImage);
    }

    /**
     * Empties both collections without notifying listeners.
     */
    public void clear() {
        List<EditedImage> list = this.images;
        if (list != null) {
            list.clear();
        }
        SparseArray<EditedImage> sparseArray = this.imageById;
        if (sparseArray != null) {
            sparseArray.clear();
        }
    }

    public void removeImage(EditedImage editedImage) {
        // The result of remove is not checked, so listeners hear about the removal even if the
        // image was not in the list.
        this.images.remove(editedImage);
        notifyListeners(1, editedImage);
    }

    public void removeImageAt(int index) {
        // An index at or past the end is ignored. A negative index reaches get, which throws
        // IndexOutOfBoundsException.
        if (index >= this.images.size()) {
            return;
        }
        removeImage(this.images.get(index));
    }
}
