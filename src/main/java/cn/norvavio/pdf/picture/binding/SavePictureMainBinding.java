package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding of pdf_picture_save_picture_main_layout: back and add buttons, the picture grid or the
 * empty view, and the save bar.
 */
public class SavePictureMainBinding extends ViewDataBinding {
    public final View backButton;
    public final View addPicture;
    public final View emptyView;
    public final RecyclerView recyclerView;
    public final View contentView;
    public final View saveButton;

    public SavePictureMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private SavePictureMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.backButton = (View) bindings[1];
        this.addPicture = (View) bindings[2];
        this.contentView = (View) bindings[3];
        this.emptyView = (View) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.saveButton = (View) bindings[6];
        for (int i = 1; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
