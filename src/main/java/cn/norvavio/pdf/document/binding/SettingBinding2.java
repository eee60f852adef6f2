package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.settings.SettingViewModel;

/**
 * Abstract base for the settings screen views; the view model is set by a subclass.
 */
public abstract class SettingBinding2 extends ViewDataBinding {
    @Bindable
    protected SettingViewModel mSettingViewModel;
    public final TextView tvAboutLabel;
    public final TextView tvAboutText;
    public final RelativeLayout vgAbout;
    public final TextView vgFeedbackLabel;
    public final TextView vgFeedbackText;
    public final RelativeLayout vgFeedbackUs;
    public final TextView vgUpdateLabel;
    public final RelativeLayout vgUpdateVersion;
    public final TextView vgVersionLabel;
    protected SettingBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAboutLabel
        , TextView tvAboutText
        , RelativeLayout vgAbout
        , TextView vgFeedbackLabel
        , TextView vgFeedbackText
        , RelativeLayout vgFeedbackUs
        , TextView vgUpdateLabel
        , RelativeLayout vgUpdateVersion
        , TextView vgVersionLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAboutLabel = tvAboutLabel;
        this.tvAboutText = tvAboutText;
        this.vgAbout = vgAbout;
        this.vgFeedbackLabel = vgFeedbackLabel;
        this.vgFeedbackText = vgFeedbackText;
        this.vgFeedbackUs = vgFeedbackUs;
        this.vgUpdateLabel = vgUpdateLabel;
        this.vgUpdateVersion = vgUpdateVersion;
        this.vgVersionLabel = vgVersionLabel;
    }
    /**
     * Implementations are expected to store the model for bound expressions.
     */
    public abstract void setViewModel(SettingViewModel viewModel);

}
