package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of pdf_picture_only_preview_layout: the toolbar over the picture pager.
 */
public class PdfPictureOnlyPreviewLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;
    public final ViewPager viewPager;

    public PdfPictureOnlyPreviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private PdfPictureOnlyPreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        for (int i = 1; i < 3; i++) {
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
