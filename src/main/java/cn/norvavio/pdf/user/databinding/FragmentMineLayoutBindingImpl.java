package cn.norvavio.pdf.user.databinding;

import android.databinding.Observable;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.modelview.MineFragmentModeView;

/**
 * Binds fragment_mine_layout to a MineFragmentModeView: slots 1-19 are the tagged views (binding_N),
 * 20 and 21 the views mapped by id. Eleven observable fields of the model are registered (local ids
 * 0-10); a change of any of them, or a new model, rebinds the whole screen.
 */
public class FragmentMineLayoutBindingImpl extends FragmentMineLayoutBinding {

  /** Variable id of "viewModel" (cn.norvavio.pdf.user.DataBinderMapperImpl's key 3). */
  private static final int BR_VIEW_MODEL = 3;

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_head_icon, 20);
    sViewsWithIds.put(R.id.recommend_friends_text, 21);
  }

  @NonNull
  private final TextView mUserName;
  @NonNull
  private final TextView mLoginHint;
  @NonNull
  private final TextView mMemberTag;
  @NonNull
  private final TextView mMaturityText;
  @NonNull
  private final TextView mCloudSpace;
  @NonNull
  private final TextView mCloudBadge;
  @NonNull
  private final TextView mMemberTime;
  @NonNull
  private final View mDebugRow;
  /** Views whose click calls the model: slot index -> view. */
  private final View[] mClickViews;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMineLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentMineLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 11, (ImageView) bindings[20], (TextView) bindings[21], (Button) bindings[19]);
    mUserName = (TextView) bindings[1];
    mLoginHint = (TextView) bindings[2];
    mMemberTag = (TextView) bindings[3];
    mMaturityText = (TextView) bindings[4];
    mCloudSpace = (TextView) bindings[5];
    mCloudBadge = (TextView) bindings[6];
    mMemberTime = (TextView) bindings[8];
    mDebugRow = (View) bindings[17];
    mClickViews = new View[19];
    for (int i = 1; i <= 19; i++) {
      View view = (View) bindings[i];
      view.setTag(null);
      if (i == 7 || (i >= 9 && i <= 18)) {
        mClickViews[i] = view;
        final int index = i;
        view.setOnClickListener(v -> onClick(index, v));
      }
    }
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private void onClick(int index, View view) {
    MineFragmentModeView viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    switch (index) {
      case 7: viewModel.onClickMemberCenter(view); break;
      case 9: viewModel.onClickVip(view); break;
      case 10: viewModel.onClickFont(view); break;
      case 11: viewModel.onClickShare(view); break;
      case 12: viewModel.onClickFeedback(view); break;
      case 13: viewModel.onClickSettings(view); break;
      case 14: viewModel.onClickAbout(view); break;
      case 15: viewModel.onClickTerms(view); break;
      case 16: viewModel.onClickPrivacy(view); break;
      case 17: viewModel.onClickDebug(view); break;
      case 18: viewModel.onClickClose(view); break;
      default: break;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR_VIEW_MODEL == variableId) {
      setViewModel((MineFragmentModeView) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable MineFragmentModeView viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR_VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    MineFragmentModeView viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    Observable[] fields = {viewModel.trialTimeText, viewModel.showLoginHint, viewModel.showMemberTag,
        viewModel.maturityText, viewModel.showMembership, viewModel.titleText, viewModel.badgeCount,
        viewModel.memberTimeText, viewModel.isMember, viewModel.releaseBuild, viewModel.showFreeTrial};
    for (int i = 0; i < fields.length; i++) {
      updateRegistration(i, fields[i]);
    }
    TextViewBindingAdapter.setText(mUserName, viewModel.trialTimeText.get());
    mLoginHint.setVisibility(viewModel.showLoginHint.get() ? View.VISIBLE : View.GONE);
    mMemberTag.setVisibility(viewModel.showMemberTag.get() ? View.VISIBLE : View.GONE);
    TextViewBindingAdapter.setText(mMaturityText, viewModel.maturityText.get());
    mMaturityText.setVisibility(viewModel.showMembership.get() ? View.VISIBLE : View.GONE);
    TextViewBindingAdapter.setText(mCloudSpace, viewModel.titleText.get());
    Integer badgeValue = viewModel.badgeCount.get();
    int badge = badgeValue == null ? 0 : badgeValue;
    TextViewBindingAdapter.setText(mCloudBadge, badge > 0 ? badge + "%" : null);
    TextViewBindingAdapter.setText(mMemberTime, viewModel.memberTimeText.get());
    mMemberTime.setVisibility(viewModel.isMember.get() ? View.VISIBLE : View.GONE);
    mDebugRow.setVisibility(safeUnbox(viewModel.releaseBuild.get()) ? View.VISIBLE : View.GONE);
    upgradeButton.setVisibility(safeUnbox(viewModel.showFreeTrial.get()) ? View.VISIBLE : View.GONE);
  }
}
