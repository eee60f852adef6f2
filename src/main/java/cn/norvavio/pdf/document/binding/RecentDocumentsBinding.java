/*
 * Binds a ToolRecentDocumentModel to a SwipeRefreshLayout that wraps a RecyclerView. mDirtyFlags
 * uses three bits: 0x1 when the model's refreshing ObservableBoolean changes, 0x2 when the model
 * is replaced and 0x4 for a full invalidate. setRecentDocumentModel and onFieldChange set these
 * bits and request a rebind. executeBindings then reads and clears the bits, re-registers
 * refreshing in observable slot 0 and pushes the listener and spinner state to swipeRefresh.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;

public class RecentDocumentsBinding extends ToolRecentDocumentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.recycler_content, 1);
    }
    private long mDirtyFlags = -1L;

    public RecentDocumentsBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root SwipeRefreshLayout at 0 and the id-mapped RecyclerView at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecentDocumentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; slot 0 holds the model's refreshing field, registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (android.support.v7.widget.RecyclerView) bindings[1]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
        );
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit; it falls inside both masks used by executeBindings
            // (0x7 and 0x6), so every view update runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BindingIds.model is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BindingIds.model == variableId) {
            setRecentDocumentModel((ToolRecentDocumentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecentDocumentModel(ToolRecentDocumentModel RecentDocumentModel) {
        this.mRecentDocumentModel = RecentDocumentModel;
        synchronized (this) {
            // 0x2 marks a new model, which redoes the refreshing registration, the spinner state
            // and the refresh listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, so every other local id is ignored.
                return markRefreshingDirty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean markRefreshingDirty(ObservableBoolean RecentDocumentModel, int fieldId) {
        // Only a notification whose field id equals BindingIds.all marks refreshing dirty; any
        // other id returns false.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean refreshing = null;
        ToolRecentDocumentModel RecentDocumentModel = mRecentDocumentModel;
        boolean refreshingGet = false;
        // 0x7 matches any of the three bits. For example, if only refreshing toggled, the flags
        // are 0x1: the spinner is updated, but the listener block below is skipped because 0x1 &
        // 0x6 is 0.
        long refreshingDirty = dirtyFlags & 0x7L;

        if (refreshingDirty != 0) {
            if (RecentDocumentModel != null) {
                refreshing = RecentDocumentModel.refreshing;
            }
            // Ties slot 0 to the current model's refreshing field, or to null when there is no
            // model, so onFieldChange follows the model that is bound now.
            updateRegistration(0, refreshing);
            if (refreshing != null) {
                // With no model or no field, refreshingGet stays false and the spinner is turned
                // off.
                refreshingGet = refreshing.get();
            }
        }
        // The model itself serves as the OnRefreshListener, so it is only reassigned when the
        // model changes (0x2) or on a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            this.swipeRefresh.setOnRefreshListener(RecentDocumentModel);
        }
        if (refreshingDirty != 0) {
            this.swipeRefresh.setRefreshing(refreshingGet);
        }
    }
}
