package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.settings.SettingViewModel;
import cn.norvavio.pdf.document.widget.SettingSwitchLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding for the document settings screen: toolbar, cloud account section, label switch and the
 * sync switches.
 */
public abstract class SettingBinding extends ViewDataBinding {
  @Bindable
  protected SettingViewModel viewModel;

  public final TextView title;

  public final RelativeLayout container;

  public final SettingBinding2 cloudListItem;

  public final TextView cloudSection;

  public final RelativeLayout switchContainer;

  public final SwitchCompat switchButton;

  public final SettingSwitchLayout firstSwitch;

  public final SettingSwitchLayout secondSwitch;

  public final KSToolbar toolbar;

  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RelativeLayout container, SettingBinding2 cloudListItem, TextView cloudSection,
      RelativeLayout switchContainer, SwitchCompat switchButton, SettingSwitchLayout firstSwitch,
      SettingSwitchLayout secondSwitch, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
    this.cloudListItem = cloudListItem;
    setContainedBinding(this.cloudListItem);
    this.cloudSection = cloudSection;
    this.switchContainer = switchContainer;
    this.switchButton = switchButton;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(SettingViewModel viewModel);
}
