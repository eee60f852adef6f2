/*
 * Binds a four-option list with a LinearLayout root to a ConvertToOtherVM. Each option row takes
 * its text, start drawable, check icon and divider from the model's titleX, iconX and checkedX
 * observables, and a click on a row calls the matching onFirstClick to onFourthClick. Each of the
 * twelve observables owns one local field slot (0–11) and one dirty bit (0x1–0x800); 0x1000 marks
 * a new view model and 0x2000 a full invalidation. Observable changes and setViewModel only set
 * bits under the object's lock and request a rebind, and executeBindings then snapshots and clears
 * the bits and updates just the views whose bits are set.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM;
import cn.norvavio.pdf.document.listener.PositionClickListener;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

/**
 * Rows follow the bindings indices: titleRow (1–4) is option one, fourthRow (5–8) is option two,
 * fifthRow with titleText, titleIcon and titleDivider (9–12) is option three, and secondRow
 * (13–16) is option four, so the view names don't give the option number.
 */
public class ConvertToOtherOptionsBinding extends ConvertToOtherBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Both null, so mapBindings has no included layouts or id-only views to place, and every slot
     * comes from the layout's bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private final LinearLayout rootLayout;
    private final RelativeLayout titleRow;
    private final TextView titleText;
    private final ImageView titleIcon;
    private final View titleDivider;
    private final RelativeLayout secondRow;
    private final TextView secondText;
    private final ImageView secondIcon;
    private final View secondDivider;
    private final TextView thirdText;
    private final ImageView thirdIcon;
    private final View thirdDivider;

    private final RelativeLayout fourthRow;
    private final TextView fourthText;
    private final ImageView fourthIcon;
    private final View fourthDivider;

    private final RelativeLayout fifthRow;

    // listeners
    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    private final View.OnClickListener clickListener3;

    private final View.OnClickListener clickListener4;


    public ConvertToOtherOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array, one slot per mapped view, indices 0–16 as read
        // below.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                17,
                sIncludes,
                sViewsWithIds));
    }

    private ConvertToOtherOptionsBinding(DataBindingComponent bindingComponent,
                                         View root,
                                         Object[] bindings) {
        // 12 local field slots, one per observable that executeBindings registers with
        // updateRegistration(0..11).
        super(bindingComponent, root, 12);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is taken from the array.
        this.rootLayout.setTag(null);

        this.titleRow = (RelativeLayout) bindings[1];
        this.titleRow.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.titleIcon = (ImageView) bindings[11];
        this.titleIcon.setTag(null);
        this.titleDivider = (View) bindings[12];
        this.titleDivider.setTag(null);
        this.secondRow = (RelativeLayout) bindings[13];
        this.secondRow.setTag(null);
        this.secondText = (TextView) bindings[14];
        this.secondText.setTag(null);
        this.secondIcon = (ImageView) bindings[15];
        this.secondIcon.setTag(null);
        this.secondDivider = (View) bindings[16];
        this.secondDivider.setTag(null);
        this.thirdText = (TextView) bindings[2];
        this.thirdText.setTag(null);
        this.thirdIcon = (ImageView) bindings[3];
        this.thirdIcon.setTag(null);
        this.thirdDivider = (View) bindings[4];
        this.thirdDivider.setTag(null);
        this.fourthRow = (RelativeLayout) bindings[5];
        this.fourthRow.setTag(null);
        this.fourthText = (TextView) bindings[6];
        this.fourthText.setTag(null);
        this.fourthIcon = (ImageView) bindings[7];
        this.fourthIcon.setTag(null);
        this.fourthDivider = (View) bindings[8];
        this.fourthDivider.setTag(null);
        this.fifthRow = (RelativeLayout) bindings[9];
        this.fifthRow.setTag(null);

        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        this.clickListener1 = new PositionClickListener(this, 3);
        // Positions: clickListener2 is 1 (titleRow), clickListener4 is 2 (fourthRow),
        // clickListener1 is 3 (fifthRow), clickListener3 is 4 (secondRow); these are the numbers
        // onItemClick2 switches on.
        this.clickListener2 = new PositionClickListener(this, 1);
        this.clickListener3 = new PositionClickListener(this, 4);
        this.clickListener4 = new PositionClickListener(this, 2);
        // Sets bit 0x2000 so the first executeBindings fills every row and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whether it came from an observable, a new view model
            // or invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: 0x2000 alone is enough, because every value mask in
            // executeBindings includes it.
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 titleThird, 1 titleFirst, 2 titleSecond, 3
        // iconFourth, 4 checkedSecond, 5 iconThird, 6 iconFirst, 7 checkedFirst, 8 iconSecond, 9
        // checkedFourth, 10 titleFourth, 11 checkedThird; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onDescriptionChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onIconChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onBadgeChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6:
                return onArrowChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 7:
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onImageChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 10:
                return onHintChanged((ObservableField<java.lang.String>) object, fieldId);
            case 11:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BindingIds.convertViewModel is accepted; any other id returns false and changes
        // nothing, and a value of another type fails the cast with ClassCastException.
        if (BindingIds.convertViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ConvertToOtherVM viewModel) {
        // The 0x1000 bit makes the next pass re-read all twelve observables from this model. With
        // a null model every title is null, which counts as not empty, so every row stays visible
        // with no text or drawable and every check icon is GONE.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BindingIds.convertViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // updated sets a fresh bit and gets a pass of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel local field
        final ConvertToOtherVM viewModel = this.viewModel;
        // values
        String thirdTitle = null;
        String firstTitle = null;
        String secondTitle = null;
        String fourthTitle = null;
        int thirdTitleVisibility = 0;
        int firstTitleVisibility = 0;
        int secondTitleVisibility = 0;
        int fourthTitleVisibility = 0;
        Drawable firstDrawable = null;
        Drawable secondDrawable = null;
        Drawable thirdDrawable = null;
        Drawable fourthDrawable = null;
        // visibility of the image view at the end of each row
        int firstSelected = 0;
        int secondSelected = 0;
        int thirdSelected = 0;
        int fourthSelected = 0;

        // 0x3fff covers all fourteen flag bits. Each value block below tests its own bit plus
        // 0x3000, so a new view model or invalidateAll recomputes every value.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Option three's title, slot 0. With no view model the field is null, and
            // updateRegistration then leaves the slot with no observable.
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableField<String> titleThirdField = viewModel != null ? viewModel.titleThird : null;
                updateRegistration(0, titleThirdField);
                thirdTitle = titleThirdField != null ? titleThirdField.get() : null;
                // Only "" hides the row; null does not. For example, titleThird "" gives GONE,
                // which hides fifthRow and titleDivider.
                boolean thirdTitleEmpty = thirdTitle != null ? thirdTitle.isEmpty() : false;
                if ((dirtyFlags & 0x3001L) != 0) {
                    dirtyFlags |= thirdTitleEmpty ? 0x800000L : 0x400000L;
                }
                thirdTitleVisibility = thirdTitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Option one's title, slot 1, with the same empty-string rule.
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField<String> titleFirstField = viewModel != null ? viewModel.titleFirst : null;
                updateRegistration(1, titleFirstField);
                firstTitle = titleFirstField != null ? titleFirstField.get() : null;
                boolean firstTitleEmpty = firstTitle != null ? firstTitle.isEmpty() : false;
                if ((dirtyFlags & 0x3002L) != 0) {
                    dirtyFlags |= firstTitleEmpty ? 0x8000L : 0x4000L;
                }
                firstTitleVisibility = firstTitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Option two's title, slot 2.
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField<String> titleSecondField = viewModel != null ? viewModel.titleSecond : null;
                updateRegistration(2, titleSecondField);
                secondTitle = titleSecondField != null ? titleSecondField.get() : null;
                boolean secondTitleEmpty = secondTitle != null ? secondTitle.isEmpty() : false;
                if ((dirtyFlags & 0x3004L) != 0) {
                    dirtyFlags |= secondTitleEmpty ? 0x20000000L : 0x10000000L;
                }
                secondTitleVisibility = secondTitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Option four's drawable, slot 3; a missing field gives a null drawable.
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<Drawable> iconFourthField = viewModel != null ? viewModel.iconFourth : null;
                updateRegistration(3, iconFourthField);
                fourthDrawable = iconFourthField != null ? iconFourthField.get() : null;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // Slot 4. A missing model or field counts as unchecked, so the check icon becomes
                // GONE.
                ObservableBoolean checkedSecondField = viewModel != null ? viewModel.checkedSecond : null;
                updateRegistration(4, checkedSecondField);
                boolean checkedSecond = checkedSecondField != null ? checkedSecondField.get() : false;
                if ((dirtyFlags & 0x3010L) != 0) {
                    dirtyFlags |= checkedSecond ? 0x20000L : 0x10000L;
                }
                secondSelected = checkedSecond ? View.VISIBLE : View.GONE;
            }
            // Option three's drawable, slot 5.
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField<Drawable> iconThirdField = viewModel != null ? viewModel.iconThird : null;
                updateRegistration(5, iconThirdField);
                thirdDrawable = iconThirdField != null ? iconThirdField.get() : null;
            }
            // Option one's drawable, slot 6.
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableField<Drawable> iconFirstField = viewModel != null ? viewModel.iconFirst : null;
                updateRegistration(6, iconFirstField);
                firstDrawable = iconFirstField != null ? iconFirstField.get() : null;
            }
            // Option one's check state, slot 7.
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableBoolean checkedFirstField = viewModel != null ? viewModel.checkedFirst : null;
                updateRegistration(7, checkedFirstField);
                boolean checkedFirst = checkedFirstField != null ? checkedFirstField.get() : false;
                if ((dirtyFlags & 0x3080L) != 0) {
                    dirtyFlags |= checkedFirst ? 0x8000000L : 0x4000000L;
                }
                firstSelected = checkedFirst ? View.VISIBLE : View.GONE;
            }
            // Option two's drawable, slot 8.
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableField<Drawable> iconSecondField = viewModel != null ? viewModel.iconSecond : null;
                updateRegistration(8, iconSecondField);
                secondDrawable = iconSecondField != null ? iconSecondField.get() : null;
            }
            // Option four's check state, slot 9.
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableBoolean checkedFourthField = viewModel != null ? viewModel.checkedFourth : null;
                updateRegistration(9, checkedFourthField);
                boolean checkedFourth = checkedFourthField != null ? checkedFourthField.get() : false;
                if ((dirtyFlags & 0x3200L) != 0) {
                    dirtyFlags |= checkedFourth ? 0x2000000L : 0x1000000L;
                }
                fourthSelected = checkedFourth ? View.VISIBLE : View.GONE;
            }
            // Option four's title, slot 10.
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField<String> titleFourthField = viewModel != null ? viewModel.titleFourth : null;
                updateRegistration(10, titleFourthField);
                fourthTitle = titleFourthField != null ? titleFourthField.get() : null;
                boolean fourthTitleEmpty = fourthTitle != null ? fourthTitle.isEmpty() : false;
                if ((dirtyFlags & 0x3400L) != 0) {
                    dirtyFlags |= fourthTitleEmpty ? 0x80000L : 0x40000L;
                }
                fourthTitleVisibility = fourthTitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Option three's check state, slot 11.
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableBoolean checkedThirdField = viewModel != null ? viewModel.checkedThird : null;
                updateRegistration(11, checkedThirdField);
                boolean checkedThird = checkedThirdField != null ? checkedThirdField.get() : false;
                if ((dirtyFlags & 0x3800L) != 0) {
                    dirtyFlags |= checkedThird ? 0x200000L : 0x100000L;
                }
                thirdSelected = checkedThird ? View.VISIBLE : View.GONE;
            }

            // Views are written only after all values are read, and each write group repeats its
            // value's mask, so one observable change touches only its own row. titleFirst drives
            // titleRow, thirdText and thirdDivider.
            if ((dirtyFlags & 0x3002L) != 0) {
                this.titleRow.setVisibility(firstTitleVisibility);
                TextViewBindingAdapter.setText(this.thirdText, firstTitle);
                this.thirdDivider.setVisibility(firstTitleVisibility);
            }
            // iconThird goes on titleText, the label of option three.
            if ((dirtyFlags & 0x3020L) != 0) {
                TextViewBindingAdapter.setDrawableStart(this.titleText, thirdDrawable);
            }
            // titleThird sets titleText and shows or hides both titleDivider and fifthRow.
            if ((dirtyFlags & 0x3001L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, thirdTitle);
                this.titleDivider.setVisibility(thirdTitleVisibility);
                this.fifthRow.setVisibility(thirdTitleVisibility);
            }
            // checkedThird toggles titleIcon.
            if ((dirtyFlags & 0x3800L) != 0) {
                this.titleIcon.setVisibility(thirdSelected);
            }
            // titleFourth drives secondRow, secondText and secondDivider.
            if ((dirtyFlags & 0x3400L) != 0) {
                this.secondRow.setVisibility(fourthTitleVisibility);
                TextViewBindingAdapter.setText(this.secondText, fourthTitle);
                this.secondDivider.setVisibility(fourthTitleVisibility);
            }
            // iconFourth goes on secondText.
            if ((dirtyFlags & 0x3008L) != 0) {
                TextViewBindingAdapter.setDrawableStart(this.secondText, fourthDrawable);
            }
            // checkedFourth toggles secondIcon.
            if ((dirtyFlags & 0x3200L) != 0) {
                this.secondIcon.setVisibility(fourthSelected);
            }

            // iconFirst goes on thirdText.
            if ((dirtyFlags & 0x3040L) != 0) {
                TextViewBindingAdapter.setDrawableStart(this.thirdText, firstDrawable);
            }
            // checkedFirst toggles thirdIcon.
            if ((dirtyFlags & 0x3080L) != 0) {
                this.thirdIcon.setVisibility(firstSelected);
            }

            // titleSecond drives fourthRow, fourthText and fourthDivider.
            if ((dirtyFlags & 0x3004L) != 0) {
                this.fourthRow.setVisibility(secondTitleVisibility);
                TextViewBindingAdapter.setText(this.fourthText, secondTitle);
                this.fourthDivider.setVisibility(secondTitleVisibility);
            }
            // iconSecond goes on fourthText.
            if ((dirtyFlags & 0x3100L) != 0) {
                TextViewBindingAdapter.setDrawableStart(this.fourthText, secondDrawable);
            }
            // checkedSecond toggles fourthIcon.
            if ((dirtyFlags & 0x3010L) != 0) {
                this.fourthIcon.setVisibility(secondSelected);
            }

        }
        // Listeners are attached only on an invalidateAll pass, not on setViewModel; they don't
        // need the model at bind time, because onItemClick2 reads it when the click happens.
        if ((dirtyFlags & 0x2000L) != 0) {

            ViewBindingAdapters.setOnClick(this.titleRow, this.clickListener2);
            ViewBindingAdapters.setOnClick(this.secondRow, this.clickListener3);
            ViewBindingAdapters.setOnClick(this.fourthRow, this.clickListener4);
            ViewBindingAdapters.setOnClick(this.fifthRow, this.clickListener1);
        }
    }

    /**
     * Sets bit 0x1 (titleThird) only when fieldId is BindingIds.all; true asks the base class for
     * a rebind, and false ignores the change.
     */
    private boolean onTitleChanged(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2, slot 1 (titleFirst).
     */
    private boolean onDescriptionChanged(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4, slot 2 (titleSecond).
     */
    private boolean onSubtitleChanged(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8, slot 3 (iconFourth).
     */
    private boolean onIconChanged(ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10, slot 4 (checkedSecond).
     */
    private boolean onVisibleChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20, slot 5 (iconThird).
     */
    private boolean onBadgeChanged(ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40, slot 6 (iconFirst).
     */
    private boolean onArrowChanged(ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80, slot 7 (checkedFirst).
     */
    private boolean onExpandedChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100, slot 8 (iconSecond).
     */
    private boolean onImageChanged(ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200, slot 9 (checkedFourth).
     */
    private boolean onCheckedChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400, slot 10 (titleFourth).
     */
    private boolean onHintChanged(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800, slot 11 (checkedThird).
     */
    private boolean onEnabledChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Positions 1–4 call onFirstClick to onFourthClick on the model read at click time; any other
     * position, or a null model, does nothing.
     */
    @Override
    public final void onItemClick2(int position, View v) {
        switch (position) {
            case 1:
                final cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFirstClick(v);
                }
                break;
            case 2:
                final cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM viewModel1 = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull1;

                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {

                    viewModel1.onSecondClick(v);
                }
                break;
            case 3:
                final cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM viewModel2 = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull2;

                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {

                    viewModel2.onThirdClick(v);
                }
                break;
            case 4:
                final cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM viewModel3 = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull3;

                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {

                    viewModel3.onFourthClick(v);
                }
                break;
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2000;
     * reads and writes happen under this object's lock.
     */
    private long dirtyFlags = -1L;
}
