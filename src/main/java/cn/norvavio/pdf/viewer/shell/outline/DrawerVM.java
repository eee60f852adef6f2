/*
 * Drives the outline drawer: it sizes the content panel, switches between an outline tab and a
 * bookmark tab, and moves the tab indicator. The observable showOutline holds the selected tab,
 * and the view's click handlers flip it. A callback registered by initialize() then saves the
 * choice in the reader settings and calls switchTab. switchTab inflates each tab's list stub on
 * first use, builds its OBListViewModel around one shared BookmarkManager, retints the tab icons
 * and animates the indicator. initialize() must run before anything animates, because it records
 * the container width that animateIndicator() divides up.
 */
package cn.norvavio.pdf.viewer.shell.outline;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.TypedArray;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.BaseOutlineListBinding;
import cn.norvavio.pdf.viewer.binding.DrawerBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;
import cn.norvavio.pdf.viewer.shell.outline.recyclerView.OBListViewModel;

/**
 * Drawer ViewModel, hides some logic about {@link DrawerBinding}
 */

public class DrawerVM extends AndroidViewModel {
    /**
     * Model of the outline list; stays null until tab 0 is first shown.
     */
    private OBListViewModel outlineListModel;
    // This listener is used by model to close container.
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDrawer();
        }
    };

    private final DrawerBinding binding;
    /**
     * Width of the indicator line in pixels; half of it is subtracted so that the line is centred
     * on a tab.
     */
    private final int tabLineWidth;
    /**
     * Created on the first switchTab call from the document open at that moment, then shared by
     * both list models.
     */
    private BookmarkManager bookmarkManager;
    private OBListViewModel bookmarkListModel;
    /**
     * True while the outline tab is selected; it starts true only when the saved option bits are
     * 0.
     */
    public final ObservableBoolean showOutline;
    /**
     * False until the indicator has been placed once, so the first placement jumps with duration 0
     * and later ones animate over 300 ms.
     */
    private boolean hasAnimated;
    /**
     * Starts at -1, which never equals a requested tab, so the first switchTab call always goes
     * through.
     */
    private int selectedTab;
    /**
     * A value of -1 means initialize() has not run; this field is both the run-once guard there
     * and the precondition checked by animateIndicator().
     */
    private int containerWidth;

    public DrawerVM(Application application, DrawerBinding binding) {
        super(application);
        hasAnimated = false;
        selectedTab = -1;
        containerWidth = -1;
        tabLineWidth = getApplication().getResources().getDimensionPixelOffset(R.dimen.pdf_views_ob_tab_line_width);
        this.binding = binding;
        showOutline = new ObservableBoolean(ReaderStateManager.getInstance().getReaderSettings().getOptionBits() == 0);
        // Both header icons get the theme's selectable background, which is the borderless variant
        // from Lollipop on.
        binding.closeImage.setBackground(getSelectableBackground());
        binding.menuImage.setBackground(getSelectableBackground());
        DrawerLayout.LayoutParams contentLp = (DrawerLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // The panel width is the shorter screen side minus 40 dp, so it fits in either
        // orientation; on a 1080 x 1920 px screen at density 3 that is 1080 - 120 = 960 px.
        final int MAX_SIZE = Math.min(ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
        contentLp.width = MAX_SIZE - DisplayUtils.dipToPx(binding.contentLayout.getContext(), 40);
    }

    private void closeDrawer() {
        binding.drawerLayout.closeDrawer(8388611);
    }

    private void animateIndicator() {
        if (containerWidth < 0) {
            throw new RuntimeException("Call method resetViewsDefault() before others");
        }
        // With a 400 px container and a 40 px line, tab 0 gives 400/2/2 - 20 = 80, the centre of
        // the left half less half the line. Tab 1 gives 200 + 100 - 20 = 280, the centre of the
        // right half less half the line.
        int fromX = containerWidth >> 1;
        int toX = fromX;
        if (selectedTab == 0) {
            // The view locates in the middle of the first tab;
            fromX = fromX >> 1;
            toX = fromX - (tabLineWidth >> 1);
        } else {
            toX += (toX >> 1) - (tabLineWidth >> 1);
        }
        binding.bookmarkTab.animate().translationX(toX)
                .setDuration(hasAnimated ? 300 : 0).start();
        hasAnimated = true;
    }

    /**
     * Only writes showOutline; the change callback from initialize() does the actual switch, and
     * the early return skips a redundant set.
     */
    public void onOutlineClick(View v) {
        if (showOutline.get()) {
            return;
        }
        showOutline.set(true);
    }

    /**
     * Forwards a click on a container to its first child, so a tap on the row acts like a tap on
     * that child; plain views and empty containers are ignored.
     */
    public void clickFirstChild(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            if (vg.getChildCount() > 0) {
                vg.getChildAt(0).performClick();
            }
        }
    }

    // Mostly for animation, or window properties;
    public void initialize(int width) {
        // Later calls return here, so the drawer can call this on every slide event while the
        // callback is registered and the width recorded only once.
        if (containerWidth >= 0) {
            return;
        }
        containerWidth = width;
        hasAnimated = false;
        // Maps the new showOutline value to a tab (true to 0, false to 1) and stores it as the
        // option bits the constructor reads next time. It then switches without forcing.
        showOutline.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int newTab = !((ObservableBoolean) sender).get() ? 1 : 0;
                ReaderStateManager.getInstance().getReaderSettings().setOptionBits(newTab);
                switchTab(false, newTab);
            }
        });
        // Forced, so that the current tab is built and the indicator placed even though the
        // selection did not change.
        switchTab(true, !showOutline.get() ? 1 : 0);
    }

    /**
     * Resolves the theme attribute to its resource id, then reads the drawable from that style;
     * the TypedArray is recycled before returning.
     */
    public Drawable getSelectableBackground() {
        int id;
        if (DeviceUtil.isAtLeastLollipop()) {
            id = android.R.attr.selectableItemBackgroundBorderless;
        } else {
            id = android.R.attr.selectableItemBackground;
        }

        TypedValue typedValue = new TypedValue();
        binding.getRoot().getContext().getTheme()
                .resolveAttribute(id, typedValue, true);
        int[] attrs = {id};
        TypedArray ta = binding.getRoot().getContext().getTheme()
                .obtainStyledAttributes(typedValue.resourceId, attrs);
        Drawable drawable = ta.getDrawable(0);
        ta.recycle();
        return drawable;
    }

    /**
     * Mirror of onOutlineClick for the bookmark tab.
     */
    public void onBookmarkClick(View v) {
        if (!showOutline.get()) {
            return;
        }
        showOutline.set(false);
    }

    private void switchTab(boolean forced, int tab) {
        // An unforced call for the tab that is already selected does nothing.
        if (!forced && selectedTab == tab) {
            return;
        }
        if (bookmarkManager == null) {
            bookmarkManager = new BookmarkManager(DocumentSession.getInstance().getDocument());
        }
        if (tab == 0) {
            // Each stub is inflated once; after that its binding and model are reused.
            if (!binding.catalogStub.isInflated()) {
                binding.catalogStub.getViewStub().inflate();

                BaseOutlineListBinding outlineListBinding =
                        (BaseOutlineListBinding) binding.catalogStub.getBinding();
                outlineListModel = new OBListViewModel(bookmarkManager,
                        outlineListBinding, getApplication(), closeListener, true);
                outlineListBinding.setViewModel(outlineListModel);
                // Scrolls to the outline index kept by OutlineManager only when the adapter has
                // more items than that index; with 5 items, index 4 scrolls and index 5 is
                // skipped.
                int count = outlineListBinding.listView.getAdapter().getItemCount();
                int position = OutlineManager.getInstance().getCurrentIndex();
                if (count > position) {
                    outlineListBinding.listView.scrollToPosition(position);
                }
            }
            // The model of the selected tab gets setEmptyState(true), and the other model, if it
            // has been built, gets false.
            if (outlineListModel != null) {
                outlineListModel.setEmptyState(true);
            }
            if (bookmarkListModel != null) {
                bookmarkListModel.setEmptyState(false);
            }
        } else if (tab == 1) {
            if (!binding.bookmarkStub.isInflated()) {
                binding.bookmarkStub.getViewStub().inflate();

                BaseOutlineListBinding bookmarkListBinding = (BaseOutlineListBinding)
                        binding.bookmarkStub.getBinding();
                bookmarkListModel = new OBListViewModel(bookmarkManager,
                        bookmarkListBinding, getApplication(), closeListener, false);
                bookmarkListBinding.setViewModel(bookmarkListModel);
            }
            if (outlineListModel != null) {
                outlineListModel.setEmptyState(false);
            }
            if (bookmarkListModel != null) {
                bookmarkListModel.setEmptyState(true);
            }
        } else {
            // Only tab values 0 and 1 are accepted.
            throw new IllegalArgumentException("Can't support, Only PDFFloatingDialog.Builder.OUTLINE " +
                    "or PDFFloatingDialog.Builder.BOOKMARK");
        }
        selectedTab = tab;
        // The icon of the selected tab (menuImage for 0, closeImage for 1) gets the selection
        // colour, and the other icon gets the theme icon colour.
        int tintColor = getApplication().getResources().getColor(R.color.public_theme_blue_select);
        ThemeManager.setImageViewTint(selectedTab == 0 ? tintColor : ThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
                new ImageView[]{binding.menuImage});
        ThemeManager.setImageViewTint(selectedTab == 0 ? ThemeManager.getThemeColor(R.styleable.reader_window_icon_color) : tintColor,
                new ImageView[]{binding.closeImage});
        // Runs after selectedTab is updated, because the indicator position is computed from it.
        animateIndicator();

        // Logs one list-view event per switch that goes through.
        if (selectedTab == 0) {
            FirebaseTracker.logEventResource("reading", "list", R.string.als_reader_outline_list);
        } else if (selectedTab == 1) {
            FirebaseTracker.logEventResource("reading", "list", R.string.als_reader_bookmark_list);
        }
    }
}
