/*
 * A mutable filter row of type 3 whose public fields are read and written directly. The Context
 * constructor enables the row, shows its action and loads the clear-all text from resources.
 */
package cn.norvavio.pdf.document.item.model;

import android.content.Context;

import cn.norvavio.pdf.document.R;

public final class FilterItem extends BaseItem {

    /**
     * Never assigned here, so it is 0, while TAG_CLOSE is 1; neither is final.
     */
    public static int TAG_TITLE;

    public static int TAG_CLOSE = 1;

    /**
     * Starts at Integer.MIN_VALUE rather than 0 until an icon is assigned.
     */
    public int actionIcon = Integer.MIN_VALUE;

    public boolean expanded = false;

    public String group;

    public String key;

    public boolean hasSelection = false;

    public boolean enabled;

    public String closeText;
    public String title;
    public String label;
    public String leftString;
    public String actionText;
    public int iconResId;
    public boolean visible = true;
    public boolean checked;
    public boolean showClose;
    public boolean showAction;
    public boolean actionSelected;

    public FilterItem(Context context) {
        enabled = true;
        showAction = true;
        closeText = context.getResources().getString(R.string.home_pdf_label_filter_clear_all);
    }

    /**
     * This constructor leaves enabled and showAction false and closeText null.
     */
    public FilterItem() {
    }

    @Override
    public int type() {
        return 3;
    }

}
