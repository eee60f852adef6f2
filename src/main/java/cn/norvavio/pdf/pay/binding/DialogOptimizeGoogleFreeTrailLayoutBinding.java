/*
 * Binds a free-trial dialog to an OptimizeGPFreeTrailVM. Its three ObservableFields
 * (monthlyFreeSku, buttonText2 and priceContent) are shown as the text of tvLater, the text of
 * tvFreeTrailContent and the tag of tvFreeTrailContent. A click on tvFreeTrailContent is forwarded
 * to the model's onClickPay. Each source of change sets its own bit in dirtyFlags and requests a
 * rebind: 0x1 product, 0x2 button text, 0x4 price text, 0x8 a new view model and 0x10 invalidate
 * all. executeBindings then takes and clears those bits and updates only the views whose mask they
 * hit.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.editor.optimize.OptimizeGPFreeTrailVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class DialogOptimizeGoogleFreeTrailLayoutBinding extends FreeTrailBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts views found by resource id into slots 3 to 5 of the bindings array. Slot 0, the root,
     * and slots 1 and 2 are located by mapBindings through their layout binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_later, 3);
        sViewsWithIds.put(R.id.img_pay, 4);
        sViewsWithIds.put(R.id.tv_free_trail_content, 5);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Created on first need and reused on every later rebind, pointed at whichever view model is
     * current.
     */
    private FreeTrailClickListener clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the 0x10 bit.
     */
    private long dirtyFlags = -1L;

    public DialogOptimizeGoogleFreeTrailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 6 slots, indices 0 to 5, which the private constructor casts to the
        // expected view types.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogOptimizeGoogleFreeTrailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields, matching local field ids 0 to 2 in
        // onFieldChange. FreeTrailBinding keeps slot 1 as tvLater, slot 2 as tvFreeTrailContent
        // and slot 3 as imgPay.
        super(bindingComponent, root, 3
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
        );
        rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views. setRootTag then
        // records this binding on the root so it can be looked up from the view.
        rootLayout.setTag(null);
        tvLater.setTag(null);
        tvFreeTrailContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask in executeBindings, so setting only this bit refreshes
            // every bound view on the next pass.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptimizeGPFreeTrailVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OptimizeGPFreeTrailVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of masks 0x19, 0x1a, 0x1c and 0x18, so a new model makes all three
            // fields be re-read and re-registered and the click listener be re-created.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPriceChanged((ObservableField<ProductInfo>) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onTextChanged((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all counts, which is the id an ObservableField sends when its value is set. It sets
     * 0x1, which reaches only mask 0x19, so only the product tag is refreshed.
     */
    private boolean onPriceChanged(ObservableField<ProductInfo> object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2. For example, if only buttonText2 is set, the next pass has dirtyFlags 0x2: it
     * passes 0x1f and 0x1a but fails 0x19, 0x1c and 0x18, so only the tvFreeTrailContent text is
     * updated.
     */
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4, which reaches only mask 0x1c, so only the tvLater text is rewritten.
     */
    private boolean onTextChanged(ObservableField<CharSequence> object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock so a change that arrives while views are
        // being updated sets fresh bits for the following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OptimizeGPFreeTrailVM viewModel = this.viewModel;
        FreeTrailClickListener clickListenerValue = null;
        ProductInfo productInfoGet;
        String buttonText2Get;
        CharSequence priceContentGet;

        // 0x1f is the union of all five bits; when none is set, the field reads are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.productInfo
                ObservableField<ProductInfo> productInfo;
                if (viewModel != null) {
                    // The value shown as the product comes from the model's monthlyFreeSku field.
                    productInfo = viewModel.monthlyFreeSku;
                } else {
                    productInfo = null;
                }
                // Registers the field in observer slot 0, replacing any earlier field in that
                // slot. A null field drops the old observation, so an old model stops triggering
                // rebinds.
                updateRegistration(0, productInfo);
                if (productInfo != null) {
                    productInfoGet = productInfo.get();
                } else {
                    productInfoGet = null;
                }
            } else {
                productInfoGet = null;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.buttonText2
                ObservableField<String> buttonText2;
                if (viewModel != null) {
                    buttonText2 = viewModel.buttonText2;
                } else {
                    buttonText2 = null;
                }
                updateRegistration(1, buttonText2);
                if (buttonText2 != null) {
                    buttonText2Get = buttonText2.get();
                } else {
                    buttonText2Get = null;
                }
            } else {
                buttonText2Get = null;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.priceContent
                ObservableField<CharSequence> priceContent;
                if (viewModel != null) {
                    priceContent = viewModel.priceContent;
                } else {
                    priceContent = null;
                }
                updateRegistration(2, priceContent);
                if (priceContent != null) {
                    priceContentGet = priceContent.get();
                } else {
                    priceContentGet = null;
                }
            } else {
                priceContentGet = null;
            }

            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                FreeTrailClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new FreeTrailClickListener();
                    this.clickListener = listener;
                }
                clickListenerValue = listener.withViewModel(viewModel);
            }
        } else {
            clickListenerValue = null;
            productInfoGet = null;
            buttonText2Get = null;
            priceContentGet = null;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // tvLater shows the model's priceContent text; a null value yields empty text.
            TextViewBindingAdapter.setText(this.tvLater, priceContentGet);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapters.setOnClick(this.tvFreeTrailContent, clickListenerValue);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Stores the current ProductInfo, or null, as the view's tag for code that handles the
            // view.
            this.tvFreeTrailContent.setTag(productInfoGet);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tvFreeTrailContent, buttonText2Get);
        }
    }

    /**
     * One instance per binding is re-pointed at each new model rather than allocated again.
     * withViewModel returns null for a null model, so no click handler is installed; onClick
     * passes the clicked view on to onClickPay.
     */
    public static class FreeTrailClickListener implements View.OnClickListener {
        private OptimizeGPFreeTrailVM viewModel;

        public FreeTrailClickListener withViewModel(OptimizeGPFreeTrailVM value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClickPay(view);
        }
    }
}
