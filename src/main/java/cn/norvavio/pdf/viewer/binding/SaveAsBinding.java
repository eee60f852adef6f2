/*
 * Declares the views of the save-as screen (a save text, content layout, toolbar, change-path and
 * title texts, a document text and a path edit field) and the SaveAsViewModel that the subclass
 * observes to drive them. The fields are set once in the constructor.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.viewer.save.SaveAsViewModel;

public abstract class SaveAsBinding extends ViewDataBinding {
  public final TextView tvSave;

  public final LinearLayout llContent;

  public final KSToolbar toolbar;

  public final TextView tvChangePath;

  public final TextView tvDiverTitle;

  public final TextView tvDocument;

  public final EditText etPath;

  /**
   * setViewModel in the subclass stores it and raises dirty bit 0x10, which is in every read mask,
   * so all four observables are re-read.
   */
  @Bindable
  protected SaveAsViewModel mViewModel;

  protected SaveAsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSave, LinearLayout llContent, KSToolbar toolbar, TextView tvChangePath,
      TextView tvDiverTitle, TextView tvDocument, EditText etPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSave = tvSave;
    this.llContent = llContent;
    this.toolbar = toolbar;
    this.tvChangePath = tvChangePath;
    this.tvDiverTitle = tvDiverTitle;
    this.tvDocument = tvDocument;
    this.etPath = etPath;
  }

  public abstract void setViewModel(SaveAsViewModel mViewModel);
}
