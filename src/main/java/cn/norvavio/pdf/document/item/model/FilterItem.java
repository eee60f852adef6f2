package cn.norvavio.pdf.document.item.model;

import android.content.Context;

import cn.norvavio.pdf.document.R;

public final class FilterItem extends BaseItem {

    /**
     * Shared mutable counter across all instances. Nothing here changes it.
     */
    public static int nextId;

    public static int defaultMode = 1;

    /**
     * Integer.MIN_VALUE marks that no index is selected.
     */
    public int selectedIndex = Integer.MIN_VALUE;

    public boolean expanded = false;

    public String group;

    public String key;

    public boolean hasSelection = false;

    public boolean enabled;

    public String clearAllLabel;

    public FilterItem(Context context) {
        enabled = true;
        clearAllLabel = context.getResources().getString(R.string.home_pdf_label_filter_clear_all);
    }

    /**
     * This constructor leaves enabled false and clearAllLabel null.
     */
    public FilterItem() {
    }

    @Override
    public int type() {
        // Type tag 3.
        return 3;
    }

}
