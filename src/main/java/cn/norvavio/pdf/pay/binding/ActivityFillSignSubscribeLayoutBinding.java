/*
 * Binds a subscription pay screen to a FillSignPayViewModel, pushing thirteen observable fields
 * into three pay buttons, three clickable containers and three text views. The constructor maps
 * views from the inflated layout, passes them to FillSignPayBindingBase, and then forces a first
 * full bind. Setting the view model or changing one of its observable fields sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of the flags and clears
 * them, re-registers observers, reads the changed fields, and updates only the views whose masks
 * match. mDirtyFlags is shared between those callers and is accessed only inside
 * synchronized(this).
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.fill.FillSignPayViewModel;
import cn.norvavio.pdf.pay.view.widget.PayButtonView;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class ActivityFillSignSubscribeLayoutBinding extends FillSignPayBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    /**
     * Maps layout ids to slots 10 to 16 of the bindings array; slots 0 to 9 are views found
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.app_bar, 10);
            sViewsWithIds.put(R.id.toolbar_layout, 11);
            sViewsWithIds.put(R.id.ll_title_bar, 12);
            sViewsWithIds.put(R.id.toolbar, 13);
            sViewsWithIds.put(R.id.rv_button, 14);
            sViewsWithIds.put(R.id.tv_go_premium, 15);
            sViewsWithIds.put(R.id.tv_next_time, 16);
        }
        /**
         * Created on the first bind that has a view model, then reused; only the view model stored
         * inside is swapped on later binds.
         */
        private OnAnnualPlanClickListenerImpl mAnnualPlanClickListener;
        private OnMonthlyNoPlanClickListenerImpl mMonthlyNoPlanClickListener;
        private OnMonthlyPlanClickListenerImpl mMonthlyPlanClickListener;

        // bits 0x1-0x1000 mark the view model's observable fields, 0x2000 the view model, 0x4000 a full rebind
        private long mDirtyFlags = -1L;
        private final CoordinatorLayout mboundView0;
        private final TextView priceNameView;


    /**
     * Asks mapBindings for 17 slots, one for each index from 0 to 16 used by the private
     * constructor.
     */
    public ActivityFillSignSubscribeLayoutBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
        }
    private ActivityFillSignSubscribeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindingsArr) {
            // The local field count of 13 matches the 13 registration slots (0 to 12) that are
            // used in executeBindings and dispatched in onFieldChange.
            super(bindingComponent, root, 13
                , (AppBarLayout) bindingsArr[10], (LinearLayout) bindingsArr[4]
                , (LinearLayout) bindingsArr[1], (LinearLayout) bindingsArr[7]
                , (LinearLayout) bindingsArr[12], (PayButtonView) bindingsArr[5]
                , (PayButtonView) bindingsArr[2], (PayButtonView) bindingsArr[8]
                , (RelativeLayout) bindingsArr[14], (ImageView) bindingsArr[13]
                , (CollapsingToolbarLayout) bindingsArr[11]
                , (TextView) bindingsArr[15], (TextView) bindingsArr[6]
                , (TextView) bindingsArr[3], (TextView) bindingsArr[16]
                );
            // Clears the binding tags that mapBindings used to locate these views, so the tags on
            // containerA to C hold only what executeBindings later stores there.
            this.containerA.setTag(null);
            this.containerB.setTag(null);
            this.containerC.setTag(null);
            this.mboundView0 = (CoordinatorLayout) bindingsArr[0];
            this.mboundView0.setTag(null);
            this.priceNameView = (TextView) bindingsArr[9];
            this.priceNameView.setTag(null);
            this.payButtonA.setTag(null);
            this.payButtonB.setTag(null);
            this.payButtonC.setTag(null);
            this.priceLabelView.setTag(null);
            this.descriptionView.setTag(null);
            setRootTag(root);
            // Schedules the first bind, so every view is filled before the screen appears even if
            // no view model has been set yet.
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them; 0x4000 is part of every mask
                // in executeBindings, so the next pass refreshes every view and re-registers every
                // field.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because mDirtyFlags starts
            // at -1 (all bits set).
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.viewModel is accepted; any other id returns false and leaves the binding
            // unchanged.
            if (BR.viewModel == variableId) {
                setViewModel((FillSignPayViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

    @Override
    public void setViewModel(FillSignPayViewModel viewModel) {
        // The field is assigned before the flag is set, so a rebind triggered by the flag always
        // reads the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2000 is also part of every mask, so a new view model refreshes every view, moves
            // all 13 observer registrations to the new model's fields and rebuilds the click
            // listeners.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration. The handler names do not follow the
     * fields read into each slot, so go by the slot number: 0 priceText, 1 loadingFlag, 2
     * descriptionText, 3 monthlyPriceText, 4 buttonPriceText, 5 discountText, 6 quarterlySku, 7
     * annualPriceText, 8 tipText, 9 originalPriceText, 10 titleText, 11 annualCheapSku, 12
     * monthlyFreeSku. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDefaultPriceName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelItemTwoShow((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNoMarketDescription((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMonthlyNoPlanPriceName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelMonthlyPlanPriceName((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelDisPriceName((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelMonthlySkuNoPlanDetail((ObservableField<ProductInfo>) object, fieldId);
            case 7 :
                return onChangeViewModelYearPlanPriceName((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelDisHint((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelDefaultRenewalPriceName((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelPlantitle((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelAnnualSkuDetail((ObservableField<ProductInfo>) object, fieldId);
            case 12 :
                return onChangeViewModelMonthlySkuDetail((ObservableField<ProductInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id sent when an ObservableField's whole value
     * changes. It sets its own bit (slot n sets 1 << n, here 0x1) and returns true, which tells
     * the base class to schedule a rebind. Any other field id returns false and changes nothing.
     */
    private boolean onChangeViewModelDefaultPriceName(ObservableField<String> ViewModelDefaultPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2; the boolean read for this slot drives the show flags on payButtonB and
     * payButtonC.
     */
    private boolean onChangeViewModelItemTwoShow(ObservableField<Boolean> ViewModelItemTwoShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoMarketDescription(ObservableField<String> ViewModelNoMarketDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMonthlyNoPlanPriceName(ObservableField<String> ViewModelMonthlyNoPlanPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMonthlyPlanPriceName(ObservableField<String> ViewModelMonthlyPlanPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisPriceName(ObservableField<String> ViewModelDisPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40; the ProductInfo read for this slot becomes containerC's tag.
     */
    private boolean onChangeViewModelMonthlySkuNoPlanDetail(ObservableField<ProductInfo> ViewModelMonthlySkuNoPlanDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYearPlanPriceName(ObservableField<String> ViewModelYearPlanPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisHint(ObservableField<String> ViewModelDisHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDefaultRenewalPriceName(ObservableField<String> ViewModelDefaultRenewalPriceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlantitle(ObservableField<String> ViewModelPlantitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800 and slot 12 sets 0x1000; these feed the tags of containerA and
     * containerB.
     */
    private boolean onChangeViewModelAnnualSkuDetail(ObservableField<ProductInfo> ViewModelAnnualSkuDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMonthlySkuDetail(ObservableField<ProductInfo> ViewModelMonthlySkuDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a field change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses a single view model even if setViewModel
        // runs at the same time.
        FillSignPayViewModel viewModel = this.viewModel;
        OnMonthlyNoPlanClickListenerImpl viewModelOnMonthlyNoPlanClick = null;
        OnAnnualPlanClickListenerImpl viewModelOnAnnualPlanClick = null;
        OnMonthlyPlanClickListenerImpl viewModelOnMonthlyPlanClick = null;
        java.lang.String stringValueViewModelDisPriceName = null;
        ProductInfo viewModelMonthlySkuNoPlanDetailGet = null;
        ProductInfo viewModelAnnualSkuDetailGet = null;
        ProductInfo viewModelMonthlySkuDetailGet = null;
        java.lang.String stringValueViewModelDisHint = null;
        java.lang.String stringValueViewModelNoMarketDescription = null;
        java.lang.String stringValueViewModelMonthlyNoPlanPriceName = null;
        boolean viewModelItemTwoShowGetViewModelItemTwoShow = false;
        java.lang.String stringValueViewModelYearPlanPriceName = null;
        java.lang.String stringValueViewModelPlantitle = null;
        java.lang.String stringValueViewModelDefaultPriceName = null;
        java.lang.String stringValueViewModelDefaultRenewalPriceName = null;
        java.lang.String stringValueViewModelMonthlyPlanPriceName = null;

        // 0x7fff covers all 15 bits (13 fields, the view model and the full rebind), so this read
        // phase is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Each mask combines a field's own bit with 0x2000 and 0x4000. For example,
            // priceText.set("x") leaves dirtyFlags at 0x1, and 0x1 & 0x6001 is nonzero, so only
            // this block and the matching payButtonA update run; every other mask tests 0 against
            // 0x1.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableField<String> viewModelDefaultPriceName = null;
                if (viewModel != null) {
                    viewModelDefaultPriceName = viewModel.priceText;
                }
                // Points slot 0 at the current field object, so after a view model swap the
                // observer follows the new field; passing null drops the registration.
                updateRegistration(0, viewModelDefaultPriceName);


                if (viewModelDefaultPriceName != null) {
                    stringValueViewModelDefaultPriceName = viewModelDefaultPriceName.get();
                }
            }
            // Listeners are rebuilt only when the view model changes or on a full rebind. With a
            // null model the three locals stay null, and the apply phase then sets null click
            // handlers.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                OnAnnualPlanClickListenerImpl annualPlanClickListener = this.mAnnualPlanClickListener;
                // Reuses the cached instance; setValue returns it because the model is not null
                // here.
                if (annualPlanClickListener == null) {
                    annualPlanClickListener = new OnAnnualPlanClickListenerImpl();
                    this.mAnnualPlanClickListener = annualPlanClickListener;
                }
                viewModelOnAnnualPlanClick = annualPlanClickListener.setValue(viewModel);
                OnMonthlyNoPlanClickListenerImpl monthlyNoPlanClickListener = this.mMonthlyNoPlanClickListener;
                if (monthlyNoPlanClickListener == null) {
                    monthlyNoPlanClickListener = new OnMonthlyNoPlanClickListenerImpl();
                    this.mMonthlyNoPlanClickListener = monthlyNoPlanClickListener;
                }
                viewModelOnMonthlyNoPlanClick = monthlyNoPlanClickListener.setValue(viewModel);
                OnMonthlyPlanClickListenerImpl monthlyPlanClickListener = this.mMonthlyPlanClickListener;
                if (monthlyPlanClickListener == null) {
                    monthlyPlanClickListener = new OnMonthlyPlanClickListenerImpl();
                    this.mMonthlyPlanClickListener = monthlyPlanClickListener;
                }
                viewModelOnMonthlyPlanClick = monthlyPlanClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<Boolean> viewModelItemTwoShow = null;
                if (viewModel != null) {
                    viewModelItemTwoShow = viewModel.loadingFlag;
                }
                updateRegistration(1, viewModelItemTwoShow);


                // safeUnbox turns a null Boolean, from a missing model, field or value, into
                // false.
                viewModelItemTwoShowGetViewModelItemTwoShow = ViewDataBinding.safeUnbox(viewModelItemTwoShow != null ? viewModelItemTwoShow.get() : null);
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<String> viewModelNoMarketDescription = null;
                if (viewModel != null) {
                    viewModelNoMarketDescription = viewModel.descriptionText;
                }
                updateRegistration(2, viewModelNoMarketDescription);


                if (viewModelNoMarketDescription != null) {
                    stringValueViewModelNoMarketDescription = viewModelNoMarketDescription.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<String> viewModelMonthlyNoPlanPriceName = null;
                if (viewModel != null) {
                    viewModelMonthlyNoPlanPriceName = viewModel.monthlyPriceText;
                }
                updateRegistration(3, viewModelMonthlyNoPlanPriceName);


                if (viewModelMonthlyNoPlanPriceName != null) {
                    stringValueViewModelMonthlyNoPlanPriceName = viewModelMonthlyNoPlanPriceName.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> viewModelMonthlyPlanPriceName = null;
                if (viewModel != null) {
                    viewModelMonthlyPlanPriceName = viewModel.buttonPriceText;
                }
                updateRegistration(4, viewModelMonthlyPlanPriceName);


                if (viewModelMonthlyPlanPriceName != null) {
                    stringValueViewModelMonthlyPlanPriceName = viewModelMonthlyPlanPriceName.get();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<String> viewModelDisPriceName = null;
                if (viewModel != null) {
                    viewModelDisPriceName = viewModel.discountText;
                }
                updateRegistration(5, viewModelDisPriceName);


                if (viewModelDisPriceName != null) {
                    stringValueViewModelDisPriceName = viewModelDisPriceName.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<ProductInfo> viewModelMonthlySkuNoPlanDetail = null;
                if (viewModel != null) {
                    viewModelMonthlySkuNoPlanDetail = viewModel.quarterlySku;
                }
                updateRegistration(6, viewModelMonthlySkuNoPlanDetail);


                if (viewModelMonthlySkuNoPlanDetail != null) {
                    viewModelMonthlySkuNoPlanDetailGet = viewModelMonthlySkuNoPlanDetail.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<String> viewModelYearPlanPriceName = null;
                if (viewModel != null) {
                    viewModelYearPlanPriceName = viewModel.annualPriceText;
                }
                updateRegistration(7, viewModelYearPlanPriceName);


                if (viewModelYearPlanPriceName != null) {
                    stringValueViewModelYearPlanPriceName = viewModelYearPlanPriceName.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> viewModelDisHint = null;
                if (viewModel != null) {
                    viewModelDisHint = viewModel.tipText;
                }
                updateRegistration(8, viewModelDisHint);


                if (viewModelDisHint != null) {
                    stringValueViewModelDisHint = viewModelDisHint.get();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> viewModelDefaultRenewalPriceName = null;
                if (viewModel != null) {
                    viewModelDefaultRenewalPriceName = viewModel.originalPriceText;
                }
                updateRegistration(9, viewModelDefaultRenewalPriceName);


                if (viewModelDefaultRenewalPriceName != null) {
                    stringValueViewModelDefaultRenewalPriceName = viewModelDefaultRenewalPriceName.get();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> viewModelPlantitle = null;
                if (viewModel != null) {
                    viewModelPlantitle = viewModel.titleText;
                }
                updateRegistration(10, viewModelPlantitle);


                if (viewModelPlantitle != null) {
                    stringValueViewModelPlantitle = viewModelPlantitle.get();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<ProductInfo> viewModelAnnualSkuDetail = null;
                if (viewModel != null) {
                    viewModelAnnualSkuDetail = viewModel.annualCheapSku;
                }
                updateRegistration(11, viewModelAnnualSkuDetail);


                if (viewModelAnnualSkuDetail != null) {
                    viewModelAnnualSkuDetailGet = viewModelAnnualSkuDetail.get();
                }
            }
            // 0x7000 is 0x1000 | 0x2000 | 0x4000; it is the one mask whose own bit is above
            // 0x0fff.
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<ProductInfo> viewModelMonthlySkuDetail = null;
                if (viewModel != null) {
                    viewModelMonthlySkuDetail = viewModel.monthlyFreeSku;
                }
                updateRegistration(12, viewModelMonthlySkuDetail);


                if (viewModelMonthlySkuDetail != null) {
                    viewModelMonthlySkuDetailGet = viewModelMonthlySkuDetail.get();
                }
            }
        }
        // The apply phase uses the same masks as the read phase, so each view is touched only when
        // one of its inputs was refreshed above; values not re-read stay null but are never
        // applied.
        if ((dirtyFlags & 0x6000L) != 0) {
            // containerA calls onAnnualPlanClick, containerB calls onMonthlyPlanClick, and
            // containerC calls onMonthlyPlanSelected through the no-plan listener.
            ViewBindingAdapters.setOnClick(this.containerA, viewModelOnAnnualPlanClick);
            ViewBindingAdapters.setOnClick(this.containerB, viewModelOnMonthlyPlanClick);
            ViewBindingAdapters.setOnClick(this.containerC, viewModelOnMonthlyNoPlanClick);
        }
        // Each container keeps its current ProductInfo as its view tag; the tag becomes null when
        // the model, the field or its value is null.
        if ((dirtyFlags & 0x6800L) != 0) {
            this.containerA.setTag(viewModelAnnualSkuDetailGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            this.containerB.setTag(viewModelMonthlySkuDetailGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            this.containerC.setTag(viewModelMonthlySkuNoPlanDetailGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.priceNameView, stringValueViewModelPlantitle);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // payButtonA takes three separate values from originalPriceText, priceText and
            // discountText, each guarded by its own bit.
            PayButtonView.bindDefaultPriceName(this.payButtonA, stringValueViewModelDefaultRenewalPriceName);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            PayButtonView.bindPriceName(this.payButtonA, stringValueViewModelDefaultPriceName);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            PayButtonView.bindDisPriceName(this.payButtonA, stringValueViewModelDisPriceName);
        }
        // payButtonB receives annualPriceText as both its default and its price name.
        if ((dirtyFlags & 0x6080L) != 0) {
            PayButtonView.bindDefaultPriceName(this.payButtonB, stringValueViewModelYearPlanPriceName);
            PayButtonView.bindPriceName(this.payButtonB, stringValueViewModelYearPlanPriceName);
        }
        // One loadingFlag value sets both show flags on payButtonB and payButtonC together.
        if ((dirtyFlags & 0x6002L) != 0) {
            PayButtonView.bindItemDefaultIsShow(this.payButtonB, viewModelItemTwoShowGetViewModelItemTwoShow);
            PayButtonView.bindItemPriceIsShow(this.payButtonB, viewModelItemTwoShowGetViewModelItemTwoShow);
            PayButtonView.bindItemDefaultIsShow(this.payButtonC, viewModelItemTwoShowGetViewModelItemTwoShow);
            PayButtonView.bindItemPriceIsShow(this.payButtonC, viewModelItemTwoShowGetViewModelItemTwoShow);
        }
        // payButtonC takes its default name from buttonPriceText (bit 0x10) and its price name
        // from monthlyPriceText (bit 0x8).
        if ((dirtyFlags & 0x6010L) != 0) {
            PayButtonView.bindDefaultPriceName(this.payButtonC, stringValueViewModelMonthlyPlanPriceName);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            PayButtonView.bindPriceName(this.payButtonC, stringValueViewModelMonthlyNoPlanPriceName);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabelView, stringValueViewModelDisHint);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, stringValueViewModelNoMarketDescription);
        }
    }

    /**
     * The three listener classes share one pattern: setValue stores the model and returns null for
     * a null model, so the binding clears the click handler instead of leaving a listener with no
     * target. onClick forwards the clicked view to a single view-model method.
     */
    public static class OnMonthlyPlanClickListenerImpl implements View.OnClickListener {
        private FillSignPayViewModel value;

        public OnMonthlyPlanClickListenerImpl setValue(FillSignPayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onMonthlyPlanClick(view);
        }
    }

    public static class OnMonthlyNoPlanClickListenerImpl implements View.OnClickListener {
        private FillSignPayViewModel value;

        public OnMonthlyNoPlanClickListenerImpl setValue(FillSignPayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Named for the no-plan option, but it forwards to onMonthlyPlanSelected, not
            // onMonthlyPlanClick.
            this.value.onMonthlyPlanSelected(view);
        }
    }

    public static class OnAnnualPlanClickListenerImpl implements View.OnClickListener {
        private FillSignPayViewModel value;

        public OnAnnualPlanClickListenerImpl setValue(FillSignPayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onAnnualPlanClick(view);
        }
    }
}
