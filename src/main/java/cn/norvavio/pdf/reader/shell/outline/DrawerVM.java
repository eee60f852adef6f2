/*
 * Drives the outline drawer, which holds an outline list and a bookmark list under a two-tab bar.
 * The constructor styles the tabs and sizes the drawer. resetViewsDefault2 must then run once with
 * the measured width, because moveIndicator throws without it. After that, isOutlineTab is the
 * single switch: clicks set it, and its callback saves the choice in the reader settings and calls
 * switchTab. switchTab inflates each list on first use, shows one list, hides the other, recolours
 * the tabs and slides the indicator. Both lists share one lazily built OutlineDataSource.
 */
package cn.norvavio.pdf.reader.shell.outline;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.TypedArray;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.app.ReaderApp;
import cn.norvavio.pdf.reader.core.outline.OutlineDataManager;
import cn.norvavio.pdf.reader.databinding.OutlineFragmentBinding;
import cn.norvavio.pdf.reader.databinding.OutlineListBinding;
import cn.norvavio.pdf.reader.util.ConfigEventBus;
import cn.norvavio.pdf.reader.shell.outline.data.OutlineDataSource;
import cn.norvavio.pdf.reader.shell.outline.recyclerView.OBListViewModel;
import cn.norvavio.pdf.share.DisplayInfo;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;

public class DrawerVM extends AndroidViewModel {
    /**
     * Measured tab-container width, or -1 before resetViewsDefault2 has run; this value gates that
     * method's one-time setup and makes moveIndicator throw while still negative.
     */
    private int containerWidth = -1;
    private final OutlineFragmentBinding binding;

    public final ObservableBoolean isOutlineTab;
    /**
     * 0 is the outline tab and 1 is bookmarks; the initial -1 matches neither, and later values
     * let switchTab skip a repeat of the same tab.
     */
    private int currentTab = -1;
    /**
     * False until the indicator has been placed once, so the first placement jumps with duration 0
     * and later ones animate over 300 ms.
     */
    private boolean animated = false;

    private OBListViewModel outlineViewModel;
    private OBListViewModel bookmarkViewModel;

