package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.compress.CompressVM;

/**
 * Fills CompressLayoutBinding from layout/pdf_compress_layout: the root is slot 0, each view with an id takes the next slot,
 * and the compress button (binding_9) follows.
 */
public class PdfCompressLayoutBinding extends CompressLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.back_button, 2);
        viewIdMap.put(R.id.high_quality, 3);
        viewIdMap.put(R.id.normal_quality, 4);
        viewIdMap.put(R.id.low_quality, 5);
        viewIdMap.put(R.id.share_button, 6);
        viewIdMap.put(R.id.open_button, 7);
        viewIdMap.put(R.id.bottom_bar, 8);
    }

    private final TextView compressButton;
    private long dirtyFlags = -1L;

    public PdfCompressLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private PdfCompressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (LinearLayout) bindings[8]);
        ((View) bindings[0]).setTag(null);
        this.compressButton = (TextView) bindings[9];
        this.compressButton.setTag(null);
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
            setViewModel((CompressVM) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(CompressVM viewModel) {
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
        final CompressVM viewModel = this.viewModel;
        if (dirtyFlags != 0) {
            highQuality.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.selectHighQuality(v);
                }
            });
            normalQuality.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.selectNormalQuality(v);
                }
            });
            lowQuality.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.selectLowQuality(v);
                }
            });
            // The chosen level's file is saved as a copy, which share and open then use.
            compressButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.exportCurrent();
                }
            });
            shareButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.shareResult(v);
                }
            });
            openButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.openResult(v);
                }
            });
        }
    }
}
