package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base for one tool item: icon, title and the "new" badge.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {

    public final ImageView itemIcon;
    public final TextView itemTitle;
    public final TextView itemBadge;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView itemIcon, TextView itemTitle, TextView itemBadge) {
        super(bindingComponent, root, localFieldCount);
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemBadge = itemBadge;
    }
}
