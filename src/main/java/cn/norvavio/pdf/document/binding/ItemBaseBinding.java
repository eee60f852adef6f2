/*
 * Abstract holder for an item layout's views, exposing the title, detail text, bottom divider, dot
 * and base container as public final fields. It declares no variables and no binding logic of its
 * own.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public final TextView detailTittle;
    public final View bottomDivider;
    public final TextView tittle;
    public final View dot;
    public final RelativeLayout base;
    protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView detailTittle
        , ImageView icon
        , View bottomDivider
        , RelativeLayout item
        , TextView tittle
        , View dot
        , RelativeLayout base
        ) {
        // The local field count tells the base binding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.detailTittle = detailTittle;
        this.bottomDivider = bottomDivider;
        this.tittle = tittle;
        this.dot = dot;
        this.base = base;
    }
}
