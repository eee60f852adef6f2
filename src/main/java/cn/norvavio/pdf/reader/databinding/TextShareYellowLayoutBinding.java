package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.share.children.TSViewModel;

/**
 * Fills TextShareYellowBinding from layout/pdf_text_share_yellow_layout: the root is slot 0, each view with an id takes the next slot,
 * and the date (binding_3) and QR code (binding_4) views follow.
 */
public class TextShareYellowLayoutBinding extends TextShareYellowBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.content_view, 1);
        viewIdMap.put(R.id.text_view, 2);
    }

    private final TextView dateText;
    private final ImageView qrImage;
    private long dirtyFlags = -1L;

    public TextShareYellowLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private TextShareYellowLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ScrollView) bindings[0],
                (LinearLayout) bindings[1],
                (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.qrImage = (ImageView) bindings[4];
        this.qrImage.setTag(null);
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
            setViewModel((TSViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(TSViewModel viewModel) {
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
        TSViewModel viewModel = this.viewModel;
        String viewModelExtraTextGet = null;
        String viewModelDate = null;
        Drawable viewModelQrDrawableGet = null;
        // 0x1 is the view model variable, 0x2 a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (viewModel.extraText != null) {
                    viewModelExtraTextGet = viewModel.extraText.get();
                }
                if (viewModel.yearMonthDash != null && viewModel.day != null) {
                    viewModelDate = viewModel.yearMonthDash.get() + viewModel.day.get();
                }
                if (viewModel.qrDrawable != null) {
                    viewModelQrDrawableGet = viewModel.qrDrawable.get();
                }
            }
            TextViewBindingAdapter.setText(this.textView, viewModelExtraTextGet);
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            ImageViewBindingAdapter.setImageDrawable(this.qrImage, viewModelQrDrawableGet);
        }
    }
}
