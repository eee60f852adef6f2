package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.norvavio.pdf.reader.shell.toolbar.bottombar.settings.SettingVM;

/**
 * Base for the reader settings panel (layout/pdf_reader_bottom_settings_layout); ReaderSettingBindingImpl
 * fills it.
 */
public abstract class ReaderSettingBinding extends ViewDataBinding {

    public final RadioButton brownThemeRadio;
    public final LinearLayout contentLayout;
    public final View contentMidLine;
    public final View contentTextLine;
    public final View contentTopLine;
    public final RadioButton doubleColumnRadio;
    public final RadioButton grayThemeRadio;
    public final RadioButton greenThemeRadio;
    public final ImageView lightDown;
    public final SeekBar brightnessSeekBar;
    public final ImageView lightUp;
    public final ImageView smallSizeView;
    public final ImageView middleSizeView;
    public final ImageView bigSizeView;
    public final View moreDivide;
    public final RadioButton landscapeRadio;
    public final RadioButton portraitRadio;
    public final RadioButton singleColumnRadio;
    public final TextView moreSettingsText;
    public final RadioButton whiteThemeRadio;
    public final RadioButton yellowThemeRadio;
    @Bindable
    protected SettingVM viewModel;

    protected ReaderSettingBinding(Object bindingComponent, View root, int localFieldCount,
            RadioButton brownThemeRadio, LinearLayout contentLayout, View contentMidLine, View contentTextLine,
            View contentTopLine, RadioButton doubleColumnRadio, RadioButton grayThemeRadio, RadioButton greenThemeRadio,
            ImageView lightDown, SeekBar brightnessSeekBar, ImageView lightUp, ImageView smallSizeView,
            ImageView middleSizeView, ImageView bigSizeView, View moreDivide, RadioButton landscapeRadio,
            RadioButton portraitRadio, RadioButton singleColumnRadio, TextView moreSettingsText,
            RadioButton whiteThemeRadio, RadioButton yellowThemeRadio) {
        super(bindingComponent, root, localFieldCount);
        this.brownThemeRadio = brownThemeRadio;
        this.contentLayout = contentLayout;
        this.contentMidLine = contentMidLine;
        this.contentTextLine = contentTextLine;
        this.contentTopLine = contentTopLine;
        this.doubleColumnRadio = doubleColumnRadio;
        this.grayThemeRadio = grayThemeRadio;
        this.greenThemeRadio = greenThemeRadio;
        this.lightDown = lightDown;
        this.brightnessSeekBar = brightnessSeekBar;
        this.lightUp = lightUp;
        this.smallSizeView = smallSizeView;
        this.middleSizeView = middleSizeView;
        this.bigSizeView = bigSizeView;
        this.moreDivide = moreDivide;
        this.landscapeRadio = landscapeRadio;
        this.portraitRadio = portraitRadio;
        this.singleColumnRadio = singleColumnRadio;
        this.moreSettingsText = moreSettingsText;
        this.whiteThemeRadio = whiteThemeRadio;
        this.yellowThemeRadio = yellowThemeRadio;
    }

    public abstract void setViewModel(SettingVM viewModel);

    public SettingVM getViewModel() {
        return viewModel;
    }
}
