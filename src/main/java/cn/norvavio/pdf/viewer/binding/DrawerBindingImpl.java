/*
 * Binds the drawer layout to a DrawerVM through click routing alone. Four views get listeners on
 * the first full pass, and each click goes by id to onItemClick, which calls the model set at that
 * moment. No observable fields are registered, so onFieldChange has nothing to handle. Each pass
 * also runs the pending bindings of the bookmark and catalog stubs once they have been inflated.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;
import cn.norvavio.pdf.viewer.shell.outline.DrawerVM;

public class DrawerBindingImpl extends DrawerBinding implements BindingClickListener.BindingClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id fill slots 5 to 10. The root, the two frame layouts and the two images
        // take slots 0 to 4, giving the 11 slots passed to mapBindings.
        sViewsWithIds.put(R.id.sideLayout, 5);
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.tab_line, 7);
        sViewsWithIds.put(R.id.tab_move_line, 8);
        sViewsWithIds.put(R.id.catalog_stub, 9);
        sViewsWithIds.put(R.id.bookmark_stub, 10);
    }

    // views
    private final FrameLayout mTabLine;
    private final FrameLayout mTabMoveLine;
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a new viewModel and bit 0x2 a full pass. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public DrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable slots. Slots 10 and 9 are wrapped as the bookmark and catalog
        // stub proxies.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , new ViewStubProxy((ViewStub) bindings[10])
                , new ViewStubProxy((ViewStub) bindings[9])
                , (DrawerLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[6]
        );
        this.closeImage.setTag(null);
        // Links each stub proxy to this binding before anything is inflated.
        this.bookmarkStub.setContainingBinding(this);
        this.catalogStub.setContainingBinding(this);
        this.drawerLayout.setTag(null);
        // The frame layouts in slots 1 and 3 are kept here as click targets.
        this.mTabLine = (FrameLayout) bindings[1];
        this.mTabLine.setTag(null);
        this.mTabMoveLine = (FrameLayout) bindings[3];
        this.mTabMoveLine.setTag(null);
        this.menuImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // For example, the field starts at -1, this sets it to 0x2, and the first
            // executeBindings sees 0x2 and attaches all four listeners.
            mDirtyFlags = 0x2L;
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
        if (BindingIds.drawerViewModel == variableId) {
            setViewModel((DrawerVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DrawerVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings, so a new model causes a pass that only
            // reruns the stub bindings. The listeners already attached read this.viewModel when
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.drawerViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // closeImage goes to id 4 (onBookmarkClick), mTabLine to id 1 and mTabMoveLine to id 3
            // (both clickFirstChild), and menuImage to id 2 (onOutlineClick).
            ViewBindingAdapters.setOnClick(this.closeImage, mCallback4);
            ViewBindingAdapters.setOnClick(this.mTabLine, mCallback1);
            ViewBindingAdapters.setOnClick(this.mTabMoveLine, mCallback3);
            ViewBindingAdapters.setOnClick(this.menuImage, mCallback2);
        }
        // A stub's binding is null until the stub is inflated. Once present, it is executed on
        // every pass of this binding, whatever the dirty bits are.
        if (bookmarkStub.getBinding() != null) {
            executeBindingsOn(bookmarkStub.getBinding());
        }
        if (catalogStub.getBinding() != null) {
            executeBindingsOn(catalogStub.getBinding());
        }
    }

    @Override
    public final void onItemClick(int clickId, View callbackArg) {
        boolean viewModelJavaLangObjectNull = false;
        // The model is read at click time, and the clicked view is passed through to it. With no
        // model set, clicks do nothing.
        DrawerVM viewModel = this.viewModel;


        switch (clickId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickFirstChild(callbackArg);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onOutlineClick(callbackArg);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickFirstChild(callbackArg);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBookmarkClick(callbackArg);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so there is nothing to mark dirty.
        return false;
    }
}
