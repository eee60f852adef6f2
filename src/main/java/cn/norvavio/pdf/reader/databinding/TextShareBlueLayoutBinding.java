package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
 * Fills TextShareBlueBinding from layout/pdf_text_share_blue_layout: the root is slot 0, each view with an id takes the next slot,
 * and the user name (binding_5), date (binding_6) and QR code (binding_7) views follow.
 */
public class TextShareBlueLayoutBinding extends TextShareBlueBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container_layout, 1);
        viewIdMap.put(R.id.content_layout, 2);
        viewIdMap.put(R.id.content_text, 3);
        viewIdMap.put(R.id.user_name_layout, 4);
    }

    private final TextView userNameText;
    private final TextView dateText;
    private final ImageView qrImage;
    private long dirtyFlags = -1L;

    public TextShareBlueLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private TextShareBlueLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ScrollView) bindings[0],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.userNameText = (TextView) bindings[5];
        this.userNameText.setTag(null);
        this.dateText = (TextView) bindings[6];
        this.dateText.setTag(null);
        this.qrImage = (ImageView) bindings[7];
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
        String viewModelUserNameGet = null;
        String viewModelDate = null;
        Drawable viewModelQrDrawableGet = null;
        // 0x1 is the view model variable, 0x2 a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (viewModel.extraText != null) {
                    viewModelExtraTextGet = viewModel.extraText.get();
                }
                if (viewModel.userName != null) {
                    viewModelUserNameGet = viewModel.userName.get();
                }
                if (viewModel.yearMonthDash != null && viewModel.day != null) {
                    viewModelDate = viewModel.yearMonthDash.get() + viewModel.day.get();
                }
                if (viewModel.qrDrawable != null) {
                    viewModelQrDrawableGet = viewModel.qrDrawable.get();
                }
            }
            TextViewBindingAdapter.setText(this.contentText, viewModelExtraTextGet);
            // The user name row shows only with a user name, as the fragment's height fix expects.
            this.userNameLayout.setVisibility(TextUtils.isEmpty(viewModelUserNameGet) ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGet);
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            ImageViewBindingAdapter.setImageDrawable(this.qrImage, viewModelQrDrawableGet);
        }
    }
}
