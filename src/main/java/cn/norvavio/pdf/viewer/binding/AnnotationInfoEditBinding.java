/*
 * Declares the views and the bindable AnnotationInfoEditVM for the annotation info edit layout. A
 * subclass fills these fields from the inflated layout and supplies the variable setter.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AnnotationInfoEditBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText contentEdit;
    @NonNull
    public final android.widget.ImageView iconImage;
    // variables
    @Bindable
    protected cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel;
    @NonNull
    public final android.widget.TextView cancelText;
    @NonNull
    public final android.widget.TextView saveText;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * localFieldCount is the number of observable slots the subclass registers. The views are
     * stored as handed in, in the order the subclass takes them from its binding slots.
     */
    protected AnnotationInfoEditBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.EditText contentEdit
        , android.widget.ImageView iconImage
        , android.support.constraint.ConstraintLayout rlTitle
        , android.widget.TextView saveText
        , android.widget.TextView cancelText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.contentEdit = contentEdit;
        this.iconImage = iconImage;
        this.saveText = saveText;
        this.cancelText = cancelText;
    }
    /**
     * The shown implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel);
}
