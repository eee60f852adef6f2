/*
 * Tells DiffUtil how two annotation item lists compare, counting a null list as empty. Both
 * comparisons always return false, so every old item is reported as removed and every new one as
 * inserted.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget.adapter;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class SlideDiff extends DiffUtil.Callback {
    private List<AnnotationItem> oldItems;
    private List<AnnotationItem> newItems;

    public SlideDiff(List<AnnotationItem> oldItems, List<AnnotationItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object obj = new Object();
        return obj;
    }
}
