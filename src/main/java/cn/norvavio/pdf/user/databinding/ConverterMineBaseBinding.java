/*
 * Declares the abstract base of a data binding that exposes four views (actionText, titleText,
 * iconImage, subtitleText) and a bindable ConverterMineFragmentModelView reference. A concrete
 * subclass finds the views in its inflated layout and passes them to the constructor. The subclass
 * also implements setViewModel, which decides how a new model reaches the views.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.user.modelview.ConverterMineFragmentModelView;

public abstract class ConverterMineBaseBinding extends android.databinding.ViewDataBinding {
  // views
  @NonNull
  public final TextView actionText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView subtitleText;

  // variables
  @Bindable
  protected ConverterMineFragmentModelView viewModel;

  /**
   * The four views arrive already cast by the subclass. localFieldCount is the number of
   * observable slots the subclass later registers; ConverterMineBinding passes 5, one per model
   * field it watches.
   */
  protected ConverterMineBaseBinding(Object bindingComponent,
      View root, int localFieldCount
        ,TextView actionText
        ,TextView titleText
        ,ImageView iconImage
        ,TextView subtitleText
      ) {
    super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
  }

  /**
   * The one implementation shown stores the model, marks it dirty and requests a rebind, so views
   * change only when executeBindings runs and not during this call.
   */
  public abstract void setViewModel(@Nullable ConverterMineFragmentModelView viewModel);

}
