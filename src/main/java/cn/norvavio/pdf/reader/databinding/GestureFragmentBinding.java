package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.gesture.DrawableLayout;
import cn.norvavio.pdf.reader.shell.gesture.GestureVM;

/**
 * Binding for layout/pdf_gesture_fragment.
 */
public class GestureFragmentBinding extends ViewDataBinding {

    public final DrawableLayout drawableLayout;
    public final LinearLayout bottomBar;
    public final ImageView prevButton;
    public final ImageView nextButton;
    @Bindable
    protected GestureVM viewModel;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.drawable_layout, 1);
        viewIdMap.put(R.id.bottom_bar, 2);
        viewIdMap.put(R.id.prev_button, 3);
        viewIdMap.put(R.id.next_button, 4);
    }

    private long dirtyFlags = -1L;

    public GestureFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private GestureFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.drawableLayout = (DrawableLayout) bindings[1];
        this.bottomBar = (LinearLayout) bindings[2];
        this.prevButton = (ImageView) bindings[3];
        this.nextButton = (ImageView) bindings[4];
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
            setViewModel((GestureVM) variable);
        } else {
            return false;
        }
        return true;
    }

    public GestureVM getViewModel() {
        return viewModel;
    }

    public void setViewModel(GestureVM viewModel) {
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
        final GestureVM viewModel = this.viewModel;
        if (dirtyFlags != 0) {
            prevButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.prevPage();
                }
            });
            nextButton.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.nextPage();
                }
            });
        }
    }
}
