/*
 * Binds an OBListViewModel's emptyState flag to the visibility of the root FrameLayout: true shows
 * it and false or null hides it with GONE. Mask bits are 0x1 when emptyState changes, 0x2 when a
 * new view model is set and 0x4 on full invalidation. setViewModel, invalidateAll and
 * onFieldChange set bits, and executeBindings clears them, re-registers emptyState as local field
 * 0 and applies the visibility. Each pass also runs the pending bindings of the empty-state stub's
 * own binding, once that stub has been inflated.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.shell.outline.recyclerView.OBListViewModel;

public class OutlineListBinding extends BaseOutlineListBinding {

    /**
     * Starts with all bits set, so a rebind counts as pending until the first executeBindings. The
     * constructor's invalidateAll then replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The mainList view goes to index 1 as listView, and the emptyLayout stub goes to index 2,
        // where the constructor wraps it in a ViewStubProxy.
        sViewIds.put(R.id.mainList, 1);
        sViewIds.put(R.id.emptyLayout, 2);
    }

    public OutlineListBinding(@Nullable
                              DataBindingComponent bindingComponent, @NonNull
                              View root) {
        // 3 is the bindings array length: the root FrameLayout at 0, the list at 1 and the stub at
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewIds));
    }

    @Override
    public void setViewModel(@Nullable OBListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model raises 0x2, which falls inside the 0x7 test, so emptyState is
            // re-read and re-registered on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.outlineViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        boolean emptyStateGet = false;

        // The mask is copied and cleared in one locked step, so a change during the pass schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        cn.norvavio.pdf.viewer.shell.outline.recyclerView.OBListViewModel viewModel = this.viewModel;

        int visibility = 0;
        android.databinding.ObservableBoolean emptyState = null;

        // 0x7 covers all three bits, so any cause re-reads emptyState. For example, after
        // invalidateAll the mask is 4, and 4 & 7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.emptyState
                emptyState = viewModel.emptyState;
            }
            // Binds local field 0 to the current emptyState observable, replacing an earlier
            // instance. Null removes the registration.
            updateRegistration(0, emptyState);


            // With no view model or no observable, emptyStateGet stays false, which gives GONE.
            if (emptyState != null) {
                // read viewModel.emptyState.get()
                emptyStateGet = emptyState.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (emptyStateGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.emptyState.get() ? View.VISIBLE : View.GONE
            visibility = (emptyStateGet) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Visibility is written only when one of the three bits was set. For example, emptyState
        // true gives View.VISIBLE and false gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.frameLayout.setVisibility(visibility);
        }
        // getBinding is null until the stub is inflated, so before that there is nothing to
        // execute.
        if (this.emptyStub.getBinding() != null) {
            executeBindingsOn(this.emptyStub.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with only 0x4, which is still enough to pass the 0x7 test on the
            // next pass.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, the emptyState observable, and any other id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Handles local field 0, the emptyState observable. Only a whole-value change reported as
     * BindingIds.all raises 0x1 and requests a rebind.
     */
    private boolean onEnabledChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the outlineViewModel id is accepted. Other ids return false.
        if (BindingIds.outlineViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.viewer.shell.outline.recyclerView.OBListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private OutlineListBinding(@Nullable
                               DataBindingComponent component, @NonNull
                               View view, @NonNull
                               Object[] bindings) {
        // The local field count of 1 matches the single observable. The stub at index 2 is wrapped
        // in a ViewStubProxy before being handed to the superclass.
        super(component, view, 1,
                new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]),
                (cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView) bindings[1]
        );
        // Ties the stub proxy to this binding, so the binding created when the stub inflates can
        // be reached through getBinding in executeBindings.
        this.emptyStub.setContainingBinding(this);

        // The root view, whose visibility executeBindings drives from emptyState.
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    private final android.widget.FrameLayout frameLayout;
}
