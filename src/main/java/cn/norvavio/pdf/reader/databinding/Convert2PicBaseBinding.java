/*
 * Abstract base for the convert-to-picture preview binding. It keeps three views that its subclass
 * finds in the layout, plus a @Bindable view model that Convert2PicBindingImpl assigns and then
 * binds.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

public abstract class Convert2PicBaseBinding extends ViewDataBinding {

    // fields
    public final ImageView pageImage;
    public final ImageView closeIcon;
    public final LinearLayout contentLayout;
    /**
     * Only the subclass writes this field, in setViewModel, which then calls
     * notifyPropertyChanged(BR.viewModel) and asks for a rebind.
     */
    @Bindable
    protected Convert2PicPreviewVM viewModel;
    // end fields

    protected Convert2PicBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView pageImage,
            ImageView closeIcon,
            LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pageImage = pageImage;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(Convert2PicPreviewVM viewModel);
}
