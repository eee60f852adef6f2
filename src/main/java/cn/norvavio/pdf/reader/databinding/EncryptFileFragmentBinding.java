package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.encryptfile.EncryptViewModel;

/**
 * Binding for layout/pdf_encrypt_file_fragment_layout; EncryptFileFragmentLayoutBinding fills it.
 */
public abstract class EncryptFileFragmentBinding extends ViewDataBinding {

    public final LinearLayout p;
    public final View k;
    public final TextInputLayout o;
    public final AppCompatEditText i;
    public final TextInputLayout n;
    public final AppCompatEditText h;
    public final AppCompatCheckBox e;
    public final TextInputLayout m;
    public final AppCompatEditText g;
    public final TextInputLayout l;
    public final AppCompatEditText f;
    public final AppCompatCheckBox d;
    public final TextView q;
    public final LinearLayout j;
    @Bindable
    protected EncryptViewModel viewModel;

    protected EncryptFileFragmentBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout p,
            View k,
            TextInputLayout o,
            AppCompatEditText i,
            TextInputLayout n,
            AppCompatEditText h,
            AppCompatCheckBox e,
            TextInputLayout m,
            AppCompatEditText g,
            TextInputLayout l,
            AppCompatEditText f,
            AppCompatCheckBox d,
            TextView q,
            LinearLayout j) {
        super(bindingComponent, root, localFieldCount);
        this.p = p;
        this.k = k;
        this.o = o;
        this.i = i;
        this.n = n;
        this.h = h;
        this.e = e;
        this.m = m;
        this.g = g;
        this.l = l;
        this.f = f;
        this.d = d;
        this.q = q;
        this.j = j;
    }

    public abstract void setViewModel(EncryptViewModel viewModel);

    public EncryptViewModel getViewModel() {
        return viewModel;
    }
}
