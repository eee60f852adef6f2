/*
 * Loads the reader theme's window colours into a static table and picks background drawables from
 * the render view's background mode. attach reads five colours from the theme resource in the
 * reader settings. refreshTheme reloads them and notifies the registered listeners, which then
 * read values through getThemeColor and apply them with the static helpers. onDetach clears the
 * table and the listeners and drops the singleton, so the next getInstance returns a new manager
 * that must be attached before colours load.
 */
package cn.norvavio.pdf.viewer.base;

import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppLog;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.util.ArrayList;
import java.util.List;

public final class ThemeManager extends ReaderComponent {

    private static int getReadBgMode() {
        // getController creates the controller if none is cached, so this lookup can build it.
        // With no controller or no render view the mode is 1, which both drawable pickers map to
        // their default.
        if (ReaderViewsManager.getInstance() != null && ReaderViewsManager.getInstance().getController() != null && ReaderViewsManager.getInstance().getController().getRenderView() != null) {
            return ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode();
        }
        return 1;
    }

    /**
     * Static, so getThemeColor works without an instance; keys are styleable indices, and the
     * table is cleared on every load and on detach.
     */
    private static SparseIntArray themeColors = new SparseIntArray();
    private static ThemeManager instance;
    private final String tag = ThemeManager.class.getSimpleName();
    private List<ThemeListener> listeners = new ArrayList<>();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        // onDetach resets instance to null, so a later call returns a new manager with no
        // listeners and no reader.
        if (null == instance) {
            synchronized (ThemeManager.class) {
                if (null == instance) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定的颜色
     */
    public static int getThemeColor(int index) {
        themeColors.size();
        // Returns Integer.MIN_VALUE when the index was never loaded, for example before attach or
        // after detach. The TextView helpers treat that value as no colour and skip it.
        return themeColors.get(index, Integer.MIN_VALUE);
    }

    public static int getShareDialogBgRes() {
        // Matches exact values only: 8 is green, 4 yellow, 2 gray and 16 night. Any other mode,
        // including the fallback 1 or a combined value such as 12, gets the default background.
        int readBgMode = getReadBgMode();
        if (readBgMode == 8) {
            return R.drawable.reader_share_dialog_green_bg;
        }
        if (readBgMode == 4) {
            return R.drawable.reader_share_dialog_yellow_bg;
        }
        if (readBgMode == 2) {
            return R.drawable.reader_share_dialog_gray_bg;
        }
        if (readBgMode == 16) {
            return R.drawable.reader_share_dialog_night_bg;
        }
        return R.drawable.reader_share_dialog_default_bg;
    }

    public static int getTouchBackgroundRes() {
        int readBgMode = getReadBgMode();
        if (readBgMode == 8) {
            return R.drawable.reader_theme_green_touch;
        }
        if (readBgMode == 4) {
            return R.drawable.reader_theme_yellow_touch;
        }
        if (readBgMode == 2) {
            return R.drawable.reader_theme_gray_touch;
        }
        if (readBgMode == 16) {
            return R.drawable.reader_theme_night_touch;
        }

        return R.drawable.touch_bg_rectangle;
    }

    /**
     * 设置view背景
     */
    public static void setViewBackground(int color, View... views) {
        // Applies the colour as given, with no Integer.MIN_VALUE check, unlike the TextView
        // helpers; the same holds for the two tint helpers below.
        for (View view : views) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置view tint
     */
    public static void setViewTint(int color, View... views) {
        for (View view : views) {
            DisplayUtils.tintBackground(view, color);
        }
    }

    public static void setImageViewTint(int color, ImageView... views) {
        for (ImageView view : views) {
            DisplayUtils.tintImage(view, color);
        }
    }

    public static void setTextViewTint(int color, TextView... views) {
        for (TextView view : views) {
            if (color != Integer.MIN_VALUE)
                DisplayUtils.tintCompoundDrawables(view, color);
        }
    }

    public static void setTextViewColors(int drawableColor, int textColor, TextView... views) {
        for (TextView view : views) {
            // Each part is skipped on its own. A theme with only a text colour still sets the text
            // and leaves the drawables untinted.
            if (drawableColor != Integer.MIN_VALUE)
                DisplayUtils.tintCompoundDrawables(view, drawableColor);
            if (textColor != Integer.MIN_VALUE)
                view.setTextColor(textColor);
        }
    }

    /**
     * 加载主题
     */
    private void loadThemeColors() {
        // reader is set by attach; when it is absent, the table is left as it was, not cleared.
        if (reader == null) {
            AppLog.error(tag, "activity is null");
            return;
        }
        try {
            // The table is cleared first, so a failure part way leaves only the colours read
            // before it, and the rest read as missing.
            themeColors.clear();
            int theme = ReaderStateManager.getInstance().getReaderSettings().getThemeResId();
            // 获取主题
            TypedArray typedArray = reader.obtainStyledAttributes(theme, R.styleable.reader);
            // 获取不同类型的颜色
            themeColors.put(R.styleable.reader_window_background_color, typedArray.getColor(R.styleable.reader_window_background_color, Integer.MIN_VALUE));
            // As with the background colour, each attribute the theme lacks is stored as
            // Integer.MIN_VALUE, the same marker getThemeColor returns for keys never loaded.
            themeColors.put(R.styleable.reader_window_line_color, typedArray.getColor(R.styleable.reader_window_line_color, Integer.MIN_VALUE));
            themeColors.put(R.styleable.reader_window_icon_color, typedArray.getColor(R.styleable.reader_window_icon_color, Integer.MIN_VALUE));
            themeColors.put(R.styleable.reader_window_text_color, typedArray.getColor(R.styleable.reader_window_text_color, Integer.MIN_VALUE));
            themeColors.put(R.styleable.reader_window_lager_line_color, typedArray.getColor(R.styleable.reader_window_lager_line_color, Integer.MIN_VALUE));
            //释放资源
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(BasePDFReader reader) {
        // super.attach must run first so that reader is set when the colours load.
        super.attach(reader);
        loadThemeColors();
    }

    /**
     * 移除主题监听
     */
    public void removeListener(ThemeListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    protected void onDetach() {
        AppLog.debug(tag, "disposeInternal");
        // The static colour table is emptied too, so getThemeColor returns the missing marker
        // until a new manager is attached.
        listeners.clear();
        themeColors.clear();
        ThemeManager.instance = null;
    }

    /**
     * 刷新主题
     */
    public void refreshTheme() {
        loadThemeColors();
        // Listeners run after the reload, in registration order. A listener that adds or removes a
        // listener from onThemeChanged makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (ThemeListener listener : listeners) {
            listener.onThemeChanged();
        }
    }

    public void addListener(ThemeListener listener) {
        // Duplicates by equals are ignored, so each listener is notified once per refresh.
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }


    public interface ThemeListener {
        void onThemeChanged();
    }

}
