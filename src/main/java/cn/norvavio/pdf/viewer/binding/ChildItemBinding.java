/*
 * Base binding for a child row that holds only a ChildViewHolder variable and no view fields;
 * subclasses supply setViewHolder.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.viewer.annotation.list.holder.ChildViewHolder;

public abstract class ChildItemBinding extends ViewDataBinding {
  @Bindable
  protected ChildViewHolder holder;

  protected ChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewHolder(ChildViewHolder mHolder);
}
