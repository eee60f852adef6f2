package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for a document row: icon, name, date line, favorite and select boxes and up to three
 * label boxes.
 */
public abstract class CheckableItemBindingBase extends ViewDataBinding {
  public final CheckBox favoriteCheckBox;

  public final CheckBox selectCheckBox;

  public final ImageView fileIcon;

  public final CheckBox labelFirst;

  public final LinearLayout labelLayout;

  public final CheckBox labelSecond;

  public final CheckBox labelThird;

  public final FrameLayout right;

  public final TextView radarText;

  public final TextView fileName;

  protected CheckableItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox favoriteCheckBox, CheckBox selectCheckBox, ImageView fileIcon, CheckBox labelFirst,
      LinearLayout labelLayout, CheckBox labelSecond, CheckBox labelThird, FrameLayout right,
      TextView radarText, TextView fileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteCheckBox = favoriteCheckBox;
    this.selectCheckBox = selectCheckBox;
    this.fileIcon = fileIcon;
    this.labelFirst = labelFirst;
    this.labelLayout = labelLayout;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.right = right;
    this.radarText = radarText;
    this.fileName = fileName;
  }
}
