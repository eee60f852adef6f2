/*
 * Exposes the RecyclerView and KSToolbar of a toolbar-plus-list layout as final fields; a subclass
 * resolves both views and passes them, with its observable slot count, to the protected
 * constructor.
 */
package cn.norvavio.pdf.pay.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarRecyclerBinding extends android.databinding.ViewDataBinding {


    public final RecyclerView recyclerView;
    public final KSToolbar toolbar;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, KSToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
