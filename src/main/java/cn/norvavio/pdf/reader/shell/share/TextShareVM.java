/*
 * Holds the state that the text-share layout binds to and TextShareFragment observes. Each theme
 * click handler clears all four theme flags, sets one of them and updates textColor, so after any
 * handler exactly one theme flag is true. toggleToolbar flips toolbarVisible, and onShareClick
 * raises shareRequested, which the fragment lowers again when its share dialog is dismissed.
 */
package cn.norvavio.pdf.reader.shell.share;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import cn.norvavio.pdf.reader.R;

public final class TextShareVM extends AndroidViewModel {
    public final ObservableBoolean defaultThemeSelected = new ObservableBoolean(false);
    public final ObservableBoolean yellowThemeSelected = new ObservableBoolean(false);
    public final ObservableBoolean blackThemeSelected = new ObservableBoolean(false);
    public final ObservableBoolean blueThemeSelected = new ObservableBoolean(false);
    public final ObservableBoolean toolbarVisible = new ObservableBoolean(false);
    public final ObservableBoolean shareRequested = new ObservableBoolean(false);
    public final ObservableInt textColor;

    public TextShareVM(Application application) {
        super(application);
        // Starts with the default theme's color, which matches the default theme that the fragment
        // selects first.
        textColor = new ObservableInt(application.getResources().getColor(R.color.pdf_text_share_default));
    }

    public void toggleToolbar(View v) {
        toolbarVisible.set(!toolbarVisible.get());
    }

    /**
     * Notifies only when the flag was false before, which is why the fragment resets it on
     * dismiss.
     */
    public void onShareClick(View v) {
        shareRequested.set(true);
    }

    public void onBlackThemeClick(View v) {
        // Clearing first keeps a single flag true and makes the observer see the old theme drop
        // before the new one rises.
        clearThemeSelection();
        blackThemeSelected.set(true);
        textColor.set(v.getResources().getColor(R.color.pdf_text_share_black));
    }

    public void onBlueThemeClick(View v) {
        clearThemeSelection();
        blueThemeSelected.set(true);
        textColor.set(v.getResources().getColor(R.color.pdf_text_share_blue));
    }

    public void onDefaultThemeClick(View v) {
        clearThemeSelection();
        defaultThemeSelected.set(true);
        textColor.set(v.getResources().getColor(R.color.pdf_text_share_default));
    }

    public void onYellowThemeClick(View v) {
        clearThemeSelection();
        yellowThemeSelected.set(true);
        textColor.set(v.getResources().getColor(R.color.pdf_text_share_yellow_bg));
    }

    /**
     * Each set(false) notifies only for a flag that was true, so one click normally yields one
     * clearing notification.
     */
    private void clearThemeSelection() {
        defaultThemeSelected.set(false);
        yellowThemeSelected.set(false);
        blackThemeSelected.set(false);
        blueThemeSelected.set(false);
    }
}
