/*
 * Abstract binding for a recent-documents tool screen that holds a RecyclerView and its
 * SwipeRefreshLayout. Subclasses implement setRecentDocumentModel and bind the
 * ToolRecentDocumentModel held in mRecentDocumentModel.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;

public abstract class ToolRecentDocumentBinding extends ViewDataBinding {
    /**
     * Bindable, so subclasses can signal a replaced model through notifyPropertyChanged.
     */
    @Bindable
    protected ToolRecentDocumentModel mRecentDocumentModel;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    protected ToolRecentDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
    public abstract void setRecentDocumentModel(ToolRecentDocumentModel recentDocumentModel);

}
