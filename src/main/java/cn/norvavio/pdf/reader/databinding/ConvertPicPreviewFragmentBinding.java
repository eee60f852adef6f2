package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;

/**
 * Fills Convert2PicPreviewBinding from layout/pdf_convert_pic_preview_fragment: the root is slot 0 and each view with an id takes the next slot.
 */
public class ConvertPicPreviewFragmentBinding extends Convert2PicPreviewBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.bar_layout, 1);
        viewIdMap.put(R.id.back_button, 2);
        viewIdMap.put(R.id.output_text, 3);
        viewIdMap.put(R.id.page_select_text, 4);
        viewIdMap.put(R.id.popup_anchor, 5);
        viewIdMap.put(R.id.preview_recycler, 6);
        viewIdMap.put(R.id.model_layout, 7);
        viewIdMap.put(R.id.model_text, 8);
        viewIdMap.put(R.id.model_recycler, 9);
        viewIdMap.put(R.id.card_layout, 10);
        viewIdMap.put(R.id.card_text, 11);
        viewIdMap.put(R.id.qr_code_check, 12);
        viewIdMap.put(R.id.file_name_check, 13);
        viewIdMap.put(R.id.share_button, 14);
    }

    private long dirtyFlags = -1L;

    public ConvertPicPreviewFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private ConvertPicPreviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[5],
                (KRecyclerView) bindings[6],
                (LinearLayout) bindings[7],
                (TextView) bindings[8],
                (RecyclerView) bindings[9],
                (LinearLayout) bindings[10],
                (TextView) bindings[11],
                (CheckBox) bindings[12],
                (CheckBox) bindings[13],
                (TextView) bindings[14]);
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
            setViewModel((Convert2PicPreviewVM) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(Convert2PicPreviewVM viewModel) {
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
        final Convert2PicPreviewVM viewModel = this.viewModel;
        if (dirtyFlags != 0) {
            backButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onBackClicked();
                }
            });
            outputText.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onSelectionClicked();
                }
            });
            pageSelectText.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onConvertClicked();
                }
            });
            modelText.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onModelClicked();
                }
            });
            cardText.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onCardClicked();
                }
            });
            shareButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onShareClicked();
                }
            });
        }
    }
}
