/*
 * Declares the views and the bindable DrawerVM for a drawer layout with catalog and bookmark tabs.
 * It also holds two ViewStubProxy fields for content that is inflated later. A subclass supplies
 * the views from its binding slots and implements setViewModel.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class DrawerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView catalogTab;
    @NonNull
    public final android.widget.TextView bookmarkTab;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    // variables
    @Bindable
    protected cn.norvavio.pdf.viewer.shell.outline.DrawerVM viewModel;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.ImageView menuImage;
    /**
     * Proxies for stubs that may not be inflated yet. Their bindings exist only after inflation,
     * and DrawerBindingImpl runs them on each of its passes.
     */
    public final android.databinding.ViewStubProxy bookmarkStub;
    public final android.databinding.ViewStubProxy catalogStub;
    protected DrawerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView closeImage
        , android.databinding.ViewStubProxy bookmarkStub
        , android.databinding.ViewStubProxy catalogStub
        , android.support.v4.widget.DrawerLayout drawerLayout
        , android.widget.ImageView menuImage
        , android.support.constraint.ConstraintLayout sideLayout
        , android.widget.TextView catalogTab
        , android.widget.TextView bookmarkTab
        , android.widget.LinearLayout topLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeImage = closeImage;
        this.bookmarkStub = bookmarkStub;
        this.catalogStub = catalogStub;
        this.drawerLayout = drawerLayout;
        this.menuImage = menuImage;
        // contentLayout holds the view passed in as sideLayout.
        this.contentLayout = sideLayout;
        this.catalogTab = catalogTab;
        this.bookmarkTab = bookmarkTab;
    }
    /**
     * The shown implementation stores the model and requests a rebind. It does not reattach the
     * click listeners.
     */
    public abstract void setViewModel(@Nullable cn.norvavio.pdf.viewer.shell.outline.DrawerVM viewModel);
}
