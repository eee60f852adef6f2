/*
 * Base for the main screen binding. It holds the four radio buttons, the toolbar and the pager as
 * final fields, each set once in the constructor. The constructor also receives the radio group
 * and the radio line view but stores neither, so this type gives no field access to them. The
 * argument order is the one that ActivityMainBinding's casts follow.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager;

public abstract class MainBinding extends ViewDataBinding {
  public final AppCompatRadioButton radioFirst;

  public final AppCompatRadioButton radioSecond;

  public final AppCompatRadioButton radioThird;

  public final AppCompatRadioButton radioFourth;

  public final KSToolbar toolbar;

  public final PDFViewPager pager;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup, AppCompatRadioButton radioFirst, AppCompatRadioButton radioSecond,
      AppCompatRadioButton radioThird, AppCompatRadioButton radioFourth, KSToolbar toolbar,
      View radioLine, PDFViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.radioFourth = radioFourth;
    this.toolbar = toolbar;
    this.pager = pager;
  }
}
