/*
 * Base binding for the share dialog that holds final references to its cancel text, root layout,
 * grid RecyclerView, page indicator and divider line, each assigned once from the subclass
 * constructor after the data binding superclass is set up.
 */
package cn.norvavio.pdf.share.databinding;

public abstract class ShareDialogBaseBinding extends android.databinding.ViewDataBinding {

    protected ShareDialogBaseBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView cancel
        , android.widget.LinearLayout layout
        , android.support.v7.widget.RecyclerView gridView
        , cn.norvavio.pdf.share.ui.widgets.share.view.KSPageIndicatorView indicator
        , android.view.View line
        ) {
        // localFieldCount is the number of observable fields the subclass tracks; the subclass
        // shown passes 0.
        super(bindingComponent, root_, localFieldCount);
        this.cancelButton = cancel;
        this.rootLayout = layout;
        this.gridView = gridView;
        this.indicator = indicator;
        this.line = line;
    }
    public final android.widget.TextView cancelButton;
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView gridView;
    public final cn.norvavio.pdf.share.ui.widgets.share.view.KSPageIndicatorView indicator;
    public final android.view.View line;

}
