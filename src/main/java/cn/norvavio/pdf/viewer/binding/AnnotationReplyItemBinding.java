/*
 * Abstract binding for a reply row that exposes its icon, text views and divider as public fields
 * and holds a bindable ChildViewHolder, which subclasses set through setViewHolder.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.annotation.list.holder.ChildViewHolder;

public abstract class AnnotationReplyItemBinding extends ViewDataBinding {
  public final ImageView annotationTypeIcon;
  public final TextView annotationTypeText;
  public final TextView replyContentText;
  public final TextView replyMarkText;
  public final View divideLine;
  /**
   * Read by subclasses when a click arrives; null until setViewHolder runs.
   */
  @Bindable
  protected ChildViewHolder mViewHolder;

  /**
   * The first ImageView argument is accepted but not stored; only the second becomes
   * annotationTypeIcon.
   */
  protected AnnotationReplyItemBinding(Object bindingComponent, View root,
      int localFieldCount, ImageView imageView, ImageView annotationTypeIcon,
      TextView annotationTypeText, TextView replyContentText, TextView replyMarkText,
      View divideLine) {
    super(bindingComponent, root, localFieldCount);
    this.annotationTypeIcon = annotationTypeIcon;
    this.annotationTypeText = annotationTypeText;
    this.replyContentText = replyContentText;
    this.replyMarkText = replyMarkText;
    this.divideLine = divideLine;
  }

  public abstract void setViewHolder(ChildViewHolder childViewHolder);
}
