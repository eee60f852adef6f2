/*
 * Keeps the subscription screen's views in step with a ConverterSubscriptionViewModel through
 * Android data binding. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then takes and clears those bits, reads each of the view model's twelve
 * ObservableFields whose bit is set, registers it in its local slot, and pushes its value into the
 * text views, PayButtonViews and plan layouts. When a registered field later changes,
 * onFieldChange sets only that field's bit, so the next pass touches only the views it feeds. Bits
 * 0x1 to 0x800 stand for slots 0 to 11, 0x1000 for the view model and 0x2000 for a full refresh,
 * all guarded by the object's lock.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.widget.PayButtonView;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class ConverterSubscriptionBinding extends ActivityConverterSubscriptionBinding {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings and
     * hasPendingBindings only has to check this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 16 of the bindings array; mapBindings fills slots 0 to 9 from
     * the views the layout itself binds.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index must match the cast at the same position in the private constructor; for
        // example R.id.toolbar at 13 is passed on as the ImageView argument.
        sViewsWithIds.put(R.id.app_bar, 10);
        sViewsWithIds.put(R.id.toolbar_layout, 11);
        sViewsWithIds.put(R.id.ll_title_bar, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.rv_button, 14);
        sViewsWithIds.put(R.id.tv_go_premium, 15);
        sViewsWithIds.put(R.id.tv_next_time, 16);
    }

    // views
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    /**
     * This root-level TextView sits at bindings index 9 and is kept here, not in the base class;
     * executeBindings sets its text from viewModel.buttonText.
     */
    private final android.widget.TextView titleText;
    // cached click listeners
    private ViewModelClickListenerA mCallbackListenerA;
    /**
     * The three listener objects are created on the first pass that has a non-null view model and
     * are reused afterwards; each later pass only re-points them at the current view model.
     */
    private ViewModelClickListenerB mCallbackListenerB;
    private ViewModelClickListenerC mCallbackListenerC;


    public ConverterSubscriptionBinding(DataBindingComponent bindingComponent,
                                        View root) {
        // Asks for 17 view slots, which is the highest index used (16) plus one, and hands the
        // filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ConverterSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable local slots, one for each updateRegistration id 0 to 11
        // in executeBindings; the order of the casts fixes which array index feeds which
        // base-class view.
        super(bindingComponent, root, 12
                , (android.support.design.widget.AppBarLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[12]
                , (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[5]
                , (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[2]
                , (cn.norvavio.pdf.pay.view.widget.PayButtonView) bindings[8]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (android.support.design.widget.CollapsingToolbarLayout) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[16]
        );
        // Resets the tags of the bound views so they carry no leftover value; executeBindings
        // later stores a ProductInfo in the tags of the three plan layouts.
        this.layoutYearly.setTag(null);
        this.layoutMonthly.setTag(null);
        this.layoutLifetime.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[9];
        this.titleText.setTag(null);
        this.btnYearly.setTag(null);
        this.btnMonthly.setTag(null);
        this.btnLifetime.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be found from the view;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2000 alone is enough because every mask in
            // executeBindings includes it, so a full pass re-reads all twelve fields and
            // re-attaches the listeners.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a field change, a new view model or invalidateAll, means
            // executeBindings has not yet run for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not applied. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers must match the updateRegistration calls in executeBindings. For
        // example, slot 0 is registered with viewModel.descriptionText and slot 8 with
        // viewModel.titleText, whatever the handler names say.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeEnabled((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeCaption((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeButtonTextB((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangePriceModelC((android.databinding.ObservableField<ProductInfo>) object, fieldId);
            case 6:
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeButtonTextA((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeFooter((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10:
                return onChangePriceModelA((android.databinding.ObservableField<ProductInfo>) object, fieldId);
            case 11:
                return onChangePriceModelB((android.databinding.ObservableField<ProductInfo>) object, fieldId);
        }
        return false;
    }

    /**
     * ObservableField.set reports its change as BR._all; on that, the handler sets this slot's bit
     * and returns true so a rebind is requested. Any other property id is ignored and returns
     * false. The handlers below follow the same rule, each with its own bit from 0x2 to 0x800.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(android.databinding.ObservableField<java.lang.Boolean> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabel(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCaption(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonTextB(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.monthlyFreeSku, so bit 0x20 makes the next pass re-read that SKU and
     * reset the tag of layoutLifetime.
     */
    private boolean onChangePriceModelC(android.databinding.ObservableField<ProductInfo> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonTextA(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds viewModel.annualCheapSku, so bit 0x400 refreshes the tag of layoutYearly.
     */
    private boolean onChangePriceModelA(android.databinding.ObservableField<ProductInfo> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds viewModel.quarterlySku, so bit 0x800 refreshes the tag of layoutMonthly.
     */
    private boolean onChangePriceModelB(android.databinding.ObservableField<ProductInfo> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ConverterSubscriptionViewModel ViewModel) {
        // A null view model is allowed. The next pass then unregisters all twelve slots, binds
        // null texts and false for loadingFlag, and attaches null click listeners.
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x1000 is in every mask, so the next pass re-reads every field of the new view model
            // and rebinds the listeners.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding's own viewModel property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the pending bits and clears them under the lock. A field that changes while
            // this pass runs sets a new bit and requests another pass, so that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> titleObjFeature = null;
        ProductInfo annualCheapSku = null;
        ConverterSubscriptionViewModel viewModel = this.viewModel;
        java.lang.Boolean enabledObjGet = null;
        boolean enabled = false;
        java.lang.String label = null;
        java.lang.String title = null;
        java.lang.String footer = null;
        java.lang.String subtitle = null;
        android.databinding.ObservableField<java.lang.Boolean> enabledObj = null;
        android.databinding.ObservableField<java.lang.String> buttonTextBObj = null;
        ProductInfo monthlyFreeSku = null;
        android.databinding.ObservableField<java.lang.String> buttonTextAObj = null;
        android.databinding.ObservableField<java.lang.String> captionObj = null;
        ProductInfo quarterlySku = null;
        android.databinding.ObservableField<java.lang.String> footerObj = null;
        android.databinding.ObservableField<java.lang.String> titleObj = null;
        android.databinding.ObservableField<java.lang.String> labelObj = null;
        java.lang.String caption = null;
        android.databinding.ObservableField<java.lang.String> subtitleObj = null;
        java.lang.String buttonTextB = null;
        android.databinding.ObservableField<ProductInfo> annualCheapObj = null;
        java.lang.String buttonText = null;
        java.lang.String titleValue = null;
        android.databinding.ObservableField<ProductInfo> quarterlyObj = null;
        android.databinding.ObservableField<ProductInfo> monthlyFreeObj = null;
        ViewModelClickListenerA listenerA = null;
        ViewModelClickListenerB listenerB = null;
        ViewModelClickListenerC listenerC = null;

        // 0x3fff covers every bit, so all reads are skipped when nothing is pending; in that case
        // the view updates below also fail their masks.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Example: if only viewModel.descriptionText changed, dirtyFlags is 0x1. 0x1 & 0x3001
            // is nonzero, so this block runs while every other field block fails its mask, and at
            // the end the only call made is bindDefaultPriceName on btnYearly.
            if ((dirtyFlags & 0x3001L) != 0) {
                titleObjFeature = null;
                if (viewModel != null) {
                    titleObjFeature = viewModel.descriptionText;
                }
                // Re-registering on each pass moves slot 0's listener onto the field of the
                // current view model; a null field leaves the slot unregistered.
                updateRegistration(0, titleObjFeature);


                if (titleObjFeature != null) {
                    titleValue = titleObjFeature.get();
                }
            }
            // The listeners depend only on the view model, so they are rebuilt only when it is new
            // or on a full refresh. With a null view model they stay null and the layouts get no
            // click handler.
            if (((dirtyFlags & 0x3000L) != 0) && (viewModel != null)) {
                if (this.mCallbackListenerC == null) {

                    this.mCallbackListenerC = new ViewModelClickListenerC();
                }
                listenerC = this.mCallbackListenerC.withViewModel(viewModel);


                if (this.mCallbackListenerA == null) {

                    this.mCallbackListenerA = new ViewModelClickListenerA();
                }
                listenerA = this.mCallbackListenerA.withViewModel(viewModel);


                if (this.mCallbackListenerB == null) {

                    this.mCallbackListenerB = new ViewModelClickListenerB();
                }
                listenerB = this.mCallbackListenerB.withViewModel(viewModel);


            }
            if ((dirtyFlags & 0x3002L) != 0) {
                enabledObj = null;
                if (viewModel != null) {
                    enabledObj = viewModel.loadingFlag;
                }
                updateRegistration(1, enabledObj);


                if (enabledObj != null) {
                    enabledObjGet = enabledObj.get();
                }


                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // loadingFlag counts as false.
                enabled = android.databinding.ViewDataBinding.safeUnbox(enabledObjGet);
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                labelObj = null;
                if (viewModel != null) {
                    labelObj = viewModel.badgeText;
                }
                updateRegistration(2, labelObj);


                if (labelObj != null) {
                    label = labelObj.get();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                captionObj = null;
                if (viewModel != null) {
                    captionObj = viewModel.freeTrialText;
                }
                updateRegistration(3, captionObj);


                if (captionObj != null) {
                    caption = captionObj.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                buttonTextBObj = null;
                if (viewModel != null) {
                    buttonTextBObj = viewModel.discountText;
                }
                updateRegistration(4, buttonTextBObj);


                if (buttonTextBObj != null) {
                    buttonTextB = buttonTextBObj.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                monthlyFreeObj = null;
                if (viewModel != null) {
                    monthlyFreeObj = viewModel.monthlyFreeSku;
                }
                updateRegistration(5, monthlyFreeObj);


                if (monthlyFreeObj != null) {
                    monthlyFreeSku = monthlyFreeObj.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                footerObj = null;
                if (viewModel != null) {
                    footerObj = viewModel.footerText;
                }
                updateRegistration(6, footerObj);


                if (footerObj != null) {
                    footer = footerObj.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                subtitleObj = null;
                if (viewModel != null) {
                    subtitleObj = viewModel.subtitleText;
                }
                updateRegistration(7, subtitleObj);


                if (subtitleObj != null) {
                    subtitle = subtitleObj.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                titleObj = null;
                if (viewModel != null) {
                    titleObj = viewModel.titleText;
                }
                updateRegistration(8, titleObj);


                if (titleObj != null) {
                    title = titleObj.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                buttonTextAObj = null;
                if (viewModel != null) {
                    buttonTextAObj = viewModel.buttonText;
                }
                updateRegistration(9, buttonTextAObj);


                if (buttonTextAObj != null) {
                    buttonText = buttonTextAObj.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                annualCheapObj = null;
                if (viewModel != null) {
                    annualCheapObj = viewModel.annualCheapSku;
                }
                updateRegistration(10, annualCheapObj);


                if (annualCheapObj != null) {
                    annualCheapSku = annualCheapObj.get();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                quarterlyObj = null;
                if (viewModel != null) {
                    quarterlyObj = viewModel.quarterlySku;
                }
                updateRegistration(11, quarterlyObj);


                if (quarterlyObj != null) {
                    quarterlySku = quarterlyObj.get();
                }
            }
        }
        // Click routing: layoutYearly calls onPurchaseAnnual, layoutMonthly calls
        // onMonthlyPlanSelected and layoutLifetime calls onPurchaseMonthly, each passing the
        // clicked layout as its argument.
        if ((dirtyFlags & 0x3000L) != 0) {
            ViewBindingAdapters.setOnClick(this.layoutYearly, listenerC);
            ViewBindingAdapters.setOnClick(this.layoutMonthly, listenerB);
            ViewBindingAdapters.setOnClick(this.layoutLifetime, listenerA);
        }
        // Each plan layout carries its ProductInfo in its tag, so the view handed to the click
        // handler carries that SKU too. Yearly gets annualCheapSku, monthly gets quarterlySku and
        // lifetime gets monthlyFreeSku.
        if ((dirtyFlags & 0x3400L) != 0) {
            this.layoutYearly.setTag(annualCheapSku);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            this.layoutMonthly.setTag(quarterlySku);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.layoutLifetime.setTag(monthlyFreeSku);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, buttonText);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            PayButtonView.bindPriceName(this.btnYearly, title);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // loadingFlag drives bindItemDefaultIsShow on all three buttons and
            // bindItemPriceIsShow on the monthly and lifetime buttons.
            PayButtonView.bindItemDefaultIsShow(this.btnYearly, enabled);
            PayButtonView.bindItemDefaultIsShow(this.btnMonthly, enabled);
            PayButtonView.bindItemPriceIsShow(this.btnMonthly, enabled);
            PayButtonView.bindItemDefaultIsShow(this.btnLifetime, enabled);
            PayButtonView.bindItemPriceIsShow(this.btnLifetime, enabled);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            PayButtonView.bindDefaultPriceName(this.btnYearly, titleValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            PayButtonView.bindDisPriceName(this.btnYearly, buttonTextB);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // The same footerText value feeds both the price name and the default price name of
            // btnMonthly; btnLifetime below does the same with freeTrialText.
            PayButtonView.bindPriceName(this.btnMonthly, footer);
            PayButtonView.bindDefaultPriceName(this.btnMonthly, footer);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            PayButtonView.bindPriceName(this.btnLifetime, caption);
            PayButtonView.bindDefaultPriceName(this.btnLifetime, caption);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // subtitleText fills tvSubtitle, and badgeText fills tvTitle.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, label);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListenerA implements android.view.View.OnClickListener {
        /**
         * Holds the view model from the latest withViewModel call; onClick reads it at click time.
         */
        private cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel;
        /**
         * Returns null for a null view model so that no listener gets attached; otherwise it
         * returns this same instance.
         */
        public ViewModelClickListenerA withViewModel(cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached to layoutLifetime. Within this binding, withViewModel is
            // only called with a non-null view model, so the call forwards the clicked view to
            // onPurchaseMonthly.
            this.viewModel.onPurchaseMonthly(arg0);
        }
    }
    public static class ViewModelClickListenerB implements android.view.View.OnClickListener {
        private cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel;
        public ViewModelClickListenerB withViewModel(cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached to layoutMonthly and forwards the clicked view to
            // onMonthlyPlanSelected.
            this.viewModel.onMonthlyPlanSelected(arg0);
        }
    }
    public static class ViewModelClickListenerC implements android.view.View.OnClickListener {
        private cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel;
        public ViewModelClickListenerC withViewModel(cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached to layoutYearly and forwards the clicked view to
            // onPurchaseAnnual.
            this.viewModel.onPurchaseAnnual(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
