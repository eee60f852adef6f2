/*
 * Keeps the subscription screen's views in step with a PDFEditorSubscriptionViewModel.
 * setViewModel, invalidateAll and the per-field callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later snapshots and clears those bits, reads just the observables
 * whose own bit, the 0x20000 new-view-model bit or the 0x40000 invalidate-all bit is set, then
 * writes texts, visibilities, tags and click listeners to the views. Each observable read is
 * registered in a numbered slot with updateRegistration, and onFieldChange maps that slot back to
 * its bit, so a change to one ObservableField refreshes only the views that depend on it.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.editor.vm.PDFEditorSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.widget.PayButtonView;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class PdfEditorSubscriptionBinding extends EditorSubscriptionBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids mapped to slots 13 to 20 of the 21-entry bindings array; slot 0 is the root and slots 1
     * to 12 are not listed here and come from mapBindings' own scan of the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toolbar_layout, 14);
        sViewsWithIds.put(R.id.ll_title_bar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.iv_selected_pay, 17);
        sViewsWithIds.put(R.id.rv_button, 18);
        sViewsWithIds.put(R.id.tv_go_premium, 19);
        sViewsWithIds.put(R.id.tv_next_time, 20);
    }

    /**
     * Forwards clicks to onAnnualClick of the bound view model; executeBindings attaches it to
     * closeView.
     */
    public static class CloseClickListener implements android.view.View.OnClickListener {
        private PDFEditorSubscriptionViewModel value;

        /**
         * Returns null for a null view model so setOnClick receives null; the same instance is
         * kept in closeListener and rebound on later passes instead of being recreated.
         */
        public CloseClickListener bind(PDFEditorSubscriptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Uses the view model stored by the last bind; this instance is only handed to a view
            // when that bind returned it, that is with a non-null view model.
            this.value.onAnnualClick(arg0);
        }
    }

    /**
     * Forwards clicks to onMonthlyClick; executeBindings attaches it to payView.
     */
    public static class PayClickListener implements android.view.View.OnClickListener {
        private PDFEditorSubscriptionViewModel value;

        public PayClickListener bind(PDFEditorSubscriptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMonthlyClick(arg0);
        }
    }

    /**
     * Forwards clicks to onShowTipClick; executeBindings attaches it to memberLayout.
     */
    public static class RestoreClickListener implements android.view.View.OnClickListener {
        private PDFEditorSubscriptionViewModel value;

        public RestoreClickListener bind(PDFEditorSubscriptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShowTipClick(arg0);
        }
    }

    /**
     * Forwards clicks to onQuarterClick; executeBindings attaches it to premiumView.
     */
    public static class PremiumClickListener implements android.view.View.OnClickListener {
        private PDFEditorSubscriptionViewModel value;

        public PremiumClickListener bind(PDFEditorSubscriptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onQuarterClick(arg0);
        }
    }

    /**
     * One listener per click target, created the first time executeBindings needs it and rebound
     * on every later pass that sees a new view model.
     */
    private PremiumClickListener premiumListener;
    private RestoreClickListener restoreListener;
    private PayClickListener payListener;
    private CloseClickListener closeListener;
    /**
     * Bits 0x1 to 0x10000 mark observable slots 0 to 16, 0x20000 a new view model and 0x40000 a
     * full invalidation; the starting -1 is replaced by 0x40000 in the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.support.design.widget.CoordinatorLayout root;
    /**
     * Views kept only by this class rather than by EditorSubscriptionBinding; executeBindings
     * writes to each of them.
     */
    private final android.widget.LinearLayout memberLayout;
    private final android.widget.TextView footerText;
    private final android.widget.LinearLayout freeLayout;

    public PdfEditorSubscriptionBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root) {
        // 21 is the size of the bindings array, indices 0 to 20.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent,
                root, 21, sIncludes, sViewsWithIds));
    }

    private PdfEditorSubscriptionBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root, Object[] bindings) {
        // 17 is the number of observable slots, matching cases 0 to 16 in onFieldChange.
        super(bindingComponent, root, 17, (android.support.design.widget.AppBarLayout) bindings[13], (android.widget.ImageView) bindings[17], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[15], (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[4], (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[7], (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[2], (android.widget.RelativeLayout) bindings[18], (android.support.v7.widget.RecyclerView) bindings[11], (android.widget.ImageView) bindings[16], (android.support.design.widget.CollapsingToolbarLayout) bindings[14], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[20]);
        // Clears the tag mapBindings used to find each bound view; closeView, payView and
        // premiumView later store ProductInfo objects in that same tag.
        this.closeView.setTag(null);
        this.payView.setTag(null);
        this.premiumView.setTag(null);
        this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.memberLayout = (android.widget.LinearLayout) bindings[10];
        this.memberLayout.setTag(null);
        this.footerText = (android.widget.TextView) bindings[12];
        this.footerText.setTag(null);
        this.freeLayout = (android.widget.LinearLayout) bindings[9];
        this.freeLayout.setTag(null);
        this.annualButton.setTag(null);
        this.monthlyButton.setTag(null);
        this.quarterlyButton.setTag(null);
        this.freeTipLayout.setTag(null);
        this.headerText.setTag(null);
        this.freeTrialText.setTag(null);
        setRootTag(root);
        // Sets the 0x40000 bit so the first pass binds every view, even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40000 lies inside every mask checked in executeBindings, so every block runs
                // on the next pass.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting for executeBindings, which resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.viewModel belongs to this layout; any other id returns false so the caller
            // knows it was not applied.
            if (BR.viewModel == variableId) {
                setViewModel((PDFEditorSubscriptionViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(PDFEditorSubscriptionViewModel viewModel) {
        // Stored before the bit is set so the rebind that follows reads the new instance; 0x20000
        // is inside every mask, so all observables are re-read and re-registered against it.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Informs observers of this binding that BR.viewModel changed, separately from scheduling
        // the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock, so a field change arriving while this pass
        // runs sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PDFEditorSubscriptionViewModel viewModel = this.viewModel;
        // Defaults used when the view model is null or a block is skipped: texts and tags null,
        // listeners null, booleans false and visibilities 0.
        java.lang.String viewModelTipTextGet = null;
        java.lang.String viewModelButtonTextGet = null;
        CloseClickListener viewModelOnAnnualClickAndroidViewView = null;
        PayClickListener viewModelOnMonthlyClickAndroidViewView = null;
        PremiumClickListener viewModelOnQuarterClickAndroidViewView = null;
        RestoreClickListener viewModelOnShowTipClickAndroidViewView = null;
        boolean viewModelSubscribedBoolean = false;
        int viewModelShowPermissionTipViewGONEViewVISIBLE = 0;
        int viewModelShowPermissionTipViewGONEViewVISIBLE1 = 0;
        java.lang.String viewModelAnnualPriceTextGet = null;
        java.lang.String viewModelFooterTextGet = null;
        int viewModelShowTrialTipViewGONEViewVISIBLE = 0;
        java.lang.String viewModelDispriceTextGet = null;
        java.lang.String viewModelBadgeTextGet = null;
        ProductInfo viewModelAnnualCheapSkuGet = null;
        java.lang.String viewModelSubtitleTextGet = null;
        java.lang.String viewModelQuarterlyPriceTextGet = null;
        java.lang.String viewModelCaptionGet = null;
        java.lang.String viewModelHintTextGet = null;
        ProductInfo viewModelMonthlyFreeSkuGet = null;
        java.lang.String viewModelHeaderTextGet = null;
        ProductInfo viewModelQuarterlySkuGet = null;

        // 0x7ffff covers every bit from 0x1 to 0x40000; the read phase below collects values and
        // the write phase after it touches views.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Slot 0, viewModel.tipText, for quarterlyButton's default price name. Example:
            // tipText.set fires onTitleChanged, which sets 0x1; on the next pass 0x1 & 0x60001 is
            // nonzero while every other slot mask gives 0, so only this read and the matching
            // quarterlyButton write run.
            if ((dirtyFlags & 0x60001L) != 0) {
                    ObservableField<java.lang.String> viewModelTipText = null;

                    if (viewModel != null) {
                        // read viewModel.tipText
                        viewModelTipText = viewModel.tipText;
                    }
                    // Moves the slot 0 listener onto the current observable; with null it only
                    // drops the old registration, so fields of a replaced view model stop
                    // triggering rebinds.
                    updateRegistration(0, viewModelTipText);


                    if (viewModelTipText != null) {
                        // read viewModel.tipText.get()
                        viewModelTipTextGet = viewModelTipText.get();
                    }
            }
            // Slot 1, viewModel.buttonText, for quarterlyButton's discount price name.
            if ((dirtyFlags & 0x60002L) != 0) {
                    ObservableField<java.lang.String> viewModelButtonText = null;

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.buttonText;
                    }
                    updateRegistration(1, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.get()
                        viewModelButtonTextGet = viewModelButtonText.get();
                    }
            }
            // 0x60000 is 0x20000 | 0x40000: listeners depend only on the view model object, so
            // they are rebound just on a new view model or a full invalidation; with a null view
            // model all four stay null and setOnClick gets null.
            if ((dirtyFlags & 0x60000L) != 0) {


                if (viewModel != null) {
                    // read viewModel::onAnnualClick
                    viewModelOnAnnualClickAndroidViewView = (((closeListener == null) ? (closeListener = new CloseClickListener()) : closeListener).bind(viewModel));
                    // read viewModel::onMonthlyClick
                    viewModelOnMonthlyClickAndroidViewView = (((payListener == null) ? (payListener = new PayClickListener()) : payListener).bind(viewModel));
                    // read viewModel::onShowTipClick
                    viewModelOnShowTipClickAndroidViewView = (((restoreListener == null) ? (restoreListener = new RestoreClickListener()) : restoreListener).bind(viewModel));
                    // read viewModel::onQuarterClick
                    viewModelOnQuarterClickAndroidViewView = (((premiumListener == null) ? (premiumListener = new PremiumClickListener()) : premiumListener).bind(viewModel));
                }
            }
            // Slot 2 registers viewModel.showTrialTip, the same observable slot 6 registers, so
            // one change to it sets both 0x4 and 0x40.
            if ((dirtyFlags & 0x60004L) != 0) {
                    ObservableField<java.lang.Boolean> viewModelSubscribed = null;
                    java.lang.Boolean viewModelSubscribedGet = null;

                    if (viewModel != null) {
                        // read viewModel.subscribed
                        viewModelSubscribed = viewModel.showTrialTip;
                    }
                    updateRegistration(2, viewModelSubscribed);


                    if (viewModelSubscribed != null) {
                        // read viewModel.subscribed.get()
                        viewModelSubscribedGet = viewModelSubscribed.get();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or value
                    // counts as false.
                    viewModelSubscribedBoolean = ViewDataBinding.safeUnbox(viewModelSubscribedGet);
            }
            // Slot 3, viewModel.showPermissionTip, which drives two opposite visibilities.
            if ((dirtyFlags & 0x60008L) != 0) {
                    ObservableField<java.lang.Boolean> viewModelShowPermissionTip = null;
                    java.lang.Boolean viewModelShowPermissionTipGet = null;

                    if (viewModel != null) {
                        // read viewModel.showPermissionTip
                        viewModelShowPermissionTip = viewModel.showPermissionTip;
                    }
                    updateRegistration(3, viewModelShowPermissionTip);


                    if (viewModelShowPermissionTip != null) {
                        // read viewModel.showPermissionTip.get()
                        viewModelShowPermissionTipGet = viewModelShowPermissionTip.get();
                    }
                    boolean viewModelShowPermissionTipBoolean = ViewDataBinding.safeUnbox(viewModelShowPermissionTipGet);

                if (viewModelShowPermissionTipBoolean) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                }

                    // 8 is View.GONE and 0 is View.VISIBLE: true hides memberLayout and shows
                    // freeTipLayout, while false or null gives the reverse.
                    viewModelShowPermissionTipViewGONEViewVISIBLE = viewModelShowPermissionTipBoolean ? 8 : 0;
                    viewModelShowPermissionTipViewGONEViewVISIBLE1 = viewModelShowPermissionTipBoolean ? 0 : 8;
            }
            // Slot 4, viewModel.annualPriceText, for annualButton's price name.
            if ((dirtyFlags & 0x60010L) != 0) {
                    ObservableField<java.lang.String> viewModelAnnualPriceText = null;

                    if (viewModel != null) {
                        // read viewModel.annualPriceText
                        viewModelAnnualPriceText = viewModel.annualPriceText;
                    }
                    updateRegistration(4, viewModelAnnualPriceText);


                    if (viewModelAnnualPriceText != null) {
                        // read viewModel.annualPriceText.get()
                        viewModelAnnualPriceTextGet = viewModelAnnualPriceText.get();
                    }
            }
            // Slot 5, viewModel.footerText, which goes to monthlyButton's price name, not to the
            // footerText view.
            if ((dirtyFlags & 0x60020L) != 0) {
                    ObservableField<java.lang.String> viewModelFooterText = null;

                    if (viewModel != null) {
                        // read viewModel.footerText
                        viewModelFooterText = viewModel.footerText;
                    }
                    updateRegistration(5, viewModelFooterText);


                    if (viewModelFooterText != null) {
                        // read viewModel.footerText.get()
                        viewModelFooterTextGet = viewModelFooterText.get();
                    }
            }
            // Slot 8, viewModel.badgeText, which is the text written to the footerText view.
            if ((dirtyFlags & 0x60100L) != 0) {
                    ObservableField<java.lang.String> viewModelBadgeText = null;

                    if (viewModel != null) {
                        // read viewModel.badgeText
                        viewModelBadgeText = viewModel.badgeText;
                    }
                    updateRegistration(8, viewModelBadgeText);


                    if (viewModelBadgeText != null) {
                        // read viewModel.badgeText.get()
                        viewModelBadgeTextGet = viewModelBadgeText.get();
                    }
            }
            // Slot 6, viewModel.showTrialTip again, here deciding freeLayout's visibility.
            if ((dirtyFlags & 0x60040L) != 0) {
                    ObservableField<java.lang.Boolean> viewModelShowTrialTip = null;
                    java.lang.Boolean viewModelShowTrialTipGet = null;

                    if (viewModel != null) {
                        // read viewModel.showTrialTip
                        viewModelShowTrialTip = viewModel.showTrialTip;
                    }
                    updateRegistration(6, viewModelShowTrialTip);


                    if (viewModelShowTrialTip != null) {
                        // read viewModel.showTrialTip.get()
                        viewModelShowTrialTipGet = viewModelShowTrialTip.get();
                    }
                    boolean viewModelShowTrialTipBoolean = ViewDataBinding.safeUnbox(viewModelShowTrialTipGet);

                if (viewModelShowTrialTipBoolean) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }

                    // true gives 0 (VISIBLE); false or null gives 8 (GONE).
                    viewModelShowTrialTipViewGONEViewVISIBLE = viewModelShowTrialTipBoolean ? 0 : 8;
            }
            // Slot 12, viewModel.freeTrialText, shown in the freeTrialText view.
            if ((dirtyFlags & 0x61000L) != 0) {
                    ObservableField<java.lang.String> viewModelCaption = null;

                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaption = viewModel.freeTrialText;
                    }
                    updateRegistration(12, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.caption.get()
                        viewModelCaptionGet = viewModelCaption.get();
                    }
            }
            // Slot 13, viewModel.priceText, for monthlyButton's default price name.
            if ((dirtyFlags & 0x62000L) != 0) {
                    ObservableField<java.lang.String> viewModelHintText = null;

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelHintText = viewModel.priceText;
                    }
                    updateRegistration(13, viewModelHintText);


                    if (viewModelHintText != null) {
                        // read viewModel.price.get()
                        viewModelHintTextGet = viewModelHintText.get();
                    }
            }
            // Slot 7, viewModel.discountText, for annualButton's discount price name.
            if ((dirtyFlags & 0x60080L) != 0) {
                    ObservableField<java.lang.String> viewModelDispriceText = null;

                    if (viewModel != null) {
                        // read viewModel.secondaryTitle
                        viewModelDispriceText = viewModel.discountText;
                    }
                    updateRegistration(7, viewModelDispriceText);


                    if (viewModelDispriceText != null) {
                        // read viewModel.secondaryTitle.get()
                        viewModelDispriceTextGet = viewModelDispriceText.get();
                    }
            }
            // Slot 15, viewModel.titleText, shown in headerText.
            if ((dirtyFlags & 0x68000L) != 0) {
                    ObservableField<java.lang.String> viewModelHeaderText = null;

                    if (viewModel != null) {
                        // read viewModel.headerText
                        viewModelHeaderText = viewModel.titleText;
                    }
                    updateRegistration(15, viewModelHeaderText);


                    if (viewModelHeaderText != null) {
                        // read viewModel.headerText.get()
                        viewModelHeaderTextGet = viewModelHeaderText.get();
                    }
            }
            // Slot 10, viewModel.subtitleText, for annualButton's default price name.
            if ((dirtyFlags & 0x60400L) != 0) {
                    ObservableField<java.lang.String> viewModelSubtitleText = null;

                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.subtitleText;
                    }
                    updateRegistration(10, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.get()
                        viewModelSubtitleTextGet = viewModelSubtitleText.get();
                    }
            }
            // Slot 11, viewModel.quarterlyPriceText, for quarterlyButton's price name.
            if ((dirtyFlags & 0x60800L) != 0) {
                    ObservableField<java.lang.String> viewModelQuarterlyPriceText = null;

                    if (viewModel != null) {
                        // read viewModel.quarterlyPriceText
                        viewModelQuarterlyPriceText = viewModel.quarterlyPriceText;
                    }
                    updateRegistration(11, viewModelQuarterlyPriceText);


                    if (viewModelQuarterlyPriceText != null) {
                        // read viewModel.quarterlyPriceText.get()
                        viewModelQuarterlyPriceTextGet = viewModelQuarterlyPriceText.get();
                    }
            }
            // Slot 16, viewModel.quarterlySku; its ProductInfo becomes premiumView's tag.
            if ((dirtyFlags & 0x70000L) != 0) {
                    ObservableField<ProductInfo> viewModelQuarterlySku = null;

                    if (viewModel != null) {
                        // read viewModel.quarterlySku
                        viewModelQuarterlySku = viewModel.quarterlySku;
                    }
                    updateRegistration(16, viewModelQuarterlySku);


                    if (viewModelQuarterlySku != null) {
                        // read viewModel.quarterlySku.get()
                        viewModelQuarterlySkuGet = viewModelQuarterlySku.get();
                    }
            }
            // Slot 14, viewModel.monthlyFreeSku; its ProductInfo becomes payView's tag.
            if ((dirtyFlags & 0x64000L) != 0) {
                    ObservableField<ProductInfo> viewModelMonthlyFreeSku = null;

                    if (viewModel != null) {
                        // read viewModel.monthlyFreeSku
                        viewModelMonthlyFreeSku = viewModel.monthlyFreeSku;
                    }
                    updateRegistration(14, viewModelMonthlyFreeSku);


                    if (viewModelMonthlyFreeSku != null) {
                        // read viewModel.monthlyFreeSku.get()
                        viewModelMonthlyFreeSkuGet = viewModelMonthlyFreeSku.get();
                    }
            }
            // Slot 9, viewModel.annualCheapSku; its ProductInfo becomes closeView's tag.
            if ((dirtyFlags & 0x60200L) != 0) {
                    ObservableField<ProductInfo> viewModelAnnualCheapSku = null;

                    if (viewModel != null) {
                        // read viewModel.annualCheapSku
                        viewModelAnnualCheapSku = viewModel.annualCheapSku;
                    }
                    updateRegistration(9, viewModelAnnualCheapSku);


                    if (viewModelAnnualCheapSku != null) {
                        // read viewModel.annualCheapSku.get()
                        viewModelAnnualCheapSkuGet = viewModelAnnualCheapSku.get();
                    }
            }
        }

        // Write phase: each view is written under the same mask as the value it takes, so a value
        // not read in this pass is never written with its null default.
        if ((dirtyFlags & 0x60000L) != 0) {

                ViewBindingAdapters.setOnClick(this.closeView, viewModelOnAnnualClickAndroidViewView);
                ViewBindingAdapters.setOnClick(this.payView, viewModelOnMonthlyClickAndroidViewView);
                ViewBindingAdapters.setOnClick(this.premiumView, viewModelOnQuarterClickAndroidViewView);
                ViewBindingAdapters.setOnClick(this.memberLayout, viewModelOnShowTipClickAndroidViewView);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

                // Stores the plan object on the view, or null when the view model or its value is
                // null.
                this.closeView.setTag(viewModelAnnualCheapSkuGet);
        }
        if ((dirtyFlags & 0x64000L) != 0) {

                this.payView.setTag(viewModelMonthlyFreeSkuGet);
        }
        if ((dirtyFlags & 0x70000L) != 0) {

                this.premiumView.setTag(viewModelQuarterlySkuGet);
        }
        // Both visibilities come from one boolean, so this pass sets one of memberLayout and
        // freeTipLayout to VISIBLE and the other to GONE.
        if ((dirtyFlags & 0x60008L) != 0) {

                this.memberLayout.setVisibility(viewModelShowPermissionTipViewGONEViewVISIBLE);
                this.freeTipLayout.setVisibility(viewModelShowPermissionTipViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

                TextViewBindingAdapter.setText(this.footerText, viewModelBadgeTextGet);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

                this.freeLayout.setVisibility(viewModelShowTrialTipViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            // annualButton takes three values from slots 4, 10 and 7; each is rewritten only when
            // its own slot or a whole-binding bit is dirty.
            PayButtonView.bindPriceName(this.annualButton, viewModelAnnualPriceTextGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {

            PayButtonView.bindDefaultPriceName(this.annualButton, viewModelSubtitleTextGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            PayButtonView.bindDisPriceName(this.annualButton, viewModelDispriceTextGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {

            PayButtonView.bindPriceName(this.monthlyButton, viewModelFooterTextGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {

            PayButtonView.bindDefaultPriceName(this.monthlyButton, viewModelHintTextGet);
        }
        // One boolean from slot 2 sets both show flags on monthlyButton.
        if ((dirtyFlags & 0x60004L) != 0) {

            PayButtonView.bindItemDefaultIsShow(this.monthlyButton, viewModelSubscribedBoolean);
            PayButtonView.bindItemPriceIsShow(this.monthlyButton, viewModelSubscribedBoolean);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            // quarterlyButton takes its three texts from slots 11, 0 and 1.
            PayButtonView.bindPriceName(this.quarterlyButton, viewModelQuarterlyPriceTextGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            PayButtonView.bindDefaultPriceName(this.quarterlyButton, viewModelTipTextGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            PayButtonView.bindDisPriceName(this.quarterlyButton, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x68000L) != 0) {

                TextViewBindingAdapter.setText(this.headerText, viewModelHeaderTextGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {

                TextViewBindingAdapter.setText(this.freeTrialText, viewModelCaptionGet);
        }
    }

    /**
     * Slot 10 handler. Like every handler here it reacts only to fieldId BR._all, which
     * ObservableField.set reports, then sets its slot's bit and returns true so the framework
     * schedules a rebind; any other fieldId returns false and changes nothing.
     */
    private boolean onLabelChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 handler: sets 0x4, refreshing monthlyButton's show flags.
     */
    private boolean onSubscribedChanged(android.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 handler: sets 0x10000 for premiumView's tag.
     */
    private boolean onCurrentPlanChanged(android.databinding.ObservableField<ProductInfo> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 handler: sets 0x1000 for the freeTrialText view.
     */
    private boolean onCaptionChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 handler, for showPermissionTip: sets 0x8 for both visibilities.
     */
    private boolean onTrialChanged(android.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot numbers are those passed to updateRegistration in executeBindings; each case casts to
     * the type registered there and returns its handler's result, and an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondaryTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSubscribedChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTrialChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onYearlyChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onDescriptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onFooterChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onPlanChanged((android.databinding.ObservableField<ProductInfo>) object, fieldId);
            case 10 :
                return onLabelChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onNoteChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onCaptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onHintChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onSelectedPlanChanged((android.databinding.ObservableField<ProductInfo>) object, fieldId);
            case 15 :
                return onHeaderChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onCurrentPlanChanged((android.databinding.ObservableField<ProductInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 9 handler: sets 0x200 for closeView's tag.
     */
    private boolean onPlanChanged(android.databinding.ObservableField<ProductInfo> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 handler: sets 0x80 for annualButton's discount price name.
     */
    private boolean onDescriptionChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 handler: sets 0x8000 for headerText.
     */
    private boolean onHeaderChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 handler: sets 0x2000 for monthlyButton's default price name.
     */
    private boolean onHintChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 handler, for showTrialTip: sets 0x40 for freeLayout's visibility.
     */
    private boolean onYearlyChanged(android.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 handler: sets 0x10 for annualButton's price name.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 handler: sets 0x20 for monthlyButton's price name.
     */
    private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 handler: sets 0x100 for the footerText view.
     */
    private boolean onFooterChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 handler: sets 0x4000 for payView's tag.
     */
    private boolean onSelectedPlanChanged(android.databinding.ObservableField<ProductInfo> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 handler: sets 0x1 for quarterlyButton's default price name.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 handler: sets 0x800 for quarterlyButton's price name.
     */
    private boolean onNoteChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 handler: sets 0x2 for quarterlyButton's discount price name.
     */
    private boolean onSecondaryTitleChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
