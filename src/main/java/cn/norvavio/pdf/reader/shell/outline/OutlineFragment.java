/*
 * Hosts the outline drawer. When the view is ready, it creates and binds a DrawerVM, pads the
 * drawer below the status bar and opens the drawer on the next frame. The first slide callback
 * gives DrawerVM the measured drawer width, which sets up the tabs. Once the drawer settles fully
 * closed, the fragment pops the back stack.
 */
package cn.norvavio.pdf.reader.shell.outline;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.OutlineFragmentBinding;
import cn.norvavio.pdf.reader.util.ConfigEventBus;
import cn.norvavio.pdf.reader.util.ReaderContext;
import cn.norvavio.pdf.reader.shell.common.ShellFragment;
import cn.norvavio.pdf.share.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/OutlineFragment")
public class OutlineFragment extends ShellFragment<OutlineFragmentBinding> {
    private DrawerVM drawerVM;
    private float drawerOffset = 0.0f;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_outline_fragment;
    }

    @Override
    public void onFragmentViewReady(@NonNull View view) {
        drawerVM = new DrawerVM(requireActivity().getApplication(), getBinding());
        getBinding().setViewModel(drawerVM);

        // Adds the status bar height less 6 dp to the top padding; a height of zero or less leaves
        // the padding unchanged.
        int s = ScreenUtil.getStatusBarHeight(requireActivity());
        if (s > 0) {
            getBinding().drawerContent.setPadding(getBinding().drawerContent.getPaddingLeft(), getBinding().drawerContent.getPaddingTop() + s - ScreenUtil.dp2px(requireActivity(), 6), getBinding().drawerContent.getPaddingRight(), getBinding().drawerContent.getPaddingBottom());
        }

        getBinding().drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerOffset = slideOffset;
                if (drawerVM != null) {
                    drawerVM.resetViewsDefault2(getBinding().drawerContent.getWidth());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Idle with a last offset of 0 means the drawer has finished closing, whether by
                // back, item tap or swipe.
                if (newState == DrawerLayout.STATE_IDLE && drawerOffset == 0) {
                    getStatusBarHeight();
                }
            }
        });

        // Posted so the drawer opens after layout, and the slide callbacks then report a real
        // drawer width.
        view.post(new Runnable() {
            @Override
            public void run() {
                registerLayoutListener();
            }
        });
    }

    public void registerLayoutListener() {
        getBinding().drawerLayout.openDrawer(Gravity.START);
    }

    private void getStatusBarHeight() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }

    @Override
    public void applyTheme() {
        ConfigEventBus.applyColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_background_color), getBinding().drawerContent);
        int bgMode = ReaderContext.getInstance().getReaderManager().getRenderView().getReadBGMode();
        // Read background modes 1 and 2 use a fixed line colour instead of the theme colour, the
        // same rule the bookmark rows follow.
        if (bgMode == 1 || bgMode == 2) {
            getBinding().dividerLine.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ConfigEventBus.applyColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_line_color), getBinding().dividerLine);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the drawer is open, and then just closes it; the close then
        // leads to the back-stack pop.
        boolean intercept = false;
        if (getBinding().drawerLayout.isDrawerOpen(Gravity.START)) {
            intercept = true;
            getBinding().drawerLayout.closeDrawers();
        }
        return intercept;
    }
}
