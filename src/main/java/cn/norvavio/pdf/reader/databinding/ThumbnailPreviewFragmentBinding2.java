package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewVM;

/**
 * Fills ThumbnailPreviewFragmentBinding from layout/pdf_thumbnail_preview_fragment: the root is slot 0 and each view with an id takes the next slot.
 */
public class ThumbnailPreviewFragmentBinding2 extends ThumbnailPreviewFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.back_button, 2);
        viewIdMap.put(R.id.column_icon, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }

    private long dirtyFlags = -1L;

    public ThumbnailPreviewFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ThumbnailPreviewFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (RecyclerView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ThumbnailPreviewVM) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(ThumbnailPreviewVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ThumbnailPreviewVM viewModel = this.viewModel;
        if (dirtyFlags != 0) {
            backButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.goBack();
                }
            });
            columnIcon.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onColumnClicked();
                }
            });
        }
    }
}
