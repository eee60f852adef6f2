/*
 * Abstract binding for a group row exposing three action text views and a bindable
 * GroupViewHolder, which the subclass sets through setGroupViewHolder and calls on clicks.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder;

public abstract class GroupItemBinding extends ViewDataBinding {
  public final TextView thirdActionText;
  public final TextView firstActionText;
  public final TextView secondActionText;
  @Bindable
  protected GroupViewHolder mGroupViewHolder;

  /**
   * Arguments go to third, first and second in that order, matching how the subclass passes slots
   * 3, 1 and 2.
   */
  protected GroupItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView thirdActionText, TextView firstActionText, TextView secondActionText) {
    super(bindingComponent, root, localFieldCount);
    this.thirdActionText = thirdActionText;
    this.firstActionText = firstActionText;
    this.secondActionText = secondActionText;
  }

  public abstract void setGroupViewHolder(GroupViewHolder groupViewHolder);
}
