package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.widget.TextView;
import cn.norvavio.pdf.picture.ui.ZoomViewPager;
import android.view.View;

/**
 * Binding of pdf_picture_preview_layout: the top bar with the page indicator, the pager, and the bottom bar (edit, rotate, delete).
 */
public class PreviewPageBinding extends ViewDataBinding {
    public final View topBar;
    public final TextView pageIndicator;
    public final View contentView;
    public final ZoomViewPager viewPager;
    public final View bottomBar;
    public final View editButton;
    public final View rotateButton;
    public final View deleteButton;

    public PreviewPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private PreviewPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.topBar = (View) bindings[1];
        this.pageIndicator = (TextView) bindings[2];
        this.contentView = (View) bindings[3];
        this.viewPager = (ZoomViewPager) bindings[4];
        this.bottomBar = (View) bindings[5];
        this.editButton = (View) bindings[6];
        this.rotateButton = (View) bindings[7];
        this.deleteButton = (View) bindings[8];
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
