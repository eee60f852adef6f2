/*
 * Holds the state of the reader settings panel as observable fields and applies each choice to the
 * shared reader. Column layout and zoom go through ViewStateController, orientation and brightness
 * through the reader Activity and its window, and theme and line spacing through the render view.
 * Every choice is stored in the ReaderSettings taken from ReaderStateManager. bind must be called
 * with the panel's binding before the handlers run. It records whether the view state is 2, which
 * gates the text-size and status fields, and restores text size, brightness, theme, column and
 * orientation from stored settings.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.settings;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.pm.ActivityInfo;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ReaderSettingBinding;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.PermissionsActivity;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.RotationObserver;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.reader.manager.reflow.DisplayHelper;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.lang.ref.WeakReference;

public class SettingVM extends AndroidViewModel {
    // view states
    public ObservableBoolean settingsEnabled = new ObservableBoolean();

    /**
     * setTextSize sets exactly one of these three for codes 1, 2 and 4, and leaves them unchanged
     * for any other code.
     */
    public ObservableBoolean smallSize = new ObservableBoolean(false);
    public ObservableBoolean middleSize = new ObservableBoolean(false);
    public ObservableBoolean bigSize = new ObservableBoolean(false);
    /**
     * Both are derived by refreshStatus from inverted stored flags, and only when settingsEnabled
     * is true.
     */
    public ObservableBoolean landscapeEnabled = new ObservableBoolean();
    public ObservableBoolean followSystemBrightness = new ObservableBoolean();

    /**
     * Filled in bind from the system setting, not from the reader window's current brightness.
     */
    public ObservableInt brightness = new ObservableInt();
    /**
     * Cleared in bind when the reader is in multi-window mode; nothing here sets them back to
     * true.
     */
    public ObservableBoolean portraitAllowed = new ObservableBoolean(true);
    public ObservableBoolean landscapeAllowed = new ObservableBoolean(true);

    /**
     * onThemeChecked resets all five before raising the one that matches the checked button, so at
     * most one is true.
     */
    public ObservableBoolean whiteThemeChecked = new ObservableBoolean(false);
    public ObservableBoolean grayThemeChecked = new ObservableBoolean(false);
    public ObservableBoolean yellowThemeChecked = new ObservableBoolean(false);
    public ObservableBoolean greenThemeChecked = new ObservableBoolean(false);
    public ObservableBoolean brownThemeChecked = new ObservableBoolean(false);

    /**
     * Held weakly so the view model does not keep the dialog's views alive; refreshThemeRadio
     * returns early before bind sets it or once it is cleared.
     */
    private WeakReference<ReaderSettingBinding> bindingRef;
    /**
     * Fetched once in the constructor, and every read and write here goes to this instance.
     */
    private ReaderSettings readerSettings;

    public SettingVM(Application application) {
        super(application);

        readerSettings = ReaderStateManager.getInstance().getReaderSettings();
    }

    private void refreshThemeRadio() {
        if (bindingRef == null || bindingRef.get() == null) {
            return;
        }

        // Stored style 2, 4, 8 or 16 picks the gray, yellow, green or brown radio; any other value
        // picks white.
        int readBack = readerSettings.getBackgroundStyle();
        if (ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null) {
            PDFRenderView_Logic presenter = ReaderViewsManager.getInstance().getController().getRenderView();

            if (presenter != null) {
                // 初始化背景色
                presenter.setReadBGMode(readBack);
            }
        }

        // restore theme radio buttons
        RadioButton btn;
        if (readBack == 2) {
            btn = bindingRef.get().grayThemeRadio;
            btn.setChecked(true);
        } else if (readBack == 4) {
            btn = bindingRef.get().yellowThemeRadio;
            btn.setChecked(true);
        } else if (readBack == 8) {
            btn = bindingRef.get().greenThemeRadio;
            btn.setChecked(true);
        } else if (readBack == 16) {
            btn = bindingRef.get().brownThemeRadio;
            btn.setChecked(true);
        } else {
            btn = bindingRef.get().whiteThemeRadio;
            btn.setChecked(true);
        }
        // Called directly because setChecked on an already checked button fires no change
        // listener; this keeps the flags, render view and stored style in line with the radio.
        onThemeChecked(btn, true);
    }

    private void refreshStatus() {
        if (settingsEnabled.get()) {
            landscapeEnabled.set(!readerSettings.isTouchLocked());
            followSystemBrightness.set(!readerSettings.isAutoFitDisabled());
        }
    }

    /**
     * Landscape requests sensor landscape; otherwise the orientation is unspecified. Only when
     * isSetDefaultScreenOri is true are the Activity's requested orientation, read back after the
     * request, and a landscape lock flag stored. Needs a controller with a reader. bind passes
     * false so that restoring does not rewrite the cache.
     */
    private void setOrientation(boolean landscape, boolean isSetDefaultScreenOri) {
        PermissionsActivity activity = ReaderViewsManager.getInstance().getController()
                .getReader();
        int requestedOrientation;
        if (landscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        activity.setRequestedOrientation(requestedOrientation);
        if (isSetDefaultScreenOri) {
            readerSettings.setOrientationAndScrollLock(ReaderViewsManager.getInstance()
                            .getController()
                            .getReader()
                            .getRequestedOrientation(),
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }


    /**
     * Toggles the large font on the display helper when there is one, then recomputes the status
     * flags from stored settings.
     */
    private void setReflowMode(boolean enabled) {
        DisplayHelper displayHelper = ReaderViewsManager.getInstance().getController()
                .getRenderView().getReadMgrExpand().getDisplayHelper();
        if (displayHelper != null) {
            displayHelper.applyLargeFont(enabled);
        }

        refreshStatus();
    }

    /**
     * Falls back to 127 when the setting is absent; setBrightness treats values on the same 0 to
     * 255 scale.
     */
    private int getSystemBrightness() {
        // retrieve system brightness
        return Settings.System.getInt(getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 127);
    }

    public void openSettingsActivity(View view) {
        StatisticsReporter.getInstance().reportSettingsClick(232);

        // Opens the screen registered under this ARouter path, using the application as the
        // context.
        ARouter.getInstance().build("/document/setting/activity")
                .navigation(getApplication());
    }

    /**
     * Acts only when checked while in fullscreen state: it sets zoom mode 1, stores the reserved
     * flag as true and refreshes the theme radio. The statistic is reported on every call, checked
     * or not.
     */
    public void onSingleColumnChecked(boolean checked) {
        if (checked) {
            if (ViewStateController.getInstance().isFullscreenState()) {
                ViewStateController.getInstance().setZoomMode(1);
                readerSettings.setReservedFlag(true);
                refreshThemeRadio();
            }
        }

        StatisticsReporter.getInstance().reportSettingsClick(230);
    }

    /**
     * Same pattern as the single-column case, but it acts only outside fullscreen state and sets
     * zoom mode 4.
     */
    public void onDoubleColumnChecked(boolean checked) {
        if (checked) {
            if (!ViewStateController.getInstance().isFullscreenState()) {
                ViewStateController.getInstance().setZoomMode(4);
                readerSettings.setReservedFlag(true);
                refreshThemeRadio();
            }
        }

        StatisticsReporter.getInstance().reportSettingsClick(230);
    }

    /**
     * The orientation is both requested and stored; an unchecked event only reports the statistic.
     */
    public void onPortraitChecked(boolean checked) {
        if (checked) {
            setOrientation(false, true);
        }

        StatisticsReporter.getInstance().reportSettingsClick(231);
    }

    public void onLandscapeChecked(boolean checked) {
        if (checked) {
            setOrientation(true, true);
        }

        StatisticsReporter.getInstance().reportSettingsClick(231);
    }

    /**
     * Only logs the event and changes no setting.
     */
    public void onLightThemeClick() {
        FirebaseTracker.logEventResource("reading", "settings",
                R.string.als_reader_settings_light);
    }

    /**
     * The small and big handlers differ only in the logged labels and in the large-font flag
     * passed to setReflowMode.
     */
    public void onSmallWordSizeClick() {
        FirebaseTracker.logEventResource("reading", "text_reflow",
                R.string.als_reflow_smallwordsize);
        StatisticsReporter.getInstance().reportTextReflowClick("smallwordsize");
        setReflowMode(false);
    }

    public void onBigWordSizeClick() {
        FirebaseTracker.logEventResource("reading", "text_reflow",
                R.string.als_reflow_bigwordsize);
        StatisticsReporter.getInstance().reportTextReflowClick("bigwordsize");
        setReflowMode(true);
    }

    /**
     * settingsEnabled must be set before refreshStatus and setTextSize, since both check it. The
     * steps after the theme refresh need a controller. Without one, bind stops there and leaves
     * the column and orientation radios as they are.
     */
    public void bind(ReaderSettingBinding binding) {
        this.bindingRef = new WeakReference<>(binding);

        // set initial states
        settingsEnabled.set(2 == ViewStateController.getInstance().getState());
        refreshStatus();

        // set current text size
        setTextSize(readerSettings.getLayoutMode());

        // get system brightness
        brightness.set(getSystemBrightness());

        // check corresponding theme radio panel
        refreshThemeRadio();

        if (ReaderViewsManager.getInstance() == null
                || ReaderViewsManager.getInstance().getController() == null) {
            return;
        }

        if (DisplayUtils.isInMultiWindowMode(
                ReaderViewsManager.getInstance().getController().getReader())) {
            portraitAllowed.set(false);
            landscapeAllowed.set(false);
        }

        RotationObserver
                .isAutoRotateOn((Activity) ReaderViewsManager.getInstance()
                        .getController().getReader());
        // Outside state 2 the column radio follows the fullscreen state: fullscreen checks double
        // column and stores true; otherwise single column is checked and false is stored.
        if (!settingsEnabled.get()) {

            if (ViewStateController.getInstance().isFullscreenState()) {
                readerSettings.setReservedFlag(true);
                binding.doubleColumnRadio.setChecked(true);
            } else {
                readerSettings.setReservedFlag(false);
                binding.singleColumnRadio.setChecked(true);
            }
        }

        // setting default check from cache
        boolean isScrollLock = readerSettings.isScrollLock();
        // The cached scroll lock picks the orientation, which is applied without storing because
        // it came from the cache, and the orientation radios are set to match.
        setOrientation(isScrollLock, false);
        binding.portraitRadio.setChecked(!isScrollLock);
        binding.landscapeRadio.setChecked(isScrollLock);
    }

    /**
     * Outside state 2 nothing happens. Codes 1, 2 and 4 map to small, middle and big; any other
     * code keeps the flags and reports small. The code is then applied as line spacing on the
     * display helper when one exists, and stored as the layout mode. Example: code 2 sets
     * middleSize, reports middle, applies spacing 2 and stores 2.
     */
    private void setTextSize(int size) {
        if (!settingsEnabled.get()) {
            return;
        }

        String sizeType = "small";
        switch (size) {
            case 1: {
                smallSize.set(true);
                middleSize.set(false);
                bigSize.set(false);
                sizeType = "small";
                break;
            }
            case 2: {
                smallSize.set(false);
                middleSize.set(true);
                bigSize.set(false);
                sizeType = "middle";
                break;
            }
            case 4: {
                smallSize.set(false);
                middleSize.set(false);
                bigSize.set(true);
                sizeType = "big";
                break;
            }
        }

        StatisticsReporter.getInstance().reportTextReflowSpace(sizeType);

        // apply corresponding font size in reflow mode.
        DisplayHelper reflowModel = null;
        if (ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null) {
            reflowModel = ReaderViewsManager.getInstance().getController().getRenderView()
                    .getReadMgrExpand().getDisplayHelper();
        }
        if (reflowModel != null) {
            reflowModel.applyLineSpacing(size);
        }
        // cache settings
        readerSettings.setLayoutMode(size);
    }

    /**
     * The three line-spacing views map to codes 1, 2 and 4; any other view falls back to 1.
     */
    public void onTextSizeClick(View view) {
        int size = 1;
        if (view.getId() == R.id.lineSpacingUnit) {
            size = 1;
        } else if (view.getId() == R.id.lineSpacingUnit2) {
            size = 2;
        } else if (view.getId() == R.id.lineSpacingUnit3) {
            size = 4;
        }

        setTextSize(size);
    }

    public void onThemeChecked(CompoundButton button, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked radio acts.
        if (!isChecked) return;

        whiteThemeChecked.set(false);
        grayThemeChecked.set(false);
        yellowThemeChecked.set(false);
        greenThemeChecked.set(false);
        brownThemeChecked.set(false);

        // Ids map to 1, 2, 4, 8 and 16, the same values refreshThemeRadio reads; an unmatched id
        // leaves every flag false and applies 1.
        int themeMode = 1;
        int id = button.getId();
        if (id == R.id.whiteTheme) {
            themeMode = 1;
            whiteThemeChecked.set(true);
        } else if (id == R.id.grayTheme) {
            themeMode = 2;
            grayThemeChecked.set(true);
        } else if (id == R.id.yellowTheme) {
            themeMode = 4;
            yellowThemeChecked.set(true);
        } else if (id == R.id.greenTheme) {
            themeMode = 8;
            greenThemeChecked.set(true);
        } else if (id == R.id.brownTheme) {
            themeMode = 16;
            brownThemeChecked.set(true);
        }

        // 修改背景
        if (ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null
                && ReaderViewsManager.getInstance().getController().getRenderView() != null) {
            ReaderViewsManager.getInstance().getController().getRenderView()
                    .setReadBGMode(themeMode);
        }
        // Stored before ThemeManager refreshes, so SettingDialog.onThemeChanged, which reads the
        // stored style, sees the new value if the refresh reaches it.
        readerSettings.setBackgroundStyle(themeMode);

        ThemeManager.getInstance().refreshTheme();
    }

    public void setBrightness(int brightness, boolean fromUser) {
        // Only user drags change anything. The 0 to 255 value becomes a fraction on the reader
        // Activity's window (for example, 128 becomes about 0.502) and is stored as the reserved
        // value.
        if (fromUser) {
            Window window = ReaderViewsManager.getInstance().getController().getReader()
                    .getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness * 1f / 255;
            window.setAttributes(layoutParams);
            readerSettings.setReservedValue(brightness);
        }
    }
}
