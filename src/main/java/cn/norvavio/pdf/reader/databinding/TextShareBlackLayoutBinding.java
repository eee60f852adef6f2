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
 * Fills TSBaseBinding from layout/pdf_text_share_black_layout: the root is slot 0 and each view with an id takes the next slot.
 */
public class TextShareBlackLayoutBinding extends TSBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container_layout, 1);
        viewIdMap.put(R.id.title_text, 2);
        viewIdMap.put(R.id.icon_view, 3);
        viewIdMap.put(R.id.content_text, 4);
        viewIdMap.put(R.id.footer_text, 5);
        viewIdMap.put(R.id.count_text, 6);
    }

    private long dirtyFlags = -1L;

    public TextShareBlackLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private TextShareBlackLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ScrollView) bindings[0],
                (LinearLayout) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6]);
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
            ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelQrDrawableGet);
            TextViewBindingAdapter.setText(this.contentText, viewModelExtraTextGet);
            // The fragment watches the footer, so it is set after the text it measures.
            TextViewBindingAdapter.setText(this.footerText, viewModelDate);
        }
    }
}
