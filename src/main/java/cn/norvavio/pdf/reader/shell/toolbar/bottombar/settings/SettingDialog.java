/*
 * Shows the reader settings panel as a full-width dialog at the bottom of the screen, with its
 * height capped at half the display height. onCreate inflates and binds the layout. The show
 * listener then registers the dialog with ThemeManager, requests a theme refresh and creates a
 * SettingVM bound to the same binding. onThemeChanged recolors the panel, its radio buttons and
 * the brightness seek bar from the stored background style, and passes that style to the render
 * view. A RotationObserver reapplies the window size on rotation, and dismissal unregisters the
 * theme listener and releases the observer.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ReaderSettingBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.RotationObserver;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public final class SettingDialog extends Dialog implements ThemeManager.ThemeListener {
    /**
     * Set in onCreate. Dialog.show runs onCreate before the show listener fires, and the theme
     * listener is only added there, so onThemeChanged and initViewModel find it set.
     */
    private ReaderSettingBinding binding;
    /**
     * Created in initViewModel only when a context is present, and released by the dismiss
     * listener installed there.
     */
    private RotationObserver windowListener;
    /**
     * Kept so initViewModel can cast it to an Activity for the rotation observer.
     */
    private Context context;
    /**
     * The pixel height is chosen once from the view state at construction; a later state change
     * while the dialog is open does not alter it.
     */
    private final int maxHeight;

    public SettingDialog(Context context) {
        super(context, R.style.SettingDialogStyle);
        this.context = context;
        // the reflow mode (state 2) shows more options, so the dialog is taller
        if (2 == ViewStateController.getInstance()
                .getState()) {
            maxHeight = DisplayUtils.dipToPx(context, 308);
        } else {
            maxHeight = DisplayUtils.dipToPx(context, 250);
        }

        // Registration comes before the refresh, and the view model is created last, once the
        // binding from onCreate exists.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ThemeManager.getInstance().addListener(SettingDialog.this);
                ThemeManager.getInstance().refreshTheme();
                initViewModel();
            }
        });

        // Takes effect only until initViewModel runs. That method installs a dismiss listener that
        // also removes the theme listener and releases the rotation observer.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ThemeManager.getInstance().removeListener(SettingDialog.this);
            }
        });
    }

    @Override
    public void onThemeChanged() {

        StatisticsReporter.getInstance().reportSettingsClick(229);

        // The panel background, the four divider views and the two brightness icons take their
        // colors from the current theme attributes.
        ThemeManager
                .setViewBackground(
                        ThemeManager.getThemeColor(R.styleable.reader_window_background_color),
                        binding.contentLayout);
        ThemeManager.setViewBackground(
                ThemeManager.getThemeColor(R.styleable.reader_window_line_color), binding.contentTextLine);
        ThemeManager.setViewBackground(
                ThemeManager.getThemeColor(R.styleable.reader_window_line_color), binding.contentMidLine);
        ThemeManager.setViewBackground(
                ThemeManager.getThemeColor(R.styleable.reader_window_line_color), binding.contentTopLine);
        ThemeManager.setViewBackground(
                ThemeManager.getThemeColor(R.styleable.reader_window_line_color), binding.moreDivide);
        ThemeManager.setImageViewTint(
                ThemeManager.getThemeColor(R.styleable.reader_window_icon_color), binding.lightDown);
        ThemeManager.setImageViewTint(
                ThemeManager.getThemeColor(R.styleable.reader_window_icon_color), binding.lightUp);

        // The first four radius values are 10 dp and the last four are zero.
        int cornerRadius = DisplayUtils.dipToPx(getContext(), 10);
        DisplayUtils.setRoundRectBackground(
                binding.contentLayout,
                ThemeManager.getThemeColor(R.styleable.reader_window_background_color),
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        0, 0, 0, 0});

        // These defaults serve style 2 and any unknown style. Only styles 4, 8 and 16 replace the
        // seek bar drawable, and only 16 replaces the text color selector.
        int seekBarDrawable = R.drawable.pdf_settings_seekbar_bg;
        ColorStateList colorStateList = getContext().getResources().getColorStateList(
                R.color.pdf_setting_page_turn_text_selector);

        int currentTheme = ReaderStateManager.getInstance().getReaderSettings().getBackgroundStyle();
        if (ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null
                && ReaderViewsManager.getInstance().getController().getRenderView() != null) {
            ReaderViewsManager.getInstance().getController().getRenderView()
                    .setReadBGMode(currentTheme);
        }

        int resId;
        // Style values map to selectors: 2 is gray, 4 yellow, 8 green, 16 night, and anything else
        // gets the default. Example: style 8 gives the green selector and the green seek bar, with
        // the default text colors.
        if (currentTheme == 2) {
            resId = R.drawable.pdf_setting_theme_gray_filling_selector;
        } else if (currentTheme == 4) {
            resId = R.drawable.pdf_setting_theme_yellow_filling_selector;
            seekBarDrawable = R.drawable.pdf_settings_seekbar_yellow_bg;
        } else if (currentTheme == 8) {
            resId = R.drawable.pdf_setting_theme_green_filling_selector;
            seekBarDrawable = R.drawable.pdf_settings_seekbar_green_bg;
        } else if (currentTheme == 16) {
            resId = R.drawable.pdf_setting_theme_night_filling_selector;
            seekBarDrawable = R.drawable.pdf_settings_seekbar_night_bg;
            colorStateList = getContext().getResources().getColorStateList(
                    R.color.pdf_setting_page_turn_text_night_selector);
        } else {
            resId = R.drawable.pdf_setting_theme_default_filling_selector;
        }
        if (resId != Integer.MIN_VALUE) {
            // The same background selector and text colors go to all four layout and orientation
            // radios; the more-settings text gets only the colors.
            binding.doubleColumnRadio.setBackgroundResource(resId);
            binding.doubleColumnRadio.setTextColor(colorStateList);

            binding.singleColumnRadio.setBackgroundResource(resId);
            binding.singleColumnRadio.setTextColor(colorStateList);

            binding.portraitRadio.setBackgroundResource(resId);
            binding.portraitRadio.setTextColor(colorStateList);

            binding.landscapeRadio.setBackgroundResource(resId);
            binding.landscapeRadio.setTextColor(colorStateList);


            binding.moreSettingsText.setTextColor(colorStateList);
        }

        Drawable progressDrawable = getContext().getResources().getDrawable(seekBarDrawable);

        // The old drawable's bounds are copied onto the new one, so it draws in the same rectangle
        // without waiting for a new layout pass.
        Rect rect = binding.brightnessSeekBar.getProgressDrawable().getBounds();
        binding.brightnessSeekBar.setProgressDrawable(progressDrawable);
        binding.brightnessSeekBar.getProgressDrawable().setBounds(rect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, bound, then set as the content view; the window size is
        // applied only after the content is in place.
        View dialogContent = LayoutInflater.from(getContext())
                .inflate(R.layout.pdf_reader_bottom_settings_layout, null);
        binding = DataBindingUtil.bind(dialogContent);
        setContentView(dialogContent);

        updateWindowSize();
    }

    private void updateWindowSize() {
        Window window = getWindow();
        // Without a window there are no attributes to change, so sizing is skipped.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lay = window.getAttributes();
        Context ctx = getContext();
        if (lay != null) {
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is the smaller of maxHeight and half the display height, read again on
            // each call so that rotation can change it. Example: 250 dp at density 2 is 500 px; on
            // a screen 1920 px tall half is 960, so 500 is used, while on a screen 800 px tall
            // half is 400, so 400 is used.
            lay.height = maxHeight <= (ctx.getResources().getDisplayMetrics().heightPixels >> 1) ?
                    maxHeight :
                    (ctx.getResources().getDisplayMetrics().heightPixels >> 1);
            lay.gravity = Gravity.BOTTOM;

            window.setAttributes(lay);
        }
    }

    private void initViewModel() {
        // A fresh view model is made on every show and attached to the binding, then bind loads
        // the stored settings into it and into the radio buttons.
        SettingVM viewModel = new SettingVM((Application) (getContext().getApplicationContext()));
        binding.setViewModel(viewModel);

        SettingVM vm = binding.getViewModel();
        vm.bind(binding);

        // Without a context no rotation observer is made; otherwise the cast requires the context
        // to be an Activity.
        if (context == null)
            return;
        windowListener = new RotationObserver((Activity) context);
        windowListener.addReceiverCallback(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resizing is skipped while there is no controller or reader, and any
                    // exception is printed and swallowed so it does not escape the observer
                    // callback.
                    if (ReaderViewsManager.getInstance().getController() == null
                            || ReaderViewsManager.getInstance().getController().getReader() == null) {
                        return;
                    }

                    updateWindowSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Replaces the listener set in the constructor, so it repeats the theme-listener removal
        // and also releases the observer.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ThemeManager.getInstance().removeListener(SettingDialog.this);
                if (windowListener != null) {
                    windowListener.release();
                }
            }
        });
    }
}
