package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
 * and the compress button (binding_9) follows, then the status, estimate and saved size texts (binding_10 to binding_13).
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
    private final TextView statusText;
    private final TextView estimateText;
    private final TextView sizeNumberText;
    private final TextView sizeUnitText;
    private long dirtyFlags = -1L;

    public PdfCompressLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private PdfCompressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields: the mode, the status, the estimate, the saved size's number and unit, and finished.
        super(bindingComponent, root, 6,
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
        this.statusText = (TextView) bindings[10];
        this.statusText.setTag(null);
        this.estimateText = (TextView) bindings[11];
        this.estimateText.setTag(null);
        this.sizeNumberText = (TextView) bindings[12];
        this.sizeNumberText.setTag(null);
        this.sizeUnitText = (TextView) bindings[13];
        this.sizeUnitText.setTag(null);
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
        // Any change of a watched observable rebinds the texts and the chosen level.
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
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
            updateRegistration(0, viewModel == null ? null : viewModel.mode);
            updateRegistration(1, viewModel == null ? null : viewModel.statusText);
            updateRegistration(2, viewModel == null ? null : viewModel.estimateSize);
            updateRegistration(3, viewModel == null ? null : viewModel.sizeNumber);
            updateRegistration(4, viewModel == null ? null : viewModel.sizeUnit);
            updateRegistration(5, viewModel == null ? null : viewModel.finished);
            // Share and open act on the saved copy: they show once CompressVM has finished saving it.
            int copySaved = viewModel != null && viewModel.finished.get() ? View.VISIBLE : View.GONE;
            shareButton.setVisibility(copySaved);
            openButton.setVisibility(copySaved);
            int mode = viewModel == null ? Integer.MIN_VALUE : viewModel.mode.get();
            // Modes: 2 high, 0 normal, 1 low.
            highQuality.setSelected(mode == 2);
            normalQuality.setSelected(mode == 0);
            lowQuality.setSelected(mode == 1);
            TextViewBindingAdapter.setText(statusText, viewModel == null ? null : viewModel.statusText.get());
            TextViewBindingAdapter.setText(estimateText, viewModel == null ? null : viewModel.estimateSize.get());
            TextViewBindingAdapter.setText(sizeNumberText, viewModel == null ? null : viewModel.sizeNumber.get());
            TextViewBindingAdapter.setText(sizeUnitText, viewModel == null ? null : viewModel.sizeUnit.get());
        }
        if ((dirtyFlags & 3L) != 0) {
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
