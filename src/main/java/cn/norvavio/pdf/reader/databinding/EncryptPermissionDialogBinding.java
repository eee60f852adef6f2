package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for layout/pdf_encrypt_file_dialog_layout; EncryptFileDialogLayoutBinding fills it.
 */
public abstract class EncryptPermissionDialogBinding extends ViewDataBinding {

    public final SwitchCompat c;
    public final TextView d;
    public final TextView e;

    protected EncryptPermissionDialogBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            SwitchCompat c,
            TextView d,
            TextView e) {
        super(bindingComponent, root, localFieldCount);
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
