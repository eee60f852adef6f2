package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.transfer.ui.send.FailedFileItem;

/**
 * Binding of pdf_wifi_failed_file_item: the file name and a check box bound both ways to
 * item.selected.
 */
public class FailedFileItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView name;
    protected FailedFileItem mItem;

    public FailedFileItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private FailedFileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.name = (TextView) bindings[2];
        checkBox.setTag(null);
        name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Set by a new variable, invalidateAll or a watched field's change; cleared by executeBindings. */
    private boolean mDirty = true;

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setItem(FailedFileItem item) {
        this.mItem = item;
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        final FailedFileItem item = mItem;
        if (item == null) {
            return;
        }
        updateRegistration(0, item.selected);
        name.setText(item.getFile().getName());
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.selected.get());
        checkBox.setOnCheckedChangeListener((button, checked) -> item.selected.set(checked));
    }
}
