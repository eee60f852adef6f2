/*
 * Wires the page-selection layout to a SelectPicBottomBarVM and a PageSelectVM. The constructor
 * maps twelve views, creates seven click listeners with ids 1 to 7 and calls invalidateAll.
 * Setters and observable callbacks then OR bits into dirtyFlags under the object's lock and
 * request a rebind. executeBindings takes and clears those bits once and uses masks to run only
 * the affected blocks: the checkbox drawable and title tint follow bottomBarVm.selected, the
 * labels' enabled state follows bottomBarVm.longPicMode, and listeners are attached only on a full
 * rebind. handleClick routes each click id to the view model set at that moment.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.listeners.ClickListener;
import cn.norvavio.pdf.reader.shell.convert2pic.pageselect.PageSelectVM;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

public class PageSelectBindingImpl extends PageSelectBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding tags are found by id into slots 8 to 11; slots 0 to 7 come from
        // tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.preview_title_bar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.recycler_content, 10);
        sViewsWithIds.put(R.id.preview_bottom_bar, 11);
    }

    // views
    private final FrameLayout bottomBarFrame;
    private final android.view.View.OnClickListener backListener;
    private final android.view.View.OnClickListener rightLabelListener;
    private final android.view.View.OnClickListener titleListener;
    private final android.view.View.OnClickListener moreListener;
    private final android.view.View.OnClickListener selectListener;
    private final android.view.View.OnClickListener bottomBarListener;
    private final android.view.View.OnClickListener leftLabelListener;

    // dirty flag: 1 = selected, 2 = longPicMode, 4 = pageSelectVm, 8 = bottomBarVm, 16 = full rebind
    private long dirtyFlags = -1L;

    public PageSelectBindingImpl(DataBindingComponent bindingComponent,
                                 View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                12, sIncludes, sViewsWithIds));
    }

    private PageSelectBindingImpl(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // localFieldCount 2 reserves observable slots 0 (selected) and 1 (longPicMode) for
        // updateRegistration.
        super(bindingComponent, root, 2
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (KImageView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[11]
                , (ConstraintLayout) bindings[8]
                , (KRecyclerView) bindings[10]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
        );
        // Clears the tags that mapBindings used to find each view.
        this.leftLabel.setTag(null);
        this.rightLabel.setTag(null);
        this.checkImage.setTag(null);
        this.backImage.setTag(null);
        this.moreImage.setTag(null);
        this.bottomBarFrame = (FrameLayout) bindings[3];
        this.bottomBarFrame.setTag(null);
        this.bottomBar.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.backListener = new ClickListener(this, 2);
        this.rightLabelListener = new ClickListener(this, 7);
        this.titleListener = new ClickListener(this, 5);
        this.moreListener = new ClickListener(this, 3);
        this.selectListener = new ClickListener(this, 1);
        this.bottomBarListener = new ClickListener(this, 6);
        this.leftLabelListener = new ClickListener(this, 4);
        // dirtyFlags starts at -1, so every bit reads dirty until this sets it to 16.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any later change.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 16 alone passes every mask in executeBindings.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.bottomBarVm == variableId) {
            setBottomBarVm((SelectPicBottomBarVM) variable);
        } else if (BR.pageSelectVm == variableId) {
            setPageSelectVm((PageSelectVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBottomBarVm(SelectPicBottomBarVM bottomBarVm) {
        this.bottomBarVm = bottomBarVm;
        synchronized (this) {
            // Bit 8 passes masks 0x19 and 0x1a, so both the selected and longPicMode reads rerun
            // against the new model.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.bottomBarVm);
        super.requestRebind();
    }

    @Override
    public void setPageSelectVm(PageSelectVM pageSelectVm) {
        // Bit 4 is in none of executeBindings' masks, so a new pageSelectVm changes no view and is
        // only read when a click arrives.
        this.pageSelectVm = pageSelectVm;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.pageSelectVm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the binding
        // request a rebind.
        switch (localFieldId) {
            case 0:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds bottomBarVm.selected. A change reported under BR.all sets bit 1, which passes
     * 0x19 but not 0x1a; any other field id returns false and triggers nothing.
     */
    private boolean onCheckedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds bottomBarVm.longPicMode. Bit 2 passes 0x1a but not 0x19, so only the labels'
     * enabled state is redone.
     */
    private boolean onSelectedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are updated
        // sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean longPicMode = false;
        ObservableBoolean checked = null;
        ObservableBoolean selected = null;
        Drawable checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect = null;
        boolean selectedGet = false;
        // 0x1b is bits 1, 2, 8 and 16, the union of the two read blocks below; a lone bit 4 from
        // setPageSelectVm skips every read.
        if ((dirtyFlags & 0x1bL) != 0L) {

            if ((dirtyFlags & 0x19L) != 0L) {
                // With no bottomBarVm, selected stays null, updateRegistration drops any earlier
                // watch on slot 0, and selectedGet defaults to false, so the unselected drawable
                // shows.
                if (bottomBarVm != null) {
                    // read bottomBarVm.selected
                    selected = bottomBarVm.selected;
                }
                // Registering on each pass keeps slot 0 on the current model's ObservableBoolean
                // after bottomBarVm is swapped.
                updateRegistration(0, selected);
                // read bottomBarVm.selected.get()
                selectedGet = selected != null ? selected.get() : false;
                dirtyFlags |= selectedGet ? 64L : 32L;
                // selected true gives public_checkbox_select; false or absent gives
                // public_checkbox_unselect.
                checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect = getDrawableFromResource(checkImage,
                        selectedGet ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (bottomBarVm != null) {
                    // read bottomBarVm.longPicMode
                    checked = bottomBarVm.longPicMode;
                }
                // longPicMode defaults to false when the model or its field is null, which
                // disables both labels below.
                updateRegistration(1, checked);
                // read bottomBarVm.longPicMode.get()
                longPicMode = checked != null ? checked.get() : false;
            }
        }
        // Shares mask 0x1a with the read block, so longPicMode is always freshly read when it is
        // used here.
        if ((dirtyFlags & 0x1aL) != 0L) {
            ViewBindingAdapters.setEnabledState(this.leftLabel, longPicMode);
            ViewBindingAdapters.setEnabledState(this.rightLabel, longPicMode);
        }
        // Only bit 16 attaches listeners: leftLabel to id 6 (onPreviewClicked), rightLabel to 7
        // (onShareClicked), checkImage to 4 and titleLabel to 5 (both onSelectToggled), backImage
        // to 2 (goBack), moreImage to 3 (toggleSelectAll), and bottomBar, the root, to 1
        // (onShown).
        if ((dirtyFlags & 0x10L) != 0L) {
            ViewBindingAdapters.setOnClick(this.leftLabel, this.bottomBarListener);
            ViewBindingAdapters.setOnClick(this.rightLabel, this.rightLabelListener);
            ViewBindingAdapters.setOnClick(this.checkImage, this.leftLabelListener);
            ViewBindingAdapters.setOnClick(this.backImage, this.backListener);
            ViewBindingAdapters.setOnClick(this.moreImage, this.moreListener);
            ViewBindingAdapters.setOnClick(this.bottomBar, this.selectListener);
            ViewBindingAdapters.setOnClick(this.titleLabel, this.titleListener);
        }
        // Uses 0x19 like the selected read, so the drawable and selectedGet are set before use;
        // bit 1 alone updates only this block.
        if ((dirtyFlags & 0x19L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect);
            // Both colors are resolved on every pass and handed, with selectedGet, to the adapter.
            ViewBindingAdapters.setSelectedTint(this.titleLabel, selectedGet, getColorFromResource(titleLabel, R.color.public_theme_blue_select), getColorFromResource(titleLabel, R.color.pdf_convert_pic_bottom_text_color));
        }
    }

    @Override
    public final void handleClick(int clickId, View view) {
        // Each case reads the current model once into a local and does nothing if it is null, so
        // clicks before setVariable are ignored; ids 4 and 5 both call onSelectToggled.
        switch (clickId) {
            case 2: {
                final cn.norvavio.pdf.reader.shell.convert2pic.pageselect.PageSelectVM pageSelectVm = this.pageSelectVm;
                final boolean pageSelectVmNonNull = pageSelectVm != null;

                if (pageSelectVmNonNull) {
                    pageSelectVm.goBack();
                }
            }
            break;
            case 7: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onShareClicked();
                }
            }
            break;
            case 5: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onSelectToggled();
                }
            }
            break;
            case 3: {
                final cn.norvavio.pdf.reader.shell.convert2pic.pageselect.PageSelectVM pageSelectVm = this.pageSelectVm;
                final boolean pageSelectVmNonNull = pageSelectVm != null;

                if (pageSelectVmNonNull) {
                    pageSelectVm.toggleSelectAll();
                }
            }
            break;
            case 1: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onShown();
                }
            }
            break;
            case 4: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onSelectToggled();
                }
            }
            break;
            case 6: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onPreviewClicked();
                }
            }
            break;
        }
    }
}
