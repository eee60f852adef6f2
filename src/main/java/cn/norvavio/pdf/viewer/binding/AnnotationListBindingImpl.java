/*
 * Routes the two action icons of the annotation list panel to AnnotationListVM. Each icon gets a
 * BindingClickListener carrying its own flag, and onItemClick maps flag 1 to closePanel and flag 2
 * to showFilterPopup with the clicked view. Setting the view model raises dirty bit 0x1 and
 * schedules a rebind. executeBindings acts only on bit 0x2, the full rebind from invalidateAll,
 * because the callbacks are fixed objects.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

@SuppressWarnings("all")
public class AnnotationListBindingImpl extends AnnotationListBinding2 implements BindingClickListener.BindingClickHandler {

    /**
     * Maps layout ids to slots 4 to 7 of the array mapBindings fills; the private constructor
     * reads slots 0 to 7 by these numbers.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rl_title, 4);
        VIEW_IDS.put(R.id.tv_title, 5);
        VIEW_IDS.put(R.id.rv_list, 6);
        VIEW_IDS.put(R.id.tv_empty_tips, 7);
    }

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind; starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout llRoot;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    public AnnotationListBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setViewModel(cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.listViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full rebind attaches the listeners. They read mViewModel when clicked, so a new
        // view model takes effect without attaching them again.
        if ((dirtyFlags & 0x2L) != 0) {
                    ViewBindingAdapters.setOnClick(this.ivAction1, mCallback1);
                    ViewBindingAdapters.setOnClick(this.ivAction2, mCallback2);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BindingIds.listViewModel :
                setViewModel((cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Both callbacks are created before invalidateAll, so the first executeBindings has them ready
     * to attach.
     */
    private AnnotationListBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[2],
                (android.widget.FrameLayout) bindings[3],
                (android.support.constraint.ConstraintLayout) bindings[4],
                (android.support.v7.widget.RecyclerView) bindings[6],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[5]
        );
        this.ivAction1.setTag(null);
        this.ivAction2.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.flContainer.setTag(null);
        setRootTag(root);
        this.mCallback1 = new BindingClickListener(this, 1);
        this.mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Reads mViewModel at click time. A null model makes either click do nothing, and an unknown
     * flag is ignored.
     */
    @Override
    public final void onItemClick(int flag, android.view.View view) {
        switch (flag) {
            case 1 :
            {
                AnnotationListVM viewModel = mViewModel;
                boolean ViewModelNotNull = (viewModel) != (null);
                if (ViewModelNotNull) {
                    viewModel.closePanel();
                }
                break;
            }
            case 2 :
            {
                AnnotationListVM viewModel = mViewModel;
                boolean ViewModelNotNull = (viewModel) != (null);
                if (ViewModelNotNull) {
                    viewModel.showFilterPopup(view);
                }
                break;
            }
        }
    }
}
