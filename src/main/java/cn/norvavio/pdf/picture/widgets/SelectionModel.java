/*
 * Tracks which EditedImage items are selected and reports changes to one listener through integer
 * action codes. Code 0 is sent before an item is added, 2 when the selected count reaches the
 * total, and 1 when a listener is set or the selection is cleared. The total comes from the album
 * when one is set, else from setItemCount.
 */
package cn.norvavio.pdf.picture.widgets;

import android.content.Context;

import java.util.ArrayList;

import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.ImageAlbum;

public class SelectionModel {

    private ImageAlbum dataSource;
    /**
     * Keeps selection order, so getSelectedIndex gives an item's position; toggleSelection's
     * contains check keeps entries unique.
     */
    private ArrayList<EditedImage> selectedItems = new ArrayList<EditedImage>();

    private SelectionListener listener;

    private int itemCount = 0;
    private boolean selectAll = false;

    public SelectionModel(Context context) {
    }

    private void resetSelection() {
        selectedItems.clear();
        // itemCount is cleared too, so without an album setItemCount must be called again after
        // every clear.
        itemCount = 0;
        selectAll = false;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
        if (this.listener == null){
            return;
        }
        // A newly set listener at once gets action 1, the same code as a cleared selection.
        this.listener.onSelectionStateChanged(1);
    }

    public boolean isSelected(EditedImage item) {
        return selectedItems.contains(item);
    }

    public void toggleSelection(final EditedImage item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // Action 0 is sent only when adding, before the item goes into the list.
            if(null != listener){
                listener.onSelectionStateChanged(0);
            }
            selectedItems.add(item);
        }
        int count = getSelectedCount();
        // For example, with a total of 5, adding the fifth item gives count 5 and sends action 2
        // before onItemToggled.
        if (count == getTotalCount()) {
            notifySelectionChanged();
        }
        if(null != listener){
            listener.onItemToggled(item);
        }
        // Removing the last selected item clears everything and sends action 1 after the toggle
        // callback.
        if(count == 0){
            clearSelection();
        }
    }

    public int getTotalCount() {
        if(dataSource == null) {
            return itemCount;
        } else {
            return dataSource.getImageCount();
        }
    }

    public void notifySelectionChanged() {
        if(null != listener){
            listener.onSelectionStateChanged(2);
        }
    }

    public ArrayList<EditedImage> getSelectedItems() {
        // The internal list itself is returned, so changes made by callers change the selection.
        return selectedItems;
    }

    public void clearSelection() {
        resetSelection();
        if(null != listener){
            listener.onSelectionStateChanged(1);
        }
    }

    public void setItemCount(int count) {
        itemCount = count;
    }

    public int getSelectedIndex(EditedImage item) {
        return selectedItems.indexOf(item);
    }

    public int getSelectedCount() {
        int count = selectedItems.size();
        // With a total of 10 and 3 listed items, this gives 7 when selectAll is true and 3
        // otherwise.
        return selectAll ? getTotalCount() - count : count;
    }

    public interface SelectionListener {
        void onSelectionStateChanged(int action);

        void onItemToggled(EditedImage item);
    }
}