    private OutlineDataSource outlineSource;
    /**
     * Handed to both list view models, so that picking an item also closes the drawer.
     */
    private View.OnClickListener closeDrawerListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            closeDrawer();
        }
    };

    private final int tabLineWidth = getApplication().getResources().getDimensionPixelOffset(R.dimen.pdf_views_ob_tab_line_width);

    public DrawerVM(Application application, OutlineFragmentBinding binding) {
        super(application);
        this.binding = binding;
        // A stored value of 0 starts on the outline tab; any other value starts on bookmarks.
        this.isOutlineTab = new ObservableBoolean(ReaderApp.getInstance().getSettings().getOutlineTab() == 0);
        binding.bookmarkTab.setBackground(getSelectableBackground());
        binding.outlineTab.setBackground(getSelectableBackground());
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) binding.drawerContent.getLayoutParams();
        // The shorter screen side minus 40 dp, so the width is the same in either orientation;
        // e.g. 1080 x 1920 at 3 px per dp gives 1080 - 120 = 960 px.
        params.width = Math.min(DisplayInfo.getScreenWidth(), DisplayInfo.getScreenHeight()) - ScreenUtil.dp2px(binding.drawerContent.getContext(), 40);
    }

    private void closeDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Called on every drawer slide, but only while containerWidth is still negative does it do
     * anything: it stores the width, registers the tab callback once and lays out the starting
     * tab.
     */
    public void resetViewsDefault2(int containerWidth) {
        if (this.containerWidth < 0) {
            this.containerWidth = containerWidth;
            animated = false;

            isOutlineTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    int tab;
                    if (((ObservableBoolean) observable).get()) {
                        tab = 0;
                    } else {
                        tab = 1;
                    }
                    ReaderApp.getInstance().getSettings().setOutlineTab(tab);
                    switchTab(false, tab);
                }
            });
            switchTab(true, isOutlineTab.get() ? 0 : 1);
        }
    }

    public void onOutlineClick(View v) {
        // Only flips the flag; the callback registered in resetViewsDefault2 saves the setting and
        // switches the tab.
        if (!isOutlineTab.get()) {
            isOutlineTab.set(true);
        }
    }

    public void onBookmarkClick(View v) {
        if (isOutlineTab.get()) {
            isOutlineTab.set(false);
        }
    }

    /**
     * Picks the borderless variant on Lollipop and later. The attribute is resolved to a resource
     * id, that resource's styled value for the same attribute is read as a drawable, and the typed
     * array is recycled.
     */
    public Drawable getSelectableBackground() {
        int resId;
        if (DeviceUtil.isLollipopOrAbove()) {
            resId = android.R.attr.selectableItemBackgroundBorderless;
        } else {
            resId = android.R.attr.selectableItemBackground;
        }

        TypedValue outValue = new TypedValue();
        binding.getRoot().getContext().getTheme().resolveAttribute(resId, outValue, true);
        int[] attrs = new int[]{resId};
        TypedArray ta = binding.getRoot().getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
        Drawable drawable = ta.getDrawable(0);
        ta.recycle();
        return drawable;
    }

    /**
     * Passes a click on a container to its first child; a view that is not a ViewGroup, or a group
     * with no children, is ignored.
     */
    public void clickFirstChild(View v) {
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            ((ViewGroup) v).getChildAt(0).performClick();
        }
    }

    private void switchTab(boolean isFirst, int tab) {
        // isFirst bypasses the same-tab check, so the initial call always does the full setup.
        if (!isFirst && currentTab == tab) {
            return;
        }

        if (outlineSource == null) {
            outlineSource = new OutlineDataSource(OutlineDataManager.getInstance().getDataProvider());
        }

        if (tab == 0) {
            // Each stub is inflated at most once; its view model is made and bound right then and
            // reused on later switches.
            if (!binding.outlineStub.isInflated()) {
                binding.outlineStub.getViewStub().inflate();
                OutlineListBinding listBinding = (OutlineListBinding) binding.outlineStub.getBinding();
                outlineViewModel = new OBListViewModel(outlineSource, listBinding, getApplication(), closeDrawerListener, true);
                listBinding.setViewModel(outlineViewModel);
            }
            if (outlineViewModel != null) {
                outlineViewModel.setVisible(true);
            }
            if (bookmarkViewModel != null) {
                bookmarkViewModel.setVisible(false);
            }
        } else if (tab == 1) {
            if (!binding.bookmarkStub.isInflated()) {
                binding.bookmarkStub.getViewStub().inflate();
                OutlineListBinding listBinding = (OutlineListBinding) binding.bookmarkStub.getBinding();
                bookmarkViewModel = new OBListViewModel(outlineSource, listBinding, getApplication(), closeDrawerListener, false);
                listBinding.setViewModel(bookmarkViewModel);
            }
            if (outlineViewModel != null) {
                outlineViewModel.setVisible(false);
            }
            if (bookmarkViewModel != null) {
                bookmarkViewModel.setVisible(true);
            }
        } else {
            throw new IllegalArgumentException("Can't support, Only PDFFloatingDialog.Builder.OUTLINE or PDFFloatingDialog.Builder.BOOKMARK");
        }
        currentTab = tab;

        int textColor = getApplication().getResources().getColor(R.color.public_theme_blue_select);
        int iconColor = ConfigEventBus.getThemeColor(R.styleable.reader_window_icon_color);
        // The selected tab takes the highlight colour, and the other tab the theme icon colour.
        ConfigEventBus.applyColor(currentTab == 0 ? textColor : iconColor, binding.outlineTab);
        ConfigEventBus.applyColor(currentTab == 0 ? iconColor : textColor, binding.bookmarkTab);

        moveIndicator();

        if (currentTab == 0) {
            Analytics.sendEvent("reading", "list", R.string.als_reader_outline_list);
        } else if (currentTab == 1) {
            Analytics.sendEvent("reading", "list", R.string.als_reader_bookmark_list);
        }
    }

    // Centers the indicator line under the selected half of the tab bar.
    private void moveIndicator() {
        if (containerWidth < 0) {
            throw new RuntimeException("Call method resetViewsDefault() before others");
        }
        // With containerWidth 1000 and tabLineWidth 40, each tab is 500 wide, so left = 250 - 20 =
        // 230 and right = 500 + 250 - 20 = 730; the shifts halve with integer rounding.
        int tabItemW = (containerWidth >> 1);
        float left = (tabItemW >> 1) - (tabLineWidth >> 1);
        float right = tabItemW + (tabItemW >> 1) - (tabLineWidth >> 1);
        binding.tabIndicator.animate().translationX(currentTab == 0 ? left : right).setDuration(!animated ? 0 : 300).start();
        animated = true;
    }
}
