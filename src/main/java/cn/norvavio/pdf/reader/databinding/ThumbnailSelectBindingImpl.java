/*
 * Connects the thumbnail-selection layout to a SelectPicBottomBarVM and a ThumbnailSelectVM, using
 * the same dirty-bit scheme as the page-selection binding. Construction maps twelve views, builds
 * seven click listeners with ids 1 to 7 and forces a full rebind. Setters and the two observed
 * ObservableBoolean slots OR bits into dirtyFlags under the lock. executeBindings takes a copy and
 * clears it. It then updates the checkbox image and title tint from bottomBarVm.selected and the
 * labels' enabled state from bottomBarVm.longPicMode, and attaches listeners only on a full
 * rebind. handleClick sends each id to the model set at click time.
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
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

public class ThumbnailSelectBindingImpl extends ThumbnailSelectBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 11 are resolved by id; slot 3 is the FrameLayout kept locally, and slot 0,
        // the root, is passed as previewBottomBar.
        sViewsWithIds.put(R.id.preview_title_bar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.recycler_content, 10);
        sViewsWithIds.put(R.id.preview_bottom_bar, 11);
    }

    // views
    private final FrameLayout bottomBarFrame;
    private final android.view.View.OnClickListener selectAllListener;
    private final android.view.View.OnClickListener backListener;
    private final android.view.View.OnClickListener leftLabelListener;
    private final android.view.View.OnClickListener rightLabelListener;
    private final android.view.View.OnClickListener titleListener;
    private final android.view.View.OnClickListener moreListener;
    private final android.view.View.OnClickListener bottomBarListener;

    // dirty flag: 1 = selected, 2 = longPicMode, 4 = thumbnailVm, 8 = bottomBarVm, 16 = full rebind
    private long dirtyFlags = -1L;

    public ThumbnailSelectBindingImpl(DataBindingComponent bindingComponent,
                                      View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                12, sIncludes, sViewsWithIds));
    }

    private ThumbnailSelectBindingImpl(DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // Two local fields: slot 0 watches bottomBarVm.selected and slot 1 watches
        // bottomBarVm.longPicMode.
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
        // Drops the binding tags left on each view after lookup.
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
        this.selectAllListener = new ClickListener(this, 4);
        this.backListener = new ClickListener(this, 2);
        this.leftLabelListener = new ClickListener(this, 6);
        this.rightLabelListener = new ClickListener(this, 7);
        this.titleListener = new ClickListener(this, 5);
        this.moreListener = new ClickListener(this, 3);
        this.bottomBarListener = new ClickListener(this, 1);
        // Replaces the initial -1 with 16. Bit 4 from setThumbnailVm lies outside every mask in
        // executeBindings, so the thumbnail model drives clicks only.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Becomes false only once executeBindings has cleared the flags and nothing new has
            // been marked.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 passes all four masks (0x1b, 0x19, 0x1a, 0x10), so this one bit redoes every
            // view.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.bottomBarVm == variableId) {
            setBottomBarVm((SelectPicBottomBarVM) variable);
        } else if (BR.thumbnailVm == variableId) {
            setThumbnailVm((ThumbnailSelectVM) variable);
        } else {
            // An unknown variable id leaves the binding untouched and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBottomBarVm(SelectPicBottomBarVM bottomBarVm) {
        this.bottomBarVm = bottomBarVm;
        synchronized (this) {
            // Bit 8 reruns both observable reads and re-registers slots 0 and 1 against the new
            // model's fields.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.bottomBarVm);
        super.requestRebind();
    }

    @Override
    public void setThumbnailVm(ThumbnailSelectVM thumbnailVm) {
        this.thumbnailVm = thumbnailVm;
        synchronized (this) {
            // Marks only bit 4 and requests a rebind; handleClick reads thumbnailVm directly.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.thumbnailVm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot number passed to updateRegistration; unknown slots return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onCheckedChanged(ObservableBoolean observable, int fieldId) {
        // Slot 0 is bottomBarVm.selected. A BR.all notification sets bit 1, so the next pass
        // redoes the checkbox drawable and title tint but not the labels.
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean observable, int fieldId) {
        // Slot 1 is bottomBarVm.longPicMode; bit 2 redoes only the labels' enabled state.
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
        // Taking the copy and resetting happen together under the lock; bits that callbacks set
        // during the pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean checked = null;
        boolean longPicMode = false;
        ObservableBoolean selected = null;
        Drawable checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect = null;
        boolean selectedGet = false;
        // Bit 2 alone gives 2 & 0x1b = 2; then 2 & 0x19 = 0 skips the selected read, and 2 & 0x1a
        // = 2 rereads longPicMode.
        if ((dirtyFlags & 0x1bL) != 0L) {

            if ((dirtyFlags & 0x19L) != 0L) {
                if (bottomBarVm != null) {
                    // read bottomBarVm.selected
                    selected = bottomBarVm.selected;
                }
                // Called even when selected is null, so a watch on a previous model's field is
                // removed.
                updateRegistration(0, selected);
                // read bottomBarVm.selected.get()
                selectedGet = selected != null ? selected.get() : false;
                dirtyFlags |= selectedGet ? 64L : 32L;
                // selectedGet true picks public_checkbox_select; false, or no model, picks
                // public_checkbox_unselect.
                checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect = getDrawableFromResource(checkImage,
                        selectedGet ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (bottomBarVm != null) {
                    // read bottomBarVm.longPicMode
                    checked = bottomBarVm.longPicMode;
                }
                // Re-registers slot 1 on each relevant pass; a null model leaves longPicMode
                // false.
                updateRegistration(1, checked);
                // read bottomBarVm.longPicMode.get()
                longPicMode = checked != null ? checked.get() : false;
            }
        }
        // Same mask as the longPicMode read, so the value used is the one just read; false
        // disables both labels.
        if ((dirtyFlags & 0x1aL) != 0L) {
            ViewBindingAdapters.setEnabledState(this.leftLabel, longPicMode);
            ViewBindingAdapters.setEnabledState(this.rightLabel, longPicMode);
        }
        // Full rebind only: leftLabel gets id 6 (onPreviewClicked), rightLabel 7 (onShareClicked),
        // checkImage 4 and titleLabel 5 (both onSelectToggled), backImage 2 (goBack), moreImage 3
        // (onColumnClicked), and bottomBar, the root, 1 (onShown).
        if ((dirtyFlags & 0x10L) != 0L) {
            ViewBindingAdapters.setOnClick(this.leftLabel, this.leftLabelListener);
            ViewBindingAdapters.setOnClick(this.rightLabel, this.rightLabelListener);
            ViewBindingAdapters.setOnClick(this.checkImage, this.selectAllListener);
            ViewBindingAdapters.setOnClick(this.backImage, this.backListener);
            ViewBindingAdapters.setOnClick(this.moreImage, this.moreListener);
            ViewBindingAdapters.setOnClick(this.bottomBar, this.bottomBarListener);
            ViewBindingAdapters.setOnClick(this.titleLabel, this.titleListener);
        }
        // Runs under the same 0x19 mask as the selected read, so the drawable and selectedGet are
        // current.
        if ((dirtyFlags & 0x19L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, checkImageAndroidDrawablePublicCheckboxUnselectedCheckImageAndroidDrawablePublicCheckboxSelect);
            // The title receives both colors and selectedGet; ViewBindingAdapters makes the choice
            // between them.
            ViewBindingAdapters.setSelectedTint(this.titleLabel, selectedGet, getColorFromResource(titleLabel, R.color.public_theme_blue_select), getColorFromResource(titleLabel, R.color.pdf_convert_pic_bottom_text_color));
        }
    }

    @Override
    public final void handleClick(int clickId, View view) {
        // A null model makes the matching click a no-op; ids 4 and 5 both toggle selection, ids 2
        // and 3 go to thumbnailVm, and the rest go to bottomBarVm.
        switch (clickId) {
            case 4: {
                final cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM bottomBarVm = this.bottomBarVm;
                final boolean bottomBarVmNonNull = bottomBarVm != null;

                if (bottomBarVmNonNull) {
                    bottomBarVm.onSelectToggled();
                }
            }
            break;
            case 2: {
                final cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM thumbnailVm = this.thumbnailVm;
                final boolean thumbnailVmNonNull = thumbnailVm != null;

                if (thumbnailVmNonNull) {
                    thumbnailVm.goBack();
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
                final cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM thumbnailVm = this.thumbnailVm;
                final boolean thumbnailVmNonNull = thumbnailVm != null;

                if (thumbnailVmNonNull) {
                    thumbnailVm.onColumnClicked();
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
        }
    }
}
