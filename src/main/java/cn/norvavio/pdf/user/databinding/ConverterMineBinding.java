/*
 * Binds a ConverterMineFragmentModelView to a scrolling layout of text rows, images and clickable
 * sections, and keeps the views in step with five observable model fields. Changes arrive through
 * setViewModel, setVariable or onFieldChange; each only ORs bits into dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the instance lock and updates
 * just the views whose bits are set. Model-bound click handlers are cached listener objects that
 * are re-pointed at the current model on each model change. Two IndexedClickListener instances
 * instead come back through onItemClick and read the model at click time.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.UserConstants;
import cn.norvavio.pdf.user.listener.IndexedClickListener;
import cn.norvavio.pdf.user.modelview.ConverterMineFragmentModelView;

public class ConverterMineBinding extends ConverterMineBaseBinding implements IndexedClickListener.ItemClickCallback {

    // views
    @NonNull
    private final ScrollView scrollContainer;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final LinearLayout vipLayout;
    @NonNull
    private final LinearLayout settingsLayout;
    @NonNull
    private final LinearLayout accountLayout;
    @NonNull
    private final LinearLayout logoutLayout;
    @NonNull
    private final LinearLayout shareLayout;
    @NonNull
    private final LinearLayout cardLayout;
    @NonNull
    private final ImageView arrowImage;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView badgeText;
    @NonNull
    private final LinearLayout cloudLayout;
    @NonNull
    private final LinearLayout helpLayout;

    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;

    /**
     * No included layouts are declared. viewIndexMap gives explicit array slots to view ids for
     * mapBindings.
     */
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexMap;

    // local field ids of the observed model fields
    private static final int LISTISVERIFICATEFLAG_MFLAGS = 0;
    private static final int LISTISEXPANDED_MFLAGS = 3;
    private static final int LISTISISDESCRIPTION_MFLAGS = 4;
    private static final int LISTISTITLE_MFLAGS = 1;
    private static final int LISTISTMEMBERTIME_MFLAGS = 2;

    // bindings (cached)
    private ActionClickListener cachedActionListener;
    private AccountClickListener cachedAccountListener;
    private BadgeClickListener cachedBadgeListener;
    private SettingsClickListener cachedSettingsListener;
    private ShareLayoutClickListener cachedShareLayoutListener;
    private VipClickListener cachedVipListener;
    private CloudClickListener cachedCloudListener;
    private HelpClickListener cachedHelpListener;
    private HeaderClickListener cachedHeaderListener;

    /**
     * Pending-work bits: 0x1 isMember, 0x2 memberTimeText, 0x4 subtitle, 0x8 showMemberBadge, 0x10
     * maturityText, 0x20 view model replaced, 0x40 full rebind. The initial -1 is overwritten by
     * invalidateAll in the constructor. Every read and write is synchronized on this.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;

        viewIndexMap = new SparseIntArray();
        // R.id.user_header goes to slot 17 of the 18-slot array. The private constructor hands
        // that slot to the base class as iconImage.
        viewIndexMap.put(R.id.user_header, 17);
    }

    public ConverterMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // mapBindings fills an 18-slot array from the inflated root. The private constructor casts
        // slots by fixed index, so the indices and view types must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIndexMap));
    }

    private ConverterMineBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Five local fields match the five updateRegistration slots used in executeBindings. Slots
        // 9, 5, 17 and 3 become the base class's actionText, titleText, iconImage and
        // subtitleText.
        super(bindingComponent, root, 5,
                (TextView) bindings[9], (TextView) bindings[5], (ImageView) bindings[17], (TextView) bindings[3]);
        scrollContainer = (ScrollView) bindings[0];
        scrollContainer.setTag(null);
        headerLayout = (LinearLayout) bindings[1];
        headerLayout.setTag(null);
        nameText = (TextView) bindings[10];
        nameText.setTag(null);
        vipLayout = (LinearLayout) bindings[11];
        vipLayout.setTag(null);
        settingsLayout = (LinearLayout) bindings[12];
        settingsLayout.setTag(null);
        accountLayout = (LinearLayout) bindings[13];
        accountLayout.setTag(null);
        logoutLayout = (LinearLayout) bindings[14];
        logoutLayout.setTag(null);
        shareLayout = (LinearLayout) bindings[15];
        shareLayout.setTag(null);
        cardLayout = (LinearLayout) bindings[16];
        cardLayout.setTag(null);
        arrowImage = (ImageView) bindings[2];
        arrowImage.setTag(null);
        hintText = (TextView) bindings[4];
        hintText.setTag(null);
        badgeText = (TextView) bindings[6];
        badgeText.setTag(null);
        cloudLayout = (LinearLayout) bindings[7];
        cloudLayout.setTag(null);
        helpLayout = (LinearLayout) bindings[8];
        helpLayout.setTag(null);
        // The three base-class views also have their tags cleared; iconImage (slot 17) is left as
        // it is.
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new IndexedClickListener(this, 1);
        secondClickListener = new IndexedClickListener(this, 2);
        // Ends construction with everything marked dirty, so the first executeBindings fills every
        // view and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 alone satisfies every mask tested in
            // executeBindings and so covers any other pending bits.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits set by field callbacks that have not
            // been bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the id UserConstants.STATE_ACTIVE is accepted, and the variable is cast to
        // ConverterMineFragmentModelView. Any other id returns false and leaves the binding
        // untouched.
        if (UserConstants.STATE_ACTIVE == variableId) {
            setViewModel((ConverterMineFragmentModelView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConverterMineFragmentModelView ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 makes the next executeBindings re-read all five observables from the new
            // model, re-register them and re-point the nine cached listeners. A null model leaves
            // texts null and listeners null.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(UserConstants.STATE_ACTIVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each cast matches the
        // observable type stored in that slot by executeBindings. Unknown slots return false.
        switch (localFieldId) {
            case LISTISVERIFICATEFLAG_MFLAGS: {
                return onVipFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
            }
            case LISTISEXPANDED_MFLAGS: {
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            }
            case LISTISISDESCRIPTION_MFLAGS: {
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            }
            case LISTISTITLE_MFLAGS: {
                return onNameChanged((ObservableField<String>) object, fieldId);
            }
            case LISTISTMEMBERTIME_MFLAGS: {
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onVipFlagChanged(android.databinding.ObservableBoolean vipFlag, int fieldId) {
        // Only a whole-value change (fieldId equal to UserConstants.STATE_NONE) marks bit 0x1 and
        // returns true. Any other property id is ignored and reports false. The four handlers
        // below follow the same rule for their own bits.
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> name, int fieldId) {
        // Bit 0x2 makes the next rebind re-read memberTimeText into nameText; the slot is named
        // for a title but holds memberTimeText.
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        // Bit 0x4 makes the next rebind re-read subtitle into subtitleText.
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onExpandedChanged(ObservableBoolean expanded, int fieldId) {
        // Bit 0x8 makes the next rebind re-evaluate showMemberBadge and the six visibility
        // assignments that depend on it.
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onDescriptionChanged(ObservableField<String> description, int fieldId) {
        // Bit 0x10 makes the next rebind re-read maturityText into titleText.
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nameGet = null;
        String descriptionGet = null;
        String subtitleGet = null;
        int expandedVisibility = 0;
        int collapsedVisibility = 0;
        int cardVisibility = 0;
        android.databinding.ObservableBoolean vipFlag = null;
        ObservableField<String> name = null;
        ObservableField<String> subtitle = null;
        ObservableBoolean expanded = null;
        ObservableField<String> description = null;
        ActionClickListener actionClickListener = null;
        AccountClickListener accountClickListener = null;
        BadgeClickListener badgeClickListener = null;
        SettingsClickListener settingsClickListener = null;
        ShareLayoutClickListener shareLayoutClickListener = null;
        VipClickListener vipClickListener = null;
        CloudClickListener cloudClickListener = null;
        HelpClickListener helpClickListener = null;
        HeaderClickListener headerClickListener = null;
        // The flags are copied and cleared under the lock, and the views are updated outside it. A
        // change arriving mid-pass sets fresh bits and triggers another rebind instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the whole pass works against one model even if setViewModel
        // runs concurrently.
        ConverterMineFragmentModelView viewModel = this.viewModel;

        // 0x7f covers every source bit. Each block below re-reads only what its own bit, 0x20 or
        // 0x40 asks for.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Listeners depend only on the model object, so they are recomputed only when the
            // model is replaced (0x20) or on a full rebind (0x40). With a null model all nine stay
            // null.
            if ((dirtyFlags & 0x60L) != 0) {


                if (viewModel != null) {
                    // read viewModel::onActionClick
                    ActionClickListener cachedAction = this.cachedActionListener;
                    if (cachedAction == null) {
                        cachedAction = new ActionClickListener();
                        this.cachedActionListener = cachedAction;
                    }
                    actionClickListener = cachedAction.withModel(viewModel);
                    // read viewModel::onAccountClick
                    AccountClickListener cachedAccount = this.cachedAccountListener;
                    if (cachedAccount == null) {
                        cachedAccount = new AccountClickListener();
                        this.cachedAccountListener = cachedAccount;
                    }
                    accountClickListener = cachedAccount.withModel(viewModel);
                    // read viewModel::onBadgeClick
                    BadgeClickListener cachedBadge = this.cachedBadgeListener;
                    if (cachedBadge == null) {
                        cachedBadge = new BadgeClickListener();
                        this.cachedBadgeListener = cachedBadge;
                    }
                    badgeClickListener = cachedBadge.withModel(viewModel);
                    // read viewModel::onSettingsClick
                    SettingsClickListener cachedSettings = this.cachedSettingsListener;
                    if (cachedSettings == null) {
                        cachedSettings = new SettingsClickListener();
                        this.cachedSettingsListener = cachedSettings;
                    }
                    settingsClickListener = cachedSettings.withModel(viewModel);
                    // read viewModel::onShareLayoutClick
                    ShareLayoutClickListener cachedShareLayout = this.cachedShareLayoutListener;
                    if (cachedShareLayout == null) {
                        cachedShareLayout = new ShareLayoutClickListener();
                        this.cachedShareLayoutListener = cachedShareLayout;
                    }
                    shareLayoutClickListener = cachedShareLayout.withModel(viewModel);
                    // read viewModel::onVipClick
                    VipClickListener cachedVip = this.cachedVipListener;
                    if (cachedVip == null) {
                        cachedVip = new VipClickListener();
                        this.cachedVipListener = cachedVip;
                    }
                    vipClickListener = cachedVip.withModel(viewModel);
                    // read viewModel::onCloudClick
                    CloudClickListener cachedCloud = this.cachedCloudListener;
                    if (cachedCloud == null) {
                        cachedCloud = new CloudClickListener();
                        this.cachedCloudListener = cachedCloud;
                    }
                    cloudClickListener = cachedCloud.withModel(viewModel);
                    // read viewModel::onHelpClick
                    HelpClickListener cachedHelp = this.cachedHelpListener;
                    if (cachedHelp == null) {
                        cachedHelp = new HelpClickListener();
                        this.cachedHelpListener = cachedHelp;
                    }
                    helpClickListener = cachedHelp.withModel(viewModel);
                    // read viewModel::onHeaderClick
                    HeaderClickListener cachedHeader = this.cachedHeaderListener;
                    if (cachedHeader == null) {
                        cachedHeader = new HeaderClickListener();
                        this.cachedHeaderListener = cachedHeader;
                    }
                    headerClickListener = cachedHeader.withModel(viewModel);
                }
            }
            // Example: isMember.set(true) fires onVipFlagChanged, which sets 0x1. Since 0x1 & 0x61
            // is non-zero, the value is read and cardLayout gets 0 (VISIBLE). False or a missing
            // observable gives 8 (GONE).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isMember
                    vipFlag = viewModel.isMember;
                }
                // Ties slot 0 to the current model's isMember, so changes on it arrive in
                // onFieldChange as LISTISVERIFICATEFLAG_MFLAGS. A replaced model's old observable
                // is swapped out here.
                updateRegistration(0, vipFlag);

                boolean vipFlagValue = vipFlag != null && vipFlag.get();
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= vipFlagValue ? 0x100L : 0x80L;
                }
                cardVisibility = vipFlagValue ? 0 : 8;
            }
            // memberTimeText feeds nameText. With a null model or field, nameGet stays null and
            // setText receives null.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.memberTimeText
                    name = viewModel.memberTimeText;
                }
                updateRegistration(1, name);

                if (name != null) {
                    // read name.get()
                    nameGet = name.get();
                }
            }
            // subtitle is registered at slot 2 and later written to the base-class subtitleText.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    subtitle = viewModel.subtitle;
                }
                updateRegistration(2, subtitle);

                if (subtitle != null) {
                    // read subtitle.get()
                    subtitleGet = subtitle.get();
                }
            }
            // showMemberBadge true shows nameText, arrowImage, hintText and titleText and hides
            // badgeText and actionText; false does the opposite. A missing observable counts as
            // false.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showMemberBadge
                    expanded = viewModel.showMemberBadge;
                }
                updateRegistration(3, expanded);

                boolean expandedGet = expanded != null ? expanded.get() : false;
                if ((dirtyFlags & 0x68L) != 0) {
                    if (expandedGet) {
                        dirtyFlags |= 0x400L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x800L;
                    }
                }
                expandedVisibility = expandedGet ? 0 : 8;
                collapsedVisibility = expandedGet ? 8 : 0;
            }
            // maturityText is registered at slot 4 and later written to titleText, whose
            // visibility the showMemberBadge block controls.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.maturityText
                    description = viewModel.maturityText;
                }
                updateRegistration(4, description);

                if (description != null) {
                    // read description.get()
                    descriptionGet = description.get();
                }
            }
        }
        // Applies the listeners computed above. This mask must equal the one used to compute them,
        // otherwise the null placeholders would replace listeners already installed.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewBindingAdapters.setOnClick(this.headerLayout, headerClickListener);
            ViewBindingAdapters.setOnClick(this.vipLayout, vipClickListener);
            ViewBindingAdapters.setOnClick(this.settingsLayout, settingsClickListener);
            ViewBindingAdapters.setOnClick(this.accountLayout, accountClickListener);
            ViewBindingAdapters.setOnClick(this.shareLayout, shareLayoutClickListener);
            ViewBindingAdapters.setOnClick(this.badgeText, badgeClickListener);
            ViewBindingAdapters.setOnClick(this.cloudLayout, cloudClickListener);
            ViewBindingAdapters.setOnClick(this.helpLayout, helpClickListener);
            ViewBindingAdapters.setOnClick(this.actionText, actionClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, nameGet);
        }
        // The six visibilities are applied together from the two values computed in the
        // showMemberBadge block.
        if ((dirtyFlags & 0x68L) != 0) {

            this.nameText.setVisibility(expandedVisibility);
            this.arrowImage.setVisibility(expandedVisibility);
            this.hintText.setVisibility(expandedVisibility);
            this.badgeText.setVisibility(collapsedVisibility);
            this.actionText.setVisibility(collapsedVisibility);
            this.titleText.setVisibility(expandedVisibility);
        }
        // The two index listeners never change after construction and read this.viewModel when
        // clicked, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            ViewBindingAdapters.setOnClick(this.logoutLayout, this.firstClickListener);
            ViewBindingAdapters.setOnClick(this.cardLayout, this.secondClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // cardLayout visibility follows isMember only, independent of showMemberBadge.
            this.cardLayout.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, descriptionGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleGet);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int i, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ConverterMineFragmentModelView viewModel = this.viewModel;


        // Index 2 (cardLayout) calls onClickDebug and index 1 (logoutLayout) calls onClickShare. A
        // null model at click time makes the click do nothing, and any other index is ignored.
        switch (i) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickDebug(view);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickShare(view);
                }
                break;
            }
        }
    }
    /**
     * Installed on headerLayout and calls onClickMemberCenter. withModel returns null for a null
     * model, so executeBindings installs it only with a model, which is why onClick does not check
     * for null. The eight classes below follow the same pattern.
     */
    public static class HeaderClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public HeaderClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickMemberCenter(arg0);
        }
    }
    /**
     * Installed on helpLayout; a click calls onClickFeedback on the model.
     */
    public static class HelpClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public HelpClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickFeedback(arg0);
        }
    }
    /**
     * Installed on cloudLayout; a click calls onClickAbout on the model.
     */
    public static class CloudClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public CloudClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickAbout(arg0);
        }
    }
    /**
     * Installed on vipLayout; a click calls onClickVip on the model.
     */
    public static class VipClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public VipClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickVip(arg0);
        }
    }
    /**
     * Installed on shareLayout; a click calls onClickShare, the same model method reached through
     * logoutLayout's index listener.
     */
    public static class ShareLayoutClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public ShareLayoutClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickShare(arg0);
        }
    }
    /**
     * Installed on settingsLayout; a click calls onClickSettings on the model.
     */
    public static class SettingsClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public SettingsClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickSettings(arg0);
        }
    }
    /**
     * Installed on badgeText, whose visibility follows showMemberBadge; a click calls
     * onClickPremiumTop.
     */
    public static class BadgeClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public BadgeClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickPremiumTop(arg0);
        }
    }
    /**
     * Installed on accountLayout; a click calls onClickClose on the model.
     */
    public static class AccountClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public AccountClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickClose(arg0);
        }
    }
    /**
     * Installed on the base-class actionText, shown only while showMemberBadge is false; a click
     * calls onClickTerms.
     */
    public static class ActionClickListener implements android.view.View.OnClickListener {
        private ConverterMineFragmentModelView model;

        public ActionClickListener withModel(ConverterMineFragmentModelView model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onClickTerms(arg0);
        }
    }
}
