/*
 * Declares the views of an annotation group row (indicator and type icons, root layout, content,
 * mark, type and page texts, and a divider) plus the GroupViewHolder that the subclass binds the
 * row's clicks to. The constructor only stores the views it is given.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder;

public abstract class AnnotationGroupBinding extends ViewDataBinding {
  public final ImageView ivIndicator;

  public final ImageView ivAnnotationType;

  public final LinearLayout llRoot;

  public final TextView tvAnnotationContent;

  public final TextView tvAnnotationMark;

  public final TextView tvAnnotationType;

  public final TextView tvPageIndex;

  public final View viewDivider;

  /**
   * Set through setViewHolder in the subclass, which also marks it dirty and schedules a rebind;
   * the row's click listeners forward to this holder.
   */
  @Bindable
  protected GroupViewHolder mViewHolder;

  protected AnnotationGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndicator, ImageView ivAnnotationType, LinearLayout llRoot,
      TextView tvAnnotationContent, TextView tvAnnotationMark, TextView tvAnnotationType,
      TextView tvPageIndex, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndicator = ivIndicator;
    this.ivAnnotationType = ivAnnotationType;
    this.llRoot = llRoot;
    this.tvAnnotationContent = tvAnnotationContent;
    this.tvAnnotationMark = tvAnnotationMark;
    this.tvAnnotationType = tvAnnotationType;
    this.tvPageIndex = tvPageIndex;
    this.viewDivider = viewDivider;
  }

  public abstract void setViewHolder(GroupViewHolder mViewHolder);
}
