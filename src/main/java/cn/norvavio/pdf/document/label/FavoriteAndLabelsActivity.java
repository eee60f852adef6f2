/*
 * Shows a two-tab screen with favorite documents first and labels second, in a view pager linked
 * to a styled tab bar under a toolbar whose left button closes the screen. Callers open it through
 * start(), which navigates by route string. initData inflates the layout and sets binding, which
 * initView then uses to build the pager adapter, titles and tabs. Activity results reaching this
 * screen are passed on to both tab fragments.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.TalViewPagerBinding;
import cn.norvavio.pdf.document.label.favorite.FavoriteDocumentFragment;
import cn.norvavio.pdf.document.label.labelMainView.LabelListFragment;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.DisplayUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered under the same route string that start() builds, so the two must change together.
 */
@Route(path = "/label/main/activity")
public class FavoriteAndLabelsActivity extends BaseActivity {

    /**
     * Null until initData inflates the layout; initView and initTabs dereference it, so initData
     * has to run before them.
     */
    private TalViewPagerBinding binding;
    /**
     * Insertion order in initView fixes the tab order and the order in which onActivityResult
     * reaches each fragment; initView appends, so each run adds two more entries.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Sizes are given in dp and converted to pixels per device, so the 28 by 2 dp underline keeps
     * its look across screen densities; the tab width is fixed from the full screen width.
     */
    private void initTabs() {
        binding.talLayout.setBottomLineWidth(DisplayUtils.dipToPx(this, 28));
        binding.talLayout.setBottomLineHeight(DisplayUtils.dipToPx(this, 2));
        binding.talLayout.setTextSize(16.0F);
        binding.talLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        binding.talLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        binding.talLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        binding.talLayout.setFixedTabWidth(true, DisplayUtils.getScreenWidth(this));
    }

    public static void start(Context context) {
        ARouter.getInstance().build("/label/main/activity").navigation(context);
    }

    @Override
    protected void initView() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        fragments.add(FavoriteDocumentFragment.newInstance());  //收藏
        fragments.add(LabelListFragment.newInstance());         //标签

        adapter.setFragments(fragments);
        binding.pager.setAdapter(adapter);
        binding.pager.setScanScroll(true);
        // Titles are matched to fragments by position, so the string array must list the favorites
        // title before the labels title.
        adapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.favorite_label_document_title_array)));
        initTabs();
        // Runs after the adapter, titles and tab styling are set, so the tab bar picks up the
        // pager's pages and titles.
        binding.talLayout.setupWithViewPager(binding.pager);
        binding.toolbar.setTitle(R.string.favorite_label_document_title_text);
        binding.toolbar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite_and_labels_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded because the fragments live inside this activity and each may have
        // started the request.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
