package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.encryptfile.EncryptViewModel;

/**
 * Fills EncryptFileFragmentBinding from layout/pdf_encrypt_file_fragment_layout: the root is slot 0, each view with an id takes the next slot, and the back button is tagged binding_15.
 */
public class EncryptFileFragmentLayoutBinding extends EncryptFileFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.encrypt_p, 1);
        viewIdMap.put(R.id.encrypt_k, 2);
        viewIdMap.put(R.id.encrypt_o, 3);
        viewIdMap.put(R.id.encrypt_i, 4);
        viewIdMap.put(R.id.encrypt_n, 5);
        viewIdMap.put(R.id.encrypt_h, 6);
        viewIdMap.put(R.id.encrypt_e, 7);
        viewIdMap.put(R.id.encrypt_m, 8);
        viewIdMap.put(R.id.encrypt_g, 9);
        viewIdMap.put(R.id.encrypt_l, 10);
        viewIdMap.put(R.id.encrypt_f, 11);
        viewIdMap.put(R.id.encrypt_d, 12);
        viewIdMap.put(R.id.encrypt_q, 13);
        viewIdMap.put(R.id.encrypt_j, 14);
    }

    private long dirtyFlags = -1L;
    private final View mboundView15;

    public EncryptFileFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }

    private EncryptFileFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (View) bindings[2],
                (TextInputLayout) bindings[3],
                (AppCompatEditText) bindings[4],
                (TextInputLayout) bindings[5],
                (AppCompatEditText) bindings[6],
                (AppCompatCheckBox) bindings[7],
                (TextInputLayout) bindings[8],
                (AppCompatEditText) bindings[9],
                (TextInputLayout) bindings[10],
                (AppCompatEditText) bindings[11],
                (AppCompatCheckBox) bindings[12],
                (TextView) bindings[13],
                (LinearLayout) bindings[14]);
        ((View) bindings[0]).setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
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
            setViewModel((EncryptViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(EncryptViewModel viewModel) {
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
        final EncryptViewModel viewModel = this.viewModel;
        if (dirtyFlags != 0) {
            q.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.applyPassword();
                }
            });
            mboundView15.setOnClickListener(viewModel == null ? null : v -> viewModel.cancel());
        }
    }
}
