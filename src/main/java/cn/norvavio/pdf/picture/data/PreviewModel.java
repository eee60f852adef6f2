package cn.norvavio.pdf.picture.data;

import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.data.base.BasePreviewModel;
import cn.norvavio.pdf.picture.widgets.FilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable copy of the picture list; changes are handed to ImageListManager by commit().
 */
public class PreviewModel extends BasePreviewModel implements FilterListener {

    private ArrayList<EditedImage> items = new ArrayList<EditedImage>();
    private PreviewModelCache.PreviewImageListener listener;

    @Override
    protected void onPicturesChanged(List<EditedImage> image) {
        items.clear();
        items.addAll(image);
    }

    /**
     * Fills the editable list from the base pictures only when it is empty, so edits that are not
     * committed survive another prepareItems call.
     */
    private void copyBaseItems() {
        if (items.isEmpty()) {
            items.addAll(pictures);
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < getCount();
    }

    public ArrayList<EditedImage> getItems() {
        return items;
    }

    /**
     * @return the count of images
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void prepareItems() {
        copyBaseItems();
    }

    /**
     * @return the image at the index, or null if the index is out of range
     */
    public EditedImage getItem(int index) {
        if (isValidIndex(index)) {
            return items.get(index);
        }
        return null;
    }

    /**
     * Removes the image at the index and notifies the listener.
     */
    public void removeItem(int index) {
        if (isValidIndex(index)) {
            // Removes by index and not by equals(): EditedImage equality is effective rotation
            // plus display path, so an earlier duplicate must not be removed instead.
            EditedImage item = getItem(index);

            items.remove(index);

            // Type 1 calls onImageRemoved, so the pager drops the page too.
            notifyListener(1, item);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void clearPictures() {
        items.clear();
    }

    public void commit() {
        // Copies the edits into the base list, empties the working list and publishes the result,
        // so prepareItems must be called before editing again.
        pictures.clear();
        pictures.addAll(items);
        items.clear();

        ImageListManager.getInstance().setImages(pictures);
    }

    public boolean isModified() {
        ImageListManager imageListManager = ImageListManager.getInstance();

        // Any difference in length counts as modified before items are compared.
        if (getCount() != imageListManager.getCount()) {
            return true;
        }

        int count = imageListManager.getCount();

        for (int index = 0; index < count; index++) {
            EditedImage image = imageListManager.getImages().get(index);

            if (!image.equals(getItem(index))) {
                return true;
            }
        }

        return false;
    }

    public void setItem(int index, EditedImage item) {
        if (isValidIndex(index)) {
            items.set(index, item);

            // 通知
            notifyListener(1, item);
        }
    }

    public void setListener(PreviewModelCache.PreviewImageListener listener) {
        this.listener = listener;
    }

    public void notifyListener(int type, EditedImage item) {
        if (listener == null) {
            return;
        }

        switch (type) {
            case 1:
                listener.onImageRemoved(item);
                break;

            case 2:
                listener.onImageAdded(item);
                break;
        }
    }

    public void onFilterChanged(String filter) {

    }
}
