/*
 * Keeps an ordered list of edited pictures in an Android ViewModel, so the list survives
 * configuration changes. Subclasses are told about bulk replacement through onPicturesChanged. The
 * list is emptied when the ViewModel is cleared.
 */
package cn.norvavio.pdf.picture.data.base;

import android.arch.lifecycle.ViewModel;

import cn.norvavio.pdf.picture.data.EditedImage;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreviewModel extends ViewModel {
    protected ArrayList<EditedImage> pictures = new ArrayList<>();

    /**
     * A picture past the cap is dropped silently, and the caller is not told.
     */
    public void addPicture(EditedImage picture) {
        // at most 99 pictures are kept
        if (this.getPictureCount() < 99) {
            this.pictures.add(picture);
        }

    }

    /**
     * No cap applies here, unlike addPicture, so a list longer than 99 is kept whole before
     * subclasses are notified.
     */
    public void replacePictures(List<EditedImage> newPictures) {
        this.pictures.clear();
        this.pictures.addAll(newPictures);
        this.onPicturesChanged(newPictures);
    }

    public EditedImage getPicture(int index) {
        return index < this.getPictureCount() ? this.pictures.get(index) : null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.clearPictures();
    }

    public void clearPictures() {
        this.pictures.clear();
    }

    public int getPictureCount() {
        return this.pictures.size();
    }

    /**
     * Returns the live field rather than a copy, so changes made by callers show up in the model.
     */
    public ArrayList<EditedImage> getPictures() {
        return this.pictures;
    }

    protected abstract void onPicturesChanged(List<EditedImage> newPictures);

    public boolean isEmpty() {
        return this.pictures == null || this.pictures.isEmpty();
    }
}
