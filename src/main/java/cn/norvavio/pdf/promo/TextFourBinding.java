/*
 * Base for the four-text layouts, portrait and landscape, storing each AppCompatTextView in a
 * final field set once in the constructor. Both subclasses pass slots 1, 4, 2 and 3 as first to
 * fourth, so the fields follow names, not slot numbers.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public abstract class TextFourBinding extends ViewDataBinding {
  public final AppCompatTextView textFirst;

  public final AppCompatTextView textSecond;

  public final AppCompatTextView textThird;

  public final AppCompatTextView textFourth;

  protected TextFourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textFirst, AppCompatTextView textSecond, AppCompatTextView textThird,
      AppCompatTextView textFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }
}
