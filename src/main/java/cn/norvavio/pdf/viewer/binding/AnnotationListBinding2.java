/*
 * Declares the view fields of an annotation list panel (two action icons, a container, a title,
 * the list and an empty-state text) plus the AnnotationListVM that the subclass binds its click
 * handlers to. The constructor only stores the views it is given.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;

public abstract class AnnotationListBinding2 extends ViewDataBinding {
  public final ImageView ivAction1;

  public final ImageView ivAction2;

  public final FrameLayout flContainer;

  public final ConstraintLayout clRoot;

  public final RecyclerView rvList;

  public final TextView tvEmptyTips;

  public final TextView tvTitle;

  /**
   * Replaced through setViewModel; the subclass reads this field at click time rather than keeping
   * its own reference.
   */
  @Bindable
  protected AnnotationListVM mViewModel;

  protected AnnotationListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAction1, ImageView ivAction2, FrameLayout flContainer, ConstraintLayout clRoot,
      RecyclerView rvList, TextView tvEmptyTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction1 = ivAction1;
    this.ivAction2 = ivAction2;
    this.flContainer = flContainer;
    this.clRoot = clRoot;
    this.rvList = rvList;
    this.tvEmptyTips = tvEmptyTips;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(AnnotationListVM mViewModel);
}
