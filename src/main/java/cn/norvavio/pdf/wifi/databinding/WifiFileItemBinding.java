package cn.norvavio.pdf.wifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.wifi.transfer.ui.ReceivedFileVM;

/**
 * Binding of pdf_wifi_file_recycler_item: a transferred file's name, its state line and its progress.
 */
public class WifiFileItemBinding extends ViewDataBinding {
    public final TextView fileName;
    public final TextView subtitle;
    public final TextView progress;
    protected ReceivedFileVM mItem;

    public WifiFileItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private WifiFileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        ((View) bindings[0]).setTag(null);
        this.fileName = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        this.progress = (TextView) bindings[3];
        fileName.setTag(null);
        subtitle.setTag(null);
        progress.setTag(null);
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

    public void setItem(ReceivedFileVM item) {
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
        final ReceivedFileVM item = mItem;
        if (item == null) {
            return;
        }
        updateRegistration(0, item.fileName);
        updateRegistration(1, item.subtitle);
        updateRegistration(2, item.state);
        updateRegistration(3, item.waiting);
        updateRegistration(4, item.paused);
        fileName.setText(item.fileName.get());
        subtitle.setText(item.subtitle.get());
        // the line shows once the row has a result: waiting when the file went whole (setWaiting)
        // or, with running, failed or was never sent (begin, start); paused when a transfer that
        // broke off leaves a whole file (the receive list's updateItems)
        subtitle.setVisibility(item.waiting.get() || item.paused.get() ? View.VISIBLE : View.GONE);
        progress.setText(item.state.get() + "%");
    }
}
