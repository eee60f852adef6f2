/*
 * Binds one PayItemState to a row of two icons and three text views. setItem stores the item and
 * sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings reads the selected flag, checked
 * flag, tip, title and subtitle together and applies the texts and visibilities. The binding
 * registers no observable fields (zero local slots), so changes inside the item show only after
 * setItem or invalidateAll is called again.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.model2.PayItemState;

public class PayItemBinding extends PayItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView titleView2;


    public PayItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, all filled from the layout's bound views because no id table is given; index
        // 1 becomes this class's titleView2 and the rest go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.container.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[1];
        this.titleView2.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; executeBindings tests mask 0x3, which covers both this bit
            // and setItem's 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; other ids return false, and a value that is not a PayItemState
        // makes the cast throw.
        if (BR.item == variableId) {
            setItem((PayItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(PayItemState Item) {
        this.item = Item;
        synchronized (this) {
            // Marks the item dirty, tells binding observers that the item property changed, then
            // schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelection = false;
        java.lang.String value = null;
        int rightIconVISIBILITY = 0;
        boolean isChecked = false;
        PayItemState item = this.item;
        java.lang.String tip = null;
        java.lang.String subtitle = null;
        int leftIconVISIBILITY = 0;
        int titleViewVISIBILITY = 0;
        int subTitleViewVISIBILITY = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // All five reads share mask 0x3, so they always run together with the outer block; a
            // null item leaves both flags false and all three texts null.
            if ((dirtyFlags & 0x3L) != 0) {
                isSelection = false;
                if (item != null) {
                    isSelection = item.isSelected();
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                isChecked = false;
                if (item != null) {
                    isChecked = item.isChecked();
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                tip = null;
                if (item != null) {
                    tip = item.getTip();
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                value = null;
                if (item != null) {
                    value = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                subtitle = null;
                if (item != null) {
                    subtitle = item.getSubtitle();
                }
            }


            // read isSelection ? View.GONE : View.VISIBLE
            rightIconVISIBILITY = isSelection ? android.view.View.GONE : android.view.View.VISIBLE;
            // read isSelection ? View.VISIBLE : View.GONE
            subTitleViewVISIBILITY = isSelection ? android.view.View.VISIBLE : android.view.View.GONE;
            // read isChecked ? View.VISIBLE : View.GONE
            titleViewVISIBILITY = isChecked ? android.view.View.VISIBLE : android.view.View.GONE;
            // read isChecked ? View.GONE : View.VISIBLE
            leftIconVISIBILITY = isChecked ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example for a null item: rightIcon and leftIcon are VISIBLE, titleView and subtitleView
        // are GONE. isSelected swaps rightIcon with subtitleView and isChecked swaps leftIcon with
        // titleView, so exactly one view of each pair is shown.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftIcon.setVisibility(leftIconVISIBILITY);
            this.rightIcon.setVisibility(rightIconVISIBILITY);
            // titleView2 shows the item's title, while the base-class titleView shows its tip.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, value);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, tip);
            this.titleView.setVisibility(titleViewVISIBILITY);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subTitleViewVISIBILITY);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
