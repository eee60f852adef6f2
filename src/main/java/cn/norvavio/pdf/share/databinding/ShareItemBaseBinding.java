/*
 * Base binding for one share entry that exposes its root layout, icon and title views and a
 * bindable ShareItem. The setter is left to the subclass so it can mark the item dirty and
 * schedule a rebind.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.Bindable;

public abstract class ShareItemBaseBinding extends android.databinding.ViewDataBinding {

    protected ShareItemBaseBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout layout
        , android.widget.ImageView icon
        , android.widget.TextView title
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.rootLayout = layout;
        this.icon = icon;
        this.title = title;
    }
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    @Bindable
    protected cn.norvavio.pdf.share.ui.widgets.model.ShareItem mItem;

    public abstract void setItem(cn.norvavio.pdf.share.ui.widgets.model.ShareItem item);
}
