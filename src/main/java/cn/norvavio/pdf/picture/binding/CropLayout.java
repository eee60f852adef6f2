package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import cn.norvavio.pdf.picture.ui.ImageCropView;
import android.view.View;

/**
 * Binding of pdf_picture_edit_layout: the crop view over its content area and the bottom bar (close, the three mode buttons, save).
 */
public class CropLayout extends ViewDataBinding {
    public final View contentView;
    public final ImageCropView cropView;
    public final View bottomBar;
    public final View closeButton;
    public final View modeButtonNegative;
    public final View modeButtonZero;
    public final View modeButtonTwo;
    public final View saveButton;

    public CropLayout(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private CropLayout(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.contentView = (View) bindings[1];
        this.cropView = (ImageCropView) bindings[2];
        this.bottomBar = (View) bindings[3];
        this.closeButton = (View) bindings[4];
        this.modeButtonNegative = (View) bindings[5];
        this.modeButtonZero = (View) bindings[6];
        this.modeButtonTwo = (View) bindings[7];
        this.saveButton = (View) bindings[8];
        for (int i = 1; i < 9; i++) {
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
