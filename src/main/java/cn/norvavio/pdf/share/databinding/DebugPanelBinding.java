/*
 * Drives a debug panel from a DebugVM. Three VM booleans choose which rows are visible, and six
 * observables taken from the VM's DebugOptions and NetworkEnvPresenter fill the row texts and one
 * text colour. A change arrives through setDebugVm or onFieldChange, which ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of the bits, clears
 * them, and updates only the views whose mask overlaps the snapshot. Clicks on nine rows reach
 * handleClick, which looks up the VM at click time and forwards the click to a presenter method.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ModeConstants;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.debug.DebugOptions;
import cn.norvavio.pdf.share.debug.DebugVM;
import cn.norvavio.pdf.share.debug.NetworkEnvPresenter;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class DebugPanelBinding extends AbstractDebugBinding implements cn.norvavio.pdf.share.generated.callback.ViewClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the toolbar is found by id. It gets slot 16, after the 16 tagged views in slots
        // 0–15, so mapBindings needs 17 slots.
        sViewsWithIds.put(R.id.toolbar, 16);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    /**
     * Views in slots 1–15 are driven by expressions. executeBindings shows which value sets each
     * view's text, visibility or click listener.
     */
    private final TextView titleView;
    private final View titleDivider;
    private final TextView descView;
    private final View descDivider;
    private final TextView actionOneText;
    private final TextView actionTwoText;
    private final TextView actionThreeText;
    private final View footerDivider;
    private final TextView footerText;
    private final View footerSpacer;
    private final TextView noteText;
    private final View noteDivider;
    private final TextView extraText;
    private final View extraDivider;
    private final TextView extraValueText;
    // listeners
    private final View.OnClickListener onToggleClick;
    /**
     * What each listener does is fixed by the source id it is built with, not by its field name;
     * handleClick maps the ids to actions.
     */
    private final View.OnClickListener onResetClick;
    private final View.OnClickListener onRefreshClick;
    private final View.OnClickListener onCopyClick;
    private final View.OnClickListener onPreviewClick;
    private final View.OnClickListener onShareClick;
    private final View.OnClickListener onSaveClick;
    private final View.OnClickListener onSettingClick;
    private final View.OnClickListener onCloseClick;

    public DebugPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DebugPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six local fields, ids 0–5, are the observables that executeBindings registers
        // through updateRegistration.
        super(bindingComponent, root, 6
            , (KSToolbar) bindings[16]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) removes the layout's binding marker from a mapped view once that view
        // is captured.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.titleDivider = (View) bindings[10];
        this.titleDivider.setTag(null);
        this.descView = (TextView) bindings[11];
        this.descView.setTag(null);
        this.descDivider = (View) bindings[12];
        this.descDivider.setTag(null);
        this.actionOneText = (TextView) bindings[13];
        this.actionOneText.setTag(null);
        this.actionTwoText = (TextView) bindings[14];
        this.actionTwoText.setTag(null);
        this.actionThreeText = (TextView) bindings[15];
        this.actionThreeText.setTag(null);
        this.footerDivider = (View) bindings[2];
        this.footerDivider.setTag(null);
        this.footerText = (TextView) bindings[3];
        this.footerText.setTag(null);
        this.footerSpacer = (View) bindings[4];
        this.footerSpacer.setTag(null);
        this.noteText = (TextView) bindings[5];
        this.noteText.setTag(null);
        this.noteDivider = (View) bindings[6];
        this.noteDivider.setTag(null);
        this.extraText = (TextView) bindings[7];
        this.extraText.setTag(null);
        this.extraDivider = (View) bindings[8];
        this.extraDivider.setTag(null);
        this.extraValueText = (TextView) bindings[9];
        this.extraValueText.setTag(null);
        setRootTag(root);
        // listeners
        this.onToggleClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 8);
        this.onResetClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 6);
        this.onRefreshClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 4);
        this.onCopyClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 2);
        this.onPreviewClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 9);
        this.onShareClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 7);
        this.onSaveClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 5);
        this.onSettingClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 3);
        this.onCloseClick = new cn.norvavio.pdf.share.generated.callback.ViewClickListener(this, 1);
        // Sets only bit 0x80, so the first pass binds everything, including the click listeners,
        // which exist by this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. Bit 0x80 is in every mask that executeBindings
                // tests, so it alone forces a full rebind and any finer bits add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the DEBUG_VM id is accepted. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (ModeConstants.DEBUG_VM == variableId) {
            setDebugVm((DebugVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugVm(DebugVM debugVm) {
        // Bit 0x40 re-reads every value derived from the VM. Unlike 0x80, it does not re-attach
        // the click listeners; handleClick reads mDebugVm at click time, so a new VM is picked up
        // without that step.
        this.mDebugVm = debugVm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding's bindable debugVm property about the change before the
        // rebind is queued.
        notifyPropertyChanged(ModeConstants.DEBUG_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0 fontCheckText,
        // 1 paymentFlowText, 2 authText, 3 fastCloseText, 4 serverText, 5 fastCloseEnabled.
        // Handlers are matched by id, whatever their names, and each one sets bit 1 << id.
        // Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onDebugTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onDebugSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDebugContentChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onDebugFooterChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onDebugNoteChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onDebugFlagChanged((ObservableBoolean) object, fieldId);
        }
        // An unknown id reports no change.
        return false;
    }
    private boolean onDebugTitleChanged(ObservableField<String> debugTitle, int fieldId) {
        // Only a whole-value change (ModeConstants.FIELD_CHANGE) sets bit 0x1, the fontCheckText
        // bit. Other property ids return false, so no rebind follows.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDebugSubtitleChanged(ObservableField<String> debugSubtitle, int fieldId) {
        // paymentFlowText changed: bit 0x2 later refreshes extraText.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDebugContentChanged(ObservableField<String> debugContent, int fieldId) {
        // authText changed: bit 0x4 later refreshes titleView's text.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDebugFooterChanged(ObservableField<String> debugFooter, int fieldId) {
        // fastCloseText changed: bit 0x8 later refreshes actionOneText's text.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDebugNoteChanged(ObservableField<String> debugNote, int fieldId) {
        // serverText changed: bit 0x10 later refreshes footerText's text.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDebugFlagChanged(ObservableBoolean debugFlag, int fieldId) {
        // fastCloseEnabled changed: bit 0x20 later refreshes actionOneText's colour.
        if (fieldId == ModeConstants.FIELD_CHANGE) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x1–0x20 are observable changes, one per local field id; 0x40 is a new VM and 0x80
        // is a full rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and clearing the flags under the lock means a change that lands
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String debugOptionsFontCheckTextGet = null;
        String debugOptionsPaymentFlowTextGet = null;
        String debugOptionsFastCloseTextGet = null;
        String networkEnvAuthTextGet = null;
        String networkEnvServerTextGet = null;
        // Read once into a local, so every value in this pass comes from the same VM reference
        // even if setDebugVm runs meanwhile.
        DebugVM debugVm = mDebugVm;
        boolean debugVmIsDebugEnabled = false;
        boolean debugVmIsReleaseTest = false;
        boolean debugVmIsNetworkDebug = false;
        int debugVmIsDebugEnabledViewVISIBLEViewGONE = 0;
        int debugVmIsReleaseTestViewVISIBLEViewGONE = 0;
        int debugVmIsNetworkDebugViewGONEViewVISIBLE = 0;
        int debugVmIsDebugEnabledOrReleaseTestViewVISIBLEViewGONE = 0;
        int debugOptionsFastCloseEnabledTextColor = 0;

        // 0xff covers every low bit, so any change enters here. The nested masks then narrow the
        // work to the values that depend on that change.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc0 means a new VM or a full rebind. The three booleans come from plain getters,
            // not observables, so only these two events refresh them.
            if ((dirtyFlags & 0xc0L) != 0) {

                // With a null VM the booleans stay false. The ternaries below then hide the debug
                // and release rows and show the note rows.
                if (debugVm != null) {
                    // read debugVm.isDebugEnabled()
                    debugVmIsDebugEnabled = debugVm.isDebugEnabled();
                    // read debugVm.isReleaseTest()
                    debugVmIsReleaseTest = debugVm.isReleaseTest();
                    // read debugVm.isNetworkDebug()
                    debugVmIsNetworkDebug = debugVm.isNetworkDebug();
                }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(debugVmIsDebugEnabled) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(debugVmIsReleaseTest) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(debugVmIsNetworkDebug) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read debugVmIsDebugEnabled ? View.VISIBLE : View.GONE
                debugVmIsDebugEnabledViewVISIBLEViewGONE = ((debugVmIsDebugEnabled) ? (View.VISIBLE) : (View.GONE));
                // read debugVmIsReleaseTest ? View.VISIBLE : View.GONE
                debugVmIsReleaseTestViewVISIBLEViewGONE = ((debugVmIsReleaseTest) ? (View.VISIBLE) : (View.GONE));
                // read debugVmIsNetworkDebug ? View.GONE : View.VISIBLE
                debugVmIsNetworkDebugViewGONEViewVISIBLE = ((debugVmIsNetworkDebug) ? (View.GONE) : (View.VISIBLE));
            }
            // 0xeb = 0x80|0x40|0x20|0x8|0x2|0x1, the bits of the four DebugOptions values.
            // getDebugOptions is called only when one of them is dirty.
            if ((dirtyFlags & 0xebL) != 0) {

                // Fetched once and shared by the four reads below; it stays null when the VM is
                // null.
                DebugOptions debugVmDebugOptions = null;
                if (debugVm != null) {
                    // read debugVm.getDebugOptions()
                    debugVmDebugOptions = debugVm.getDebugOptions();
                }

                // 0xc1 means a new VM, a full rebind or a fontCheckText change. Example: a lone
                // fontCheckText change gives dirtyFlags 0x1, which passes 0xff, 0xeb and 0xc1 but
                // not 0xc0, so only extraValueText's text is rewritten.
                if ((dirtyFlags & 0xc1L) != 0) {

                    // read (debugVm.getDebugOptions()).fontCheckText
                    ObservableField<String> debugOptionsFontCheckText = null;
                    if (debugVmDebugOptions != null) {
                        debugOptionsFontCheckText = debugVmDebugOptions.fontCheckText;
                    }
                    // Re-registering ties local field 0 to the current observable. Passing null
                    // when the options are missing drops the old listener, so a replaced VM's
                    // field stops triggering rebinds.
                    updateRegistration(0, debugOptionsFontCheckText);

                    if (debugOptionsFontCheckText != null) {
                        debugOptionsFontCheckTextGet = debugOptionsFontCheckText.get();
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                    // read (debugVm.getDebugOptions()).paymentFlowText
                    ObservableField<String> debugOptionsPaymentFlowText = null;
                    if (debugVmDebugOptions != null) {
                        debugOptionsPaymentFlowText = debugVmDebugOptions.paymentFlowText;
                    }
                    // Local field 1 tracks paymentFlowText, matching bit 0x2.
                    updateRegistration(1, debugOptionsPaymentFlowText);

                    if (debugOptionsPaymentFlowText != null) {
                        debugOptionsPaymentFlowTextGet = debugOptionsPaymentFlowText.get();
                    }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                    // read (debugVm.getDebugOptions()).fastCloseText
                    ObservableField<String> debugOptionsFastCloseText = null;
                    if (debugVmDebugOptions != null) {
                        debugOptionsFastCloseText = debugVmDebugOptions.fastCloseText;
                    }
                    // Local field 3 tracks fastCloseText; field 2 belongs to authText below.
                    updateRegistration(3, debugOptionsFastCloseText);

                    if (debugOptionsFastCloseText != null) {
                        debugOptionsFastCloseTextGet = debugOptionsFastCloseText.get();
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                    // read (debugVm.getDebugOptions()).fastCloseEnabled
                    ObservableBoolean debugOptionsFastCloseEnabled = null;
                    // The colour is 0xffff0000 when fastCloseEnabled is true, otherwise
                    // 0xff000000, including when the options or the observable are null.
                    boolean debugOptionsFastCloseEnabledGet = false;
                    if (debugVmDebugOptions != null) {
                        debugOptionsFastCloseEnabled = debugVmDebugOptions.fastCloseEnabled;
                    }
                    // Local field 5 tracks fastCloseEnabled; a null observable leaves the flag
                    // false.
                    updateRegistration(5, debugOptionsFastCloseEnabled);

                    if (debugOptionsFastCloseEnabled != null) {
                        debugOptionsFastCloseEnabledGet = debugOptionsFastCloseEnabled.get();
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(debugOptionsFastCloseEnabledGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                    // read (debugVm.getDebugOptions()).fastCloseEnabled.get() ? 0xffff0000 : 0xff000000
                    debugOptionsFastCloseEnabledTextColor = ((debugOptionsFastCloseEnabledGet) ? (0xffff0000) : (0xff000000));
                }
            }
            // 0xd4 = 0x80|0x40|0x10|0x4, the bits of the two NetworkEnvPresenter texts.
            if ((dirtyFlags & 0xd4L) != 0) {

                // Fetched only when one of its two texts may have changed; stays null when the VM
                // is null.
                NetworkEnvPresenter debugVmNetworkEnv = null;
                if (debugVm != null) {
                    // read debugVm.getNetworkEnv()
                    debugVmNetworkEnv = debugVm.getNetworkEnv();
                }

                if ((dirtyFlags & 0xc4L) != 0) {

                    // read (debugVm.getNetworkEnv()).authText
                    ObservableField<String> networkEnvAuthText = null;
                    if (debugVmNetworkEnv != null) {
                        networkEnvAuthText = debugVmNetworkEnv.authText;
                    }
                    // Local field 2 tracks authText, bit 0x4.
                    updateRegistration(2, networkEnvAuthText);

                    if (networkEnvAuthText != null) {
                        networkEnvAuthTextGet = networkEnvAuthText.get();
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                    // read (debugVm.getNetworkEnv()).serverText
                    ObservableField<String> networkEnvServerText = null;
                    if (debugVmNetworkEnv != null) {
                        networkEnvServerText = debugVmNetworkEnv.serverText;
                    }
                    // Local field 4 tracks serverText, bit 0x10.
                    updateRegistration(4, networkEnvServerText);

                    if (networkEnvServerText != null) {
                        networkEnvServerTextGet = networkEnvServerText.get();
                    }
                }
            }
        }
        // This block sits outside the 0xff block but only uses booleans assigned inside it. 0xc0
        // is a subset of 0xff, so those values are always fresh here. Example: isDebugEnabled
        // false and isReleaseTest true give VISIBLE, so footerText and footerSpacer show while
        // titleView and footerDivider are GONE.
        if ((dirtyFlags & 0xc0L) != 0) {

                boolean debugVmIsDebugEnabledOrReleaseTest = debugVmIsDebugEnabled || debugVmIsReleaseTest;
                if((dirtyFlags & 0xc0L) != 0) {
                    if(debugVmIsDebugEnabledOrReleaseTest) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read (debugVmIsDebugEnabled || debugVmIsReleaseTest) ? View.VISIBLE : View.GONE
                debugVmIsDebugEnabledOrReleaseTestViewVISIBLEViewGONE = ((debugVmIsDebugEnabledOrReleaseTest) ? (View.VISIBLE) : (View.GONE));
        }
        // Only bit 0x80 attaches the nine listeners. That happens on the first pass after
        // construction and on any later invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            // titleView → id 1 (toggleAuthorization), descView → 6 (clearCache), actionOneText → 7
            // (toggleFastClose), actionTwoText → 8 (showNetworkDialog), actionThreeText → 9
            // (showTimeoutDialog), footerText → 2 (showEnvironmentDialog), noteText → 3
            // (openSettings), extraText → 4 (togglePayment), extraValueText → 5 (toggleFontCheck).
            ViewBindingAdapters.setOnClick(this.titleView, this.onCloseClick);
            ViewBindingAdapters.setOnClick(this.descView, this.onResetClick);
            ViewBindingAdapters.setOnClick(this.actionOneText, this.onShareClick);
            ViewBindingAdapters.setOnClick(this.actionTwoText, this.onToggleClick);
            ViewBindingAdapters.setOnClick(this.actionThreeText, this.onPreviewClick);
            ViewBindingAdapters.setOnClick(this.footerText, this.onCopyClick);
            ViewBindingAdapters.setOnClick(this.noteText, this.onSettingClick);
            ViewBindingAdapters.setOnClick(this.extraText, this.onRefreshClick);
            ViewBindingAdapters.setOnClick(this.extraValueText, this.onSaveClick);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // authText drives titleView's text.
            TextViewBindingAdapter.setText(this.titleView, networkEnvAuthTextGet);
        }
        // titleView and footerDivider follow isDebugEnabled. titleDivider, descView, descDivider
        // and the three extra views follow isReleaseTest. footerText and footerSpacer need either
        // flag. noteText and noteDivider hide when isNetworkDebug is true.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.titleView.setVisibility(debugVmIsDebugEnabledViewVISIBLEViewGONE);
            this.titleDivider.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
            this.descView.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
            this.descDivider.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
            this.footerDivider.setVisibility(debugVmIsDebugEnabledViewVISIBLEViewGONE);
            this.footerText.setVisibility(debugVmIsDebugEnabledOrReleaseTestViewVISIBLEViewGONE);
            this.footerSpacer.setVisibility(debugVmIsDebugEnabledOrReleaseTestViewVISIBLEViewGONE);
            this.noteText.setVisibility(debugVmIsNetworkDebugViewGONEViewVISIBLE);
            this.noteDivider.setVisibility(debugVmIsNetworkDebugViewGONEViewVISIBLE);
            this.extraText.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
            this.extraDivider.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
            this.extraValueText.setVisibility(debugVmIsReleaseTestViewVISIBLEViewGONE);
        }
        // fastCloseText fills actionOneText.
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.actionOneText, debugOptionsFastCloseTextGet);
        }
        // The colour depends only on fastCloseEnabled (0x20) or a VM change, not on the text bit
        // 0x8, so the text and the colour refresh independently.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.actionOneText.setTextColor(debugOptionsFastCloseEnabledTextColor);
        }
        // serverText fills footerText.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.footerText, networkEnvServerTextGet);
        }
        // paymentFlowText goes to extraText; fontCheckText below goes to extraValueText.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.extraText, debugOptionsPaymentFlowTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.extraValueText, debugOptionsFontCheckTextGet);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // Each case null-checks its local copy of mDebugVm and then the presenter before the call,
        // so a click with no VM or no presenter does nothing. Ids 1–3 reach NetworkEnvPresenter
        // and ids 4–9 reach DebugOptions; the clicked View is passed through.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    NetworkEnvPresenter debugVmNetworkEnv = debugVm.getNetworkEnv();
                    boolean debugVmNetworkEnvJavaLangObjectNull = (debugVmNetworkEnv) != (null);
                    if(debugVmNetworkEnvJavaLangObjectNull) {
                        // Reached from titleView; toggles authorization on the network presenter.
                        debugVmNetworkEnv.toggleAuthorization(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    NetworkEnvPresenter debugVmNetworkEnv = debugVm.getNetworkEnv();
                    boolean debugVmNetworkEnvJavaLangObjectNull = (debugVmNetworkEnv) != (null);
                    if(debugVmNetworkEnvJavaLangObjectNull) {
                        // Reached from footerText; asks the network presenter to show its
                        // environment dialog.
                        debugVmNetworkEnv.showEnvironmentDialog(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    NetworkEnvPresenter debugVmNetworkEnv = debugVm.getNetworkEnv();
                    boolean debugVmNetworkEnvJavaLangObjectNull = (debugVmNetworkEnv) != (null);
                    if(debugVmNetworkEnvJavaLangObjectNull) {
                        // Reached from noteText; the network presenter opens its settings.
                        debugVmNetworkEnv.openSettings(callbackArg_0);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from extraText, whose text is paymentFlowText.
                        debugVmDebugOptions.togglePayment(callbackArg_0);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from extraValueText, whose text is fontCheckText.
                        debugVmDebugOptions.toggleFontCheck(callbackArg_0);
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from descView; clears the cache through DebugOptions.
                        debugVmDebugOptions.clearCache(callbackArg_0);
                    }
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from actionOneText, whose text and colour come from the
                        // fast-close values.
                        debugVmDebugOptions.toggleFastClose(callbackArg_0);
                    }
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from actionTwoText; shows the network dialog through
                        // DebugOptions.
                        debugVmDebugOptions.showNetworkDialog(callbackArg_0);
                    }
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                DebugVM debugVm = mDebugVm;
                boolean debugVmJavaLangObjectNull = (debugVm) != (null);
                if(debugVmJavaLangObjectNull) {
                    DebugOptions debugVmDebugOptions = debugVm.getDebugOptions();
                    boolean debugVmDebugOptionsJavaLangObjectNull = (debugVmDebugOptions) != (null);
                    if(debugVmDebugOptionsJavaLangObjectNull) {
                        // Reached from actionThreeText; shows the timeout dialog through
                        // DebugOptions.
                        debugVmDebugOptions.showTimeoutDialog(callbackArg_0);
                    }
                }
                break;
            }
            // Ids outside 1–9 are ignored; the constructor creates listeners for these nine only.
            default:
                break;
        }
    }
}
