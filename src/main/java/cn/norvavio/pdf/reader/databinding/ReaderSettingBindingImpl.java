/*
 * Binds the reader settings panel's views to a SettingVM. It reads fourteen observable fields of
 * the view model into radio buttons, icons, a brightness seek bar, and enabled or visibility
 * states. It also sends clicks, check changes and seek-bar events back to view-model methods.
 * Changes reach the views through one long bit set: observable callbacks, setViewModel and
 * invalidateAll each OR in a bit and request a rebind. executeBindings then takes and clears the
 * bits under the object lock and refreshes only the view groups whose mask shares a bit with them.
 * Listener objects carry a numeric source id and call into the four handle methods, which switch
 * on that id and do nothing while no view model is set.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.listeners.CheckedChangeListener;
import cn.norvavio.pdf.reader.listeners.ClickListener;
import cn.norvavio.pdf.reader.listeners.ProgressChangeListener;
import cn.norvavio.pdf.reader.listeners.StopTrackingListener;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.settings.SettingVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

/**
 * Each listener wrapper created in the constructor holds this object and a source id, and calls
 * the matching handle method here. The id is the only way these handlers tell the views apart.
 */
public class ReaderSettingBindingImpl extends ReaderSettingBinding implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback, StopTrackingListener.StopTrackingCallback, ProgressChangeListener.ProgressChangeCallback {

