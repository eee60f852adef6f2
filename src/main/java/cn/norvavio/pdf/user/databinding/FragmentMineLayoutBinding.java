package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.user.modelview.MineFragmentModeView;

/**
 * Base class for the "me" tab binding (fragment_mine_layout). It holds the views MineFragment
 * uses directly and the bindable viewModel variable.
 */
public abstract class FragmentMineLayoutBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final ImageView userHeadIcon;
  @NonNull
  public final TextView recommendFriendsText;
  @NonNull
  public final Button upgradeButton;

  @Bindable
  protected MineFragmentModeView mViewModel;

  protected FragmentMineLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView userHeadIcon, TextView recommendFriendsText, Button upgradeButton) {
    super(bindingComponent, root, localFieldCount);
    this.userHeadIcon = userHeadIcon;
    this.recommendFriendsText = recommendFriendsText;
    this.upgradeButton = upgradeButton;
  }

  public abstract void setViewModel(@Nullable MineFragmentModeView viewModel);

  @Nullable
  public MineFragmentModeView getViewModel() {
    return mViewModel;
  }
}
