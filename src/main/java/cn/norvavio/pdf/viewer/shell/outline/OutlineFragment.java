/*
 * Hosts the drawer. setupView creates the DrawerVM, pads the panel for the navigation bar, and
 * posts a call that opens the drawer once the view is laid out. A drawer listener passes the panel
 * width to DrawerVM.initialize() while the drawer slides. It also pops the fragment off the back
 * stack once the drawer comes to rest fully closed, so closing the drawer by any means removes the
 * fragment.
 */
package cn.norvavio.pdf.viewer.shell.outline;

import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.DrawerBinding;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

public class OutlineFragment extends ShellThemeFragment<DrawerBinding> {
    private DrawerVM drawerVM;
    /**
     * Last slide offset the drawer reported; 0 means fully closed.
     */
    private float slideOffset = 0.0F;

    private void removeLayoutListener() {
        FragmentManager supportFragment = getFragmentManager();
        // Skipped after the state is saved, when the fragment manager would reject a pop, and when
        // the fragment has no manager.
        if (supportFragment != null && !supportFragment.isStateSaved()) {
            supportFragment.popBackStack();
        }
    }

    @Override
    public boolean isRetainState() {
        // Returns true only when it closed an open drawer; the fragment itself is then removed by
        // the idle-state listener.
        if (getBinding().drawerLayout.isDrawerOpen(Gravity.START)) {
            getBinding().drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_outline_fragment;
    }

    public void addLayoutListener() {
        getBinding().drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onThemeChanged() {
        ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_background_color),
                new View[]{getBinding().contentLayout});
        // Background modes 1 and 2 use a fixed line colour for the tab strip; any other mode uses
        // the theme line colour.
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 1
                || ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 2) {
            getBinding().catalogTab.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_line_color),
                    new View[]{getBinding().catalogTab});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsReporter.getInstance().logScreen(getActivity(), 22359);
    }

    @Override
    public void setupView(View view) {
        drawerVM = new DrawerVM(requireActivity().getApplication(), getBinding());
        getBinding().setViewModel(drawerVM);

        int dimen = DisplayUtils.getNavigationBarHeightOf(requireActivity());
        // The top padding grows by the navigation bar height minus 6 dp; with a 126 px bar at
        // density 3 it grows by 126 - 18 = 108 px.
        if (dimen > 0) {
            getBinding().contentLayout.setPadding(getBinding().contentLayout.getPaddingLeft(),
                    (getBinding().contentLayout.getPaddingTop() + dimen) -
                            DisplayUtils.dipToPx(requireActivity(), 6),
                    getBinding().contentLayout.getPaddingRight(),
                    getBinding().contentLayout.getPaddingBottom());
        }

        getBinding().drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                OutlineFragment.this.slideOffset = slideOffset;

                if (drawerVM != null) {
                    // The panel width is only known after layout, and initialize ignores every
                    // call after the first.
                    drawerVM.initialize(getBinding().contentLayout.getWidth());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Both checks are needed: the idle state also follows a full open, where the last
                // offset is 1.
                if (newState == DrawerLayout.STATE_IDLE && slideOffset == 0f) {
                    removeLayoutListener();
                }
            }

        });

        // Posted so that the drawer opens after the first layout pass, not during setup.
        view.post(new Runnable() {
            @Override
            public void run() {
                addLayoutListener();
            }
        });
    }
}