    /**
     * The layout includes no other binding layouts, so no included-layout table is passed to
     * mapBindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that take part in no binding expression to their slots (23 to 29)
     * in the bindings array. These slots must match the indexes the private constructor casts and
     * passes to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 23);
        sViewsWithIds.put(R.id.content_text_line, 24);
        sViewsWithIds.put(R.id.lightDown, 25);
        sViewsWithIds.put(R.id.lightUp, 26);
        sViewsWithIds.put(R.id.content_top_line, 27);
        sViewsWithIds.put(R.id.content_mid_line, 28);
        sViewsWithIds.put(R.id.more_divide, 29);
    }
    // views
    private final ScrollView scrollSettings;
    /**
     * Shown or gone according to settingsEnabled; it is slot 1 of the bindings array.
     */
    private final LinearLayout settingsContainer;
    /**
     * Visible only while grayThemeChecked is true, otherwise GONE.
     */
    private final ImageView iconNight;
    /**
     * Visible only while yellowThemeChecked is true, otherwise GONE.
     */
    private final ImageView iconLightSetting;
    /**
     * Visible only while greenThemeChecked is true, otherwise GONE.
     */
    private final ImageView iconHighlight;
    /**
     * Visible only while brownThemeChecked is true, otherwise GONE.
     */
    private final ImageView iconAuto;
    /**
     * Clicks go to source id 1 and then onSmallWordSizeClick; its enabled state follows
     * followSystemBrightness.
     */
    private final ImageView iconTextBold;
    /**
     * Clicks go to source id 2 and then onBigWordSizeClick; its enabled state follows
     * landscapeEnabled.
     */
    private final ImageView iconTextItalic;
    /**
     * Visible only while whiteThemeChecked is true, otherwise GONE.
     */
    private final ImageView iconLineSpacing;
    // listeners
    private final CompoundButton.OnCheckedChangeListener nightModeListener;
    /**
     * Attached to yellowThemeRadio with source id 10, which calls onThemeChecked with the button
     * that changed.
     */
    private final CompoundButton.OnCheckedChangeListener autoBrightnessListener;
    /**
     * Attached to smallSizeView with source id 3, which calls onTextSizeClick with the clicked
     * view.
     */
    private final View.OnClickListener boldClickListener;
    /**
     * Fires when the user lets go of the brightness seek bar; its id 7 is not checked by
     * handleStopTracking.
     */
    private final SeekBarBindingAdapter.OnStopTrackingTouch seekBarStopListener;
    /**
     * Attached to iconTextItalic with source id 2.
     */
    private final View.OnClickListener italicClickListener;
    /**
     * Attached to whiteThemeRadio with source id 8, which calls onThemeChecked.
     */
    private final CompoundButton.OnCheckedChangeListener pageTurnListener;
    /**
     * Attached to iconTextBold with source id 1.
     */
    private final View.OnClickListener boldClickHandler;
    /**
     * Attached to moreSettingsText with source id 17, which calls openSettingsActivity with the
     * clicked view.
     */
    private final View.OnClickListener lineSpacingClickListener;
    /**
     * Attached to bigSizeView with source id 5, which calls onTextSizeClick like the other two
     * size views.
     */
    private final View.OnClickListener paperColorClickListener;
    /**
     * Attached to doubleColumnRadio with source id 13, which calls onDoubleColumnChecked.
     */
    private final CompoundButton.OnCheckedChangeListener fontListener;
    /**
     * Reports every progress change of the brightness seek bar; its id 6 is not checked by
     * handleProgressChanged.
     */
    private final SeekBarBindingAdapter.OnProgressChanged seekBarProgressListener;
    /**
     * Attached to greenThemeRadio with source id 11, which calls onThemeChecked.
     */
    private final CompoundButton.OnCheckedChangeListener lightListener;
    /**
     * Attached to portraitRadio with source id 15, which calls onPortraitChecked.
     */
    private final CompoundButton.OnCheckedChangeListener layoutListener;
    /**
     * Attached to singleColumnRadio with source id 14, which calls onSingleColumnChecked.
     */
    private final CompoundButton.OnCheckedChangeListener scrollListener;
    /**
     * Attached to middleSizeView with source id 4, which calls onTextSizeClick.
     */
    private final View.OnClickListener fontClickListener;
    /**
     * Attached to landscapeRadio with source id 16, which calls onLandscapeChecked.
     */
    private final CompoundButton.OnCheckedChangeListener spacingListener;
    /**
     * Attached to brownThemeRadio with source id 12, which calls onThemeChecked.
     */
    private final CompoundButton.OnCheckedChangeListener paddingListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and fills a 30-slot array: tagged views by their
     * index, and the ids in sViewsWithIds by slots 23 to 29.
     */
    public ReaderSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Runs after mapBindings has filled the array, so every cast below reads a slot that view
     * lookup has already set.
     */
    private ReaderSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable registration slots, which matches local field ids 0
        // to 13 used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 14
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[27]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[29]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[12]
            );
        // mapBindings found these views by their tags; each tag is cleared once the view is held
        // in a field.
        this.brownThemeRadio.setTag(null);
        this.singleColumnRadio.setTag(null);
        this.grayThemeRadio.setTag(null);
        this.greenThemeRadio.setTag(null);
        this.brightnessSeekBar.setTag(null);
        this.smallSizeView.setTag(null);
        this.middleSizeView.setTag(null);
        this.bigSizeView.setTag(null);
        // Slot 0 is the root ScrollView of the layout.
        this.scrollSettings = (android.widget.ScrollView) bindings[0];
        this.scrollSettings.setTag(null);
        this.settingsContainer = (android.widget.LinearLayout) bindings[1];
        this.settingsContainer.setTag(null);
        this.iconNight = (android.widget.ImageView) bindings[11];
        this.iconNight.setTag(null);
        this.iconLightSetting = (android.widget.ImageView) bindings[13];
        this.iconLightSetting.setTag(null);
        this.iconHighlight = (android.widget.ImageView) bindings[15];
        this.iconHighlight.setTag(null);
        this.iconAuto = (android.widget.ImageView) bindings[17];
        this.iconAuto.setTag(null);
        this.iconTextBold = (android.widget.ImageView) bindings[2];
        this.iconTextBold.setTag(null);
        this.iconTextItalic = (android.widget.ImageView) bindings[3];
        this.iconTextItalic.setTag(null);
        this.iconLineSpacing = (android.widget.ImageView) bindings[9];
        this.iconLineSpacing.setTag(null);
        this.portraitRadio.setTag(null);
        this.landscapeRadio.setTag(null);
        this.doubleColumnRadio.setTag(null);
        this.moreSettingsText.setTag(null);
        this.whiteThemeRadio.setTag(null);
        this.yellowThemeRadio.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        nightModeListener = new CheckedChangeListener(this, 9);
        autoBrightnessListener = new CheckedChangeListener(this, 10);
        boldClickListener = new ClickListener(this, 3);
        seekBarStopListener = new StopTrackingListener(this, 7);
        italicClickListener = new ClickListener(this, 2);
        pageTurnListener = new CheckedChangeListener(this, 8);
        boldClickHandler = new ClickListener(this, 1);
        lineSpacingClickListener = new ClickListener(this, 17);
        paperColorClickListener = new ClickListener(this, 5);
        fontListener = new CheckedChangeListener(this, 13);
        seekBarProgressListener = new ProgressChangeListener(this, 6);
        lightListener = new CheckedChangeListener(this, 11);
        layoutListener = new CheckedChangeListener(this, 15);
        scrollListener = new CheckedChangeListener(this, 14);
        fontClickListener = new ClickListener(this, 4);
        spacingListener = new CheckedChangeListener(this, 16);
        paddingListener = new CheckedChangeListener(this, 12);
        // Called last, after every listener field is set, because the full pass it schedules
        // attaches those listeners to the views.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x2000 stand for observable slots 0 to 13. 0x4000 means a new view model and
     * 0x8000 means a full refresh. Every group mask in executeBindings includes 0x4000 and 0x8000,
     * so either one refreshes all groups.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with just the full-refresh bit, so the next pass also
                // runs the one-time listener block.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the writers use, so a bit set on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModelId is accepted; any other variable id leaves state untouched and
        // returns false.
        boolean variableSet = true;
        if (BR.viewModelId == variableId) {
            setViewModel((SettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SettingVM ViewModel) {
        // The field is stored before the flag is raised, so the pass that sees 0x4000 reads the
        // new view model. A null view model is allowed and makes every bound value fall back to
        // false or 0.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4000 re-reads all fourteen observables but does not re-run the listener block,
            // which tests 0x8000 alone. The listeners keep working because they read
            // this.viewModel when an event fires.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModelId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration in executeBindings. For
        // example, slot 3 is brightness, the only ObservableInt, and it maps to bit 0x8.
        switch (localFieldId) {
            case 0 :
                return onLightStateChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onAutoStateChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onBooleanStateChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onIntStateChanged((ObservableInt) object, fieldId);
            case 4 :
                return onTextStateChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onSpacingStateChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onLayoutStateChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onFontStateChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onScrollStateChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onNightStateChanged((ObservableBoolean) object, fieldId);
            case 10 :
                return onPaperStateChanged((ObservableBoolean) object, fieldId);
            case 11 :
                return onBoldStateChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onItalicStateChanged((ObservableBoolean) object, fieldId);
            case 13 :
                return onPaddingStateChanged((ObservableBoolean) object, fieldId);
        }
        // Ids outside 0 to 13 return false, so no rebind is requested for them.
        return false;
    }
    /**
     * Slot 0 (grayThemeChecked): a change notification with field id BR.anyFieldId sets bit 0x1
     * and returns true, which lets the base class request a rebind. Any other field id is ignored.
     */
    private boolean onLightStateChanged(ObservableBoolean PortraitState, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (greenThemeChecked) sets bit 0x2, which refreshes greenThemeRadio and iconHighlight.
     */
    private boolean onAutoStateChanged(ObservableBoolean LandscapeAllowed, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 (portraitAllowed) sets bit 0x4, which refreshes whether portraitRadio is enabled.
     */
    private boolean onBooleanStateChanged(ObservableBoolean PortraitAllowed, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (brightness) sets bit 0x8, which refreshes the seek bar progress.
     */
    private boolean onIntStateChanged(ObservableInt Brightness, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 (landscapeAllowed) sets bit 0x10, which refreshes whether landscapeRadio is enabled.
     */
    private boolean onTextStateChanged(ObservableBoolean FontThreeChecked, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 (smallSize) sets bit 0x20, which refreshes the tint of smallSizeView.
     */
    private boolean onSpacingStateChanged(ObservableBoolean FontTwoChecked, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 (whiteThemeChecked) sets bit 0x40, which refreshes whiteThemeRadio and
     * iconLineSpacing.
     */
    private boolean onLayoutStateChanged(ObservableBoolean DoubleColumnChecked, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 (yellowThemeChecked) sets bit 0x80, which refreshes yellowThemeRadio and
     * iconLightSetting.
     */
    private boolean onFontStateChanged(ObservableBoolean SmallSize, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 (settingsEnabled) sets bit 0x100. This refreshes settingsContainer visibility and the
     * enabled state of both column radios.
     */
    private boolean onScrollStateChanged(ObservableBoolean re, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 (landscapeEnabled) sets bit 0x200, which refreshes the enabled state of
     * iconTextItalic.
     */
    private boolean onNightStateChanged(ObservableBoolean YellowThemeChecked, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 (middleSize) sets bit 0x400, which refreshes the tint of middleSizeView.
     */
    private boolean onPaperStateChanged(ObservableBoolean PaperThemeChecked, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 (brownThemeChecked) sets bit 0x800, which refreshes brownThemeRadio and iconAuto.
     */
    private boolean onBoldStateChanged(ObservableBoolean FollowSystemBrightness, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 (followSystemBrightness) sets bit 0x1000, which refreshes the enabled state of
     * iconTextBold.
     */
    private boolean onItalicStateChanged(ObservableBoolean LandscapeEnabled, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 (bigSize) sets bit 0x2000, which refreshes the tint of bigSizeView.
     */
    private boolean onPaddingStateChanged(ObservableBoolean SettingsEnabled, int fieldId) {
        if (fieldId == BR.anyFieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids 8 to 16 come from the nine radio buttons. Any other id falls through the switch and does
     * nothing.
     */
    @Override
    public final void handleCheckedChange(int sourceId, CompoundButton buttonView, boolean isChecked) {
        boolean viewModelNotNull = false;
        switch(sourceId) {
            // Ids 8 to 12 (white, gray, yellow, green and brown theme radios) all call
            // onThemeChecked. They pass the button itself so the view model can tell which theme
            // changed.
            case 8: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onThemeChecked(buttonView, isChecked);
                }
                break;
            }
            case 9: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onThemeChecked(buttonView, isChecked);
                }
                break;
            }
            case 10: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onThemeChecked(buttonView, isChecked);
                }
                break;
            }
            case 11: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onThemeChecked(buttonView, isChecked);
                }
                break;
            }
            case 12: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onThemeChecked(buttonView, isChecked);
                }
                break;
            }
            // Id 13 is doubleColumnRadio; only the new checked state is passed on.
            case 13: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onDoubleColumnChecked(isChecked);
                }
                break;
            }
            // Id 14 is singleColumnRadio.
            case 14: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onSingleColumnChecked(isChecked);
                }
                break;
            }
            // Id 15 is portraitRadio.
            case 15: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onPortraitChecked(isChecked);
                }
                break;
            }
            // Id 16 is landscapeRadio.
            case 16: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onLandscapeChecked(isChecked);
                }
                break;
            }
        }
    }
    /**
     * Ids 1 to 5 and 17 come from click listeners. An unknown id or a null view model leaves the
     * click unhandled.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = false;
        switch(sourceId) {
            // Id 1 is iconTextBold.
            case 1: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onSmallWordSizeClick();
                }
                break;
            }
            // Id 2 is iconTextItalic.
            case 2: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onBigWordSizeClick();
                }
                break;
            }
            // Ids 3, 4 and 5 are the small, middle and big size views. All three call
            // onTextSizeClick with the clicked view, so the view model tells them apart by the
            // view.
            case 3: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onTextSizeClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onTextSizeClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onTextSizeClick(callbackArg_0);
                }
                break;
            }
            // Id 17 is moreSettingsText.
            case 17: {
                SettingVM viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.openSettingsActivity(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void handleStopTracking(int sourceId, SeekBar seekBar) {
        // only one stop-tracking listener exists, so the source id is not checked
        SettingVM viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            // Called once when the user lifts a finger from the brightness seek bar, after the
            // progress callbacks for that drag.
            viewModel.onLightThemeClick();
        }
    }
    @Override
    public final void handleProgressChanged(int sourceId, SeekBar seekBar, int progress, boolean fromUser) {
        // only one progress listener exists, so the source id is not checked
        SettingVM viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            // Progress ranges from 0 to 255 because the max is set to 255. fromUser is false when
            // the binding itself calls setProgress, so the view model can tell those updates from
            // user drags.
            viewModel.setBrightness(progress, fromUser);
        }
    }
    /**
     * Refreshes only the view groups whose mask overlaps the captured flags. Example:
     * grayThemeChecked becomes true, so the flags hold 0x1. The test 0x1 & 0xc001 is non-zero, so
     * the gray group reads true and computes VISIBLE. Later grayThemeRadio is checked and
     * iconNight shown, while 0x1 & 0xc002 is zero, so the green group is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A change that arrives while views are
        // being updated sets a new bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs meanwhile.
        SettingVM viewModel = this.viewModel;
        android.databinding.ObservableBoolean viewModelGrayThemeChecked = null;
        boolean viewModelGrayThemeCheckedGet = false;
        int viewModelGrayThemeCheckedGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelGreenThemeChecked = null;
        boolean viewModelGreenThemeCheckedGet = false;
        int viewModelGreenThemeCheckedGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelPortraitAllowed = null;
        boolean viewModelPortraitAllowedGet = false;
        android.databinding.ObservableInt viewModelBrightness = null;
        int viewModelBrightnessGet = 0;
        android.databinding.ObservableBoolean viewModelLandscapeAllowed = null;
        boolean viewModelLandscapeAllowedGet = false;
        android.databinding.ObservableBoolean viewModelSmallSize = null;
        boolean viewModelSmallSizeGet = false;
        android.databinding.ObservableBoolean viewModelWhiteThemeChecked = null;
        boolean viewModelWhiteThemeCheckedGet = false;
        int viewModelWhiteThemeCheckedGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelYellowThemeChecked = null;
        boolean viewModelYellowThemeCheckedGet = false;
        int viewModelYellowThemeCheckedGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelSettingsEnabled = null;
        boolean viewModelSettingsEnabledGet = false;
        boolean viewModelSettingsEnabledGet3 = false;
        int settingsContainerVISIBLEGONE = 0;
        android.databinding.ObservableBoolean viewModelLandscapeEnabled = null;
        boolean viewModelLandscapeEnabledGet = false;
        android.databinding.ObservableBoolean viewModelMiddleSize = null;
        boolean viewModelMiddleSizeGet = false;
        android.databinding.ObservableBoolean viewModelBrownThemeChecked = null;
        boolean viewModelBrownThemeCheckedGet = false;
        int viewModelBrownThemeCheckedGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelFollowSystemBrightness = null;
        boolean viewModelFollowSystemBrightnessGet = false;
        android.databinding.ObservableBoolean viewModelBigSize = null;
        boolean viewModelBigSizeGet = false;

        // 0xffff covers all sixteen request bits; with none set, every group below is skipped.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0xc001 is full refresh, new view model or slot 0 changed.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // With no view model the observable stays null and its value stays false, so
                    // the radio is unchecked and the icon GONE.
                    if (viewModel != null) {
                        // read ViewModel.grayThemeChecked
                        viewModelGrayThemeChecked = viewModel.grayThemeChecked;
                    }
                    // Starts listening to the current observable in slot 0. Passing null drops any
                    // earlier registration for that slot, so a replaced or removed view model
                    // stops sending changes here.
                    updateRegistration(0, viewModelGrayThemeChecked);


                    if (viewModelGrayThemeChecked != null) {
                        // read ViewModel.grayThemeChecked.get()
                        viewModelGrayThemeCheckedGet = viewModelGrayThemeChecked.get();
                    }
                if((dirtyFlags & 0xc001L) != 0) {
                    if(viewModelGrayThemeCheckedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read ViewModel.grayThemeChecked.get() ? View.VISIBLE : View.GONE
                    viewModelGrayThemeCheckedGetViewVISIBLEViewGONE = ((viewModelGrayThemeCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.greenThemeChecked
                        viewModelGreenThemeChecked = viewModel.greenThemeChecked;
                    }
                    updateRegistration(1, viewModelGreenThemeChecked);


                    if (viewModelGreenThemeChecked != null) {
                        // read ViewModel.greenThemeChecked.get()
                        viewModelGreenThemeCheckedGet = viewModelGreenThemeChecked.get();
                    }
                if((dirtyFlags & 0xc002L) != 0) {
                    if(viewModelGreenThemeCheckedGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read ViewModel.greenThemeChecked.get() ? View.VISIBLE : View.GONE
                    viewModelGreenThemeCheckedGetViewVISIBLEViewGONE = ((viewModelGreenThemeCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // portraitAllowed feeds only portraitRadio.setEnabled, so no visibility value is
            // derived.
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.portraitAllowed
                        viewModelPortraitAllowed = viewModel.portraitAllowed;
                    }
                    updateRegistration(2, viewModelPortraitAllowed);


                    if (viewModelPortraitAllowed != null) {
                        // read ViewModel.portraitAllowed.get()
                        viewModelPortraitAllowedGet = viewModelPortraitAllowed.get();
                    }
            }
            // brightness is the only int value. It defaults to 0 when the view model or observable
            // is null, which moves the seek bar to its start.
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.brightness
                        viewModelBrightness = viewModel.brightness;
                    }
                    updateRegistration(3, viewModelBrightness);


                    if (viewModelBrightness != null) {
                        // read ViewModel.brightness.get()
                        viewModelBrightnessGet = viewModelBrightness.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.landscapeAllowed
                        viewModelLandscapeAllowed = viewModel.landscapeAllowed;
                    }
                    updateRegistration(4, viewModelLandscapeAllowed);


                    if (viewModelLandscapeAllowed != null) {
                        // read ViewModel.landscapeAllowed.get()
                        viewModelLandscapeAllowedGet = viewModelLandscapeAllowed.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.smallSize
                        viewModelSmallSize = viewModel.smallSize;
                    }
                    updateRegistration(5, viewModelSmallSize);


                    if (viewModelSmallSize != null) {
                        // read ViewModel.smallSize.get()
                        viewModelSmallSizeGet = viewModelSmallSize.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.whiteThemeChecked
                        viewModelWhiteThemeChecked = viewModel.whiteThemeChecked;
                    }
                    updateRegistration(6, viewModelWhiteThemeChecked);


                    if (viewModelWhiteThemeChecked != null) {
                        // read ViewModel.whiteThemeChecked.get()
                        viewModelWhiteThemeCheckedGet = viewModelWhiteThemeChecked.get();
                    }
                if((dirtyFlags & 0xc040L) != 0) {
                    if(viewModelWhiteThemeCheckedGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read ViewModel.whiteThemeChecked.get() ? View.VISIBLE : View.GONE
                    viewModelWhiteThemeCheckedGetViewVISIBLEViewGONE = ((viewModelWhiteThemeCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.yellowThemeChecked
                        viewModelYellowThemeChecked = viewModel.yellowThemeChecked;
                    }
                    updateRegistration(7, viewModelYellowThemeChecked);


                    if (viewModelYellowThemeChecked != null) {
                        // read ViewModel.yellowThemeChecked.get()
                        viewModelYellowThemeCheckedGet = viewModelYellowThemeChecked.get();
                    }
                if((dirtyFlags & 0xc080L) != 0) {
                    if(viewModelYellowThemeCheckedGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read ViewModel.yellowThemeChecked.get() ? View.VISIBLE : View.GONE
                    viewModelYellowThemeCheckedGetViewVISIBLEViewGONE = ((viewModelYellowThemeCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // settingsEnabled drives two opposite values. settingsContainer is shown while it is
            // true, and the column radios get the negated flag.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.settingsEnabled
                        viewModelSettingsEnabled = viewModel.settingsEnabled;
                    }
                    updateRegistration(8, viewModelSettingsEnabled);


                    if (viewModelSettingsEnabled != null) {
                        // read ViewModel.settingsEnabled.get()
                        viewModelSettingsEnabledGet = viewModelSettingsEnabled.get();
                    }
                if((dirtyFlags & 0xc100L) != 0) {
                    if(viewModelSettingsEnabledGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read !ViewModel.settingsEnabled.get()
                    viewModelSettingsEnabledGet3 = !viewModelSettingsEnabledGet;

                    // read ViewModel.settingsEnabled.get() ? View.VISIBLE : View.GONE
                    settingsContainerVISIBLEGONE = ((viewModelSettingsEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.landscapeEnabled
                        viewModelLandscapeEnabled = viewModel.landscapeEnabled;
                    }
                    updateRegistration(9, viewModelLandscapeEnabled);


                    if (viewModelLandscapeEnabled != null) {
                        // read ViewModel.landscapeEnabled.get()
                        viewModelLandscapeEnabledGet = viewModelLandscapeEnabled.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.middleSize
                        viewModelMiddleSize = viewModel.middleSize;
                    }
                    updateRegistration(10, viewModelMiddleSize);


                    if (viewModelMiddleSize != null) {
                        // read ViewModel.middleSize.get()
                        viewModelMiddleSizeGet = viewModelMiddleSize.get();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.brownThemeChecked
                        viewModelBrownThemeChecked = viewModel.brownThemeChecked;
                    }
                    updateRegistration(11, viewModelBrownThemeChecked);


                    if (viewModelBrownThemeChecked != null) {
                        // read ViewModel.brownThemeChecked.get()
                        viewModelBrownThemeCheckedGet = viewModelBrownThemeChecked.get();
                    }
                if((dirtyFlags & 0xc800L) != 0) {
                    if(viewModelBrownThemeCheckedGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read ViewModel.brownThemeChecked.get() ? View.VISIBLE : View.GONE
                    viewModelBrownThemeCheckedGetViewVISIBLEViewGONE = ((viewModelBrownThemeCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xd000 is 0x1000 (slot 12) plus the two refresh bits.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.followSystemBrightness
                        viewModelFollowSystemBrightness = viewModel.followSystemBrightness;
                    }
                    updateRegistration(12, viewModelFollowSystemBrightness);


                    if (viewModelFollowSystemBrightness != null) {
                        // read ViewModel.followSystemBrightness.get()
                        viewModelFollowSystemBrightnessGet = viewModelFollowSystemBrightness.get();
                    }
            }
            // 0xe000 is 0x2000 (slot 13) plus the two refresh bits.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.bigSize
                        viewModelBigSize = viewModel.bigSize;
                    }
                    updateRegistration(13, viewModelBigSize);


                    if (viewModelBigSize != null) {
                        // read ViewModel.bigSize.get()
                        viewModelBigSizeGet = viewModelBigSize.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc800L) != 0) {
            // Setting the checked state from code may fire paddingListener and call onThemeChecked
            // again with the same value.
            CompoundButtonBindingAdapter.setChecked(this.brownThemeRadio, viewModelBrownThemeCheckedGet);
            this.iconAuto.setVisibility(viewModelBrownThemeCheckedGetViewVISIBLEViewGONE);
        }
        // Tests only the full-refresh bit, so listeners are attached on the first pass and after
        // invalidateAll, not when the view model changes.
        if ((dirtyFlags & 0x8000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.brownThemeRadio, this.paddingListener, null);
            CompoundButtonBindingAdapter.setListeners(this.singleColumnRadio, this.scrollListener, null);
            CompoundButtonBindingAdapter.setListeners(this.grayThemeRadio, this.nightModeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.greenThemeRadio, this.lightListener, null);
            // This block runs before the brightness block below, so on the first pass the max is
            // already 255 when progress is set. With a SeekBar's default max of 100, a brightness
            // of 200 would be clamped to 100.
            this.brightnessSeekBar.setMax(255);
            // The start-tracking and attribute-change slots are null, so only the stop and
            // progress callbacks are wired.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.brightnessSeekBar, null, this.seekBarStopListener, this.seekBarProgressListener, null);
            ViewBindingAdapters.setOnClick(this.smallSizeView, this.boldClickListener);
            ViewBindingAdapters.setOnClick(this.middleSizeView, this.fontClickListener);
            ViewBindingAdapters.setOnClick(this.bigSizeView, this.paperColorClickListener);
            ViewBindingAdapters.setOnClick(this.iconTextBold, this.boldClickHandler);
            ViewBindingAdapters.setOnClick(this.iconTextItalic, this.italicClickListener);
            CompoundButtonBindingAdapter.setListeners(this.portraitRadio, this.layoutListener, null);
            CompoundButtonBindingAdapter.setListeners(this.landscapeRadio, this.spacingListener, null);
            CompoundButtonBindingAdapter.setListeners(this.doubleColumnRadio, this.fontListener, null);
            ViewBindingAdapters.setOnClick(this.moreSettingsText, this.lineSpacingClickListener);
            CompoundButtonBindingAdapter.setListeners(this.whiteThemeRadio, this.pageTurnListener, null);
            CompoundButtonBindingAdapter.setListeners(this.yellowThemeRadio, this.autoBrightnessListener, null);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // Receives the negated flag: while settingsEnabled is true, the column radios are
            // given false.
            ViewBindingAdapters.setEnabledState(this.singleColumnRadio, viewModelSettingsEnabledGet3);
            this.settingsContainer.setVisibility(settingsContainerVISIBLEGONE);
            ViewBindingAdapters.setEnabledState(this.doubleColumnRadio, viewModelSettingsEnabledGet3);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.grayThemeRadio, viewModelGrayThemeCheckedGet);
            this.iconNight.setVisibility(viewModelGrayThemeCheckedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.greenThemeRadio, viewModelGreenThemeCheckedGet);
            this.iconHighlight.setVisibility(viewModelGreenThemeCheckedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // Runs after setMax(255) on the first pass, so values up to 255 are kept.
            SeekBarBindingAdapter.setProgress(this.brightnessSeekBar, viewModelBrightnessGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // Passes two colour resources along with smallSize: the blue select colour and the
            // line-spacing colour. The same pattern follows for the middle and big size views.
            ViewBindingAdapters.setSelectedTint(this.smallSizeView, viewModelSmallSizeGet, ViewDataBinding.getColorFromResource(this.smallSizeView, R.color.public_theme_blue_select), ViewDataBinding.getColorFromResource(this.smallSizeView, R.color.pdf_reader_setting_line_spacing_color));
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.middleSizeView, viewModelMiddleSizeGet, ViewDataBinding.getColorFromResource(this.middleSizeView, R.color.public_theme_blue_select), ViewDataBinding.getColorFromResource(this.middleSizeView, R.color.pdf_reader_setting_line_spacing_color));
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            ViewBindingAdapters.setSelectedTint(this.bigSizeView, viewModelBigSizeGet, ViewDataBinding.getColorFromResource(this.bigSizeView, R.color.public_theme_blue_select), ViewDataBinding.getColorFromResource(this.bigSizeView, R.color.pdf_reader_setting_line_spacing_color));
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            this.iconLightSetting.setVisibility(viewModelYellowThemeCheckedGetViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.yellowThemeRadio, viewModelYellowThemeCheckedGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // iconTextBold's enabled state follows followSystemBrightness from slot 12.
            ViewBindingAdapters.setEnabledState(this.iconTextBold, viewModelFollowSystemBrightnessGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            ViewBindingAdapters.setEnabledState(this.iconTextItalic, viewModelLandscapeEnabledGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.iconLineSpacing.setVisibility(viewModelWhiteThemeCheckedGetViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.whiteThemeRadio, viewModelWhiteThemeCheckedGet);
        }
        // Only portraitAllowed decides whether portraitRadio accepts input; it is false while no
        // view model is set.
        if ((dirtyFlags & 0xc004L) != 0) {
            this.portraitRadio.setEnabled(viewModelPortraitAllowedGet);
        }
        // Only landscapeAllowed decides whether landscapeRadio accepts input.
        if ((dirtyFlags & 0xc010L) != 0) {
            this.landscapeRadio.setEnabled(viewModelLandscapeAllowedGet);
        }
    }
}
