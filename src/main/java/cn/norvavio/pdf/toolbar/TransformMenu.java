/*
 * Builds up to two toolbar buttons that promote other apps and wires them onto a KSToolbar. The
 * builder collects on/off flags. attachToolbar stores the toolbar, rebuilds the item list from
 * resources and returns a TransformMenu that keeps the builder itself as its config.
 * applyRightButtons places item i on right button two, three or four. Each button shows the plain
 * icon once ToolUsageTracker reports the item's title as used, and the active icon otherwise. A
 * click reports the item's event id, launches through AppLauncher, shows the active icon and marks
 * the title used.
 */
package cn.norvavio.pdf.toolbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.R;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.AppLauncher;
import cn.norvavio.pdf.share.util.ToolUsageTracker;

import java.util.ArrayList;
import java.util.List;

public class TransformMenu {
    /**
     * title is both the shown label and the key under which ToolUsageTracker records use; eventId
     * is what a click reports.
     */
    static class PromoItem {
        String title;
        String packageName;
        String link;
        Drawable icon;
        Drawable activeIcon;
        int eventId;

        PromoItem(String title, String packageName, String link, Drawable icon,
                  Drawable activeIcon, int eventId) {
            this.title = title;
            this.packageName = packageName;
            this.link = link;
            this.icon = icon;
            this.activeIcon = activeIcon;
            this.eventId = eventId;
        }
    }

    public static class TransformMenuBuilder {
        /**
         * Both flags start false, so a builder with no setter calls produces no items.
         */
        private boolean converterEnabled;
        private boolean editorEnabled;
        private KSToolbar toolbar;

        private List<PromoItem> items = new ArrayList<>();

        public TransformMenuBuilder setConverterEnabled(boolean enabled) {
            this.converterEnabled = enabled;
            return this;
        }

        public TransformMenuBuilder setEditorEnabled(boolean enabled) {
            this.editorEnabled = enabled;
            return this;
        }

        /**
         * Takes and discards its argument, returning the builder only for chaining.
         */
        public TransformMenuBuilder setReserved(boolean ignored) {
            return this;
        }

        public TransformMenu attachToolbar(KSToolbar toolbar) {
            this.toolbar = toolbar;
            // Strings and drawables come from the application instance's resources, not from an
            // activity.
            Resources res = OfficeApp.getInstance().getResources();

            // Cleared so a repeated call rebuilds from the current flags instead of appending
            // duplicates. Since every menu built here shares this builder, a later call also
            // changes the items and toolbar of menus returned earlier.
            items.clear();

            // Order of adding decides the button. With both flags on, the converter item is index
            // 0 on button two and the editor item is index 1 on button three; with only the editor
            // flag on, the editor item takes index 0 and button two.
            if (converterEnabled) {
                items.add(new PromoItem(res.getString(R.string.public_pdf_tool_converter),
                        "com.kmo.pdf.converter",
                        "https://play.google.com/store/apps/details?id=com.kmo.pdf.converter&referrer=utm_source%3DWPSPDFhome",
                        res.getDrawable(R.drawable.pdf_convert_new),
                        res.getDrawable(R.drawable.pdf_convert_home),
                        198));
            }

            if (editorEnabled) {
                items.add(new PromoItem(res.getString(R.string.public_pdf_tool_editor),
                        "com.kmo.pdf.editor",
                        "https://play.google.com/store/apps/details?id=com.kmo.pdf.editor&referrer=utm_source%3DWPSPDFhome",
                        res.getDrawable(R.drawable.pdf_editor_new),
                        res.getDrawable(R.drawable.pdf_editor_home),
                        195));
            }

            // Passes the builder by reference, not a copy.
            return new TransformMenu(this);
        }
    }

    private TransformMenu(TransformMenuBuilder builder) {
        config = builder;
    }

    private TransformMenuBuilder config;

    public void applyRightButtons(@NonNull Activity activity) {
        if (config == null) {
            return;
        }

        // Index picks the button: 0 to two, 1 to three, 2 to four, and any later item is ignored.
        // With an empty list no icon or listener is touched, so earlier ones stay in place.
        for (int i = 0; i < config.items.size(); i++) {
            PromoItem item = config.items.get(i);
            KSToolbar toolbar = config.toolbar;
            if (i == 0) {
                if (ToolUsageTracker.getInstance(activity).isToolUsed(item.title)) {
                    toolbar.setRightButtonIconTwo(item.icon);
                } else {
                    toolbar.setRightButtonIconTwo(item.activeIcon);
                }

                // Passing the index lets the click handler update the same button it was attached
                // to.
                toolbar.setOnRightButtonTwoClickListener(v -> onRightButtonClicked(activity, toolbar, item, 0));
            } else if (i == 1) {
                if (ToolUsageTracker.getInstance(activity).isToolUsed(item.title)) {
                    toolbar.setRightButtonIconThree(item.icon);
                } else {
                    toolbar.setRightButtonIconThree(item.activeIcon);
                }

                toolbar.setOnRightButtonThreeClickListener(v -> onRightButtonClicked(activity, toolbar, item, 1));
            } else if (i == 2) {
                if (ToolUsageTracker.getInstance(activity).isToolUsed(item.title)) {
                    toolbar.setRightButtonIconFour(item.icon);
                } else {
                    toolbar.setRightButtonIconFour(item.activeIcon);
                }

                toolbar.setOnRightButtonFourClickListener(v -> onRightButtonClicked(activity, toolbar, item, 2));
            }
        }
    }

    public void clearRightButtons() {
        // Clears only the icons; click listeners stay attached. attachToolbar must have set a
        // non-null toolbar first.
        config.toolbar.setRightButtonIconTwo(null);
        config.toolbar.setRightButtonIconThree(null);
        config.toolbar.setRightButtonIconFour(null);
    }

    private void onRightButtonClicked(Activity activity, KSToolbar toolbar,
                                      PromoItem item, int order) {
        // 点击之后出现另一个按钮active效果
        StatisticsReporter.getInstance().reportAdEntryClick(item.eventId, "");
        // The package name, store link and the "homeactive" tag go to AppLauncher; the icon swap
        // and the usage mark below run after it returns.
        AppLauncher.launchApp(item.packageName, activity, item.link, null, "homeactive");
        if (order == 0) {
            toolbar.setRightButtonIconTwo(item.activeIcon);
        } else if (order == 1) {
            toolbar.setRightButtonIconThree(item.activeIcon);
        } else if (order == 2) {
            toolbar.setRightButtonIconFour(item.activeIcon);
        }
        // Once marked, the next applyRightButtons shows this item's plain icon instead of its
        // active one.
        ToolUsageTracker.getInstance(activity).markToolUsed(item.title);
    }

}
