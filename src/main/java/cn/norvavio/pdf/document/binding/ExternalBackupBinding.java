/*
 * Abstract binding base for a backup progress layout, exposing percent text, progress bar and
 * status text views, and a bindable ExternalBackupModel that subclasses must accept through
 * setBackupModel.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.pdf.document.fileBrowse.externalDocument.backup.ExternalBackupModel;

public abstract class ExternalBackupBinding extends ViewDataBinding {
  @Bindable
  protected ExternalBackupModel backupModel;

  public final TextView percentText;

  public final ProgressBar progressBar;

  public final TextView statusText;

  protected ExternalBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView percentText, ProgressBar progressBar, TextView titleView, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  public abstract void setBackupModel(ExternalBackupModel backupModel);
}
