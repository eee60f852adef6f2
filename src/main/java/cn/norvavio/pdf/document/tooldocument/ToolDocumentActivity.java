/*
 * Hosts a tabbed file picker for one tool, whose name comes in the "tool_document" extra and is
 * passed to every tab fragment and to search. initView builds up to three fragments (recent,
 * cloud, local), each added unless its "need_" extra is false. It puts them in a ViewPagerAdapter
 * and links the tab layout to the pager. The search button opens cloud search when the cloud tab
 * is showing and document search otherwise. Activity results are forwarded to every fragment, and
 * a local broadcast closes the screen.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ToolDocumentBinding;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolCloudDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolLocalDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolRecentDocumentFragment;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ObjectUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/tool/ToolDocumentActivity")
public class ToolDocumentActivity extends BaseActivity implements PDFTalLayout.OnTabSelectListener {
    private ToolDocumentBinding binding;
    private String requestCode;
    /**
     * Fragments and titles are added in pairs, so the same index gives a tab's fragment and its
     * title.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();


    @Override
    protected void initView() {
        // initData runs before initView, because the binding must already exist here.
        requestCode = getIntent().getStringExtra("tool_document");
        // Fills mFragments and mTitles, which are then handed to the adapter below.
        initFragments();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(mTitles);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setScanScroll(true);
        setupTabLayout();
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.titleBar.setTitle(R.string.tool_document_activity_title);
        binding.titleBar.setOnLeftButtonClickListener(view -> finish());
        binding.titleBar.setOnRightButtonTwoClickListener(view -> openSearch(requestCode));
        binding.tabLayout.setOnTabLayoutItemSelectListener(this);
        // The search icon is set only when AppUtils.isEditor is true, but the click listener above
        // is attached either way.
        if (AppUtils.isEditor(this)) {
            binding.titleBar.setRightButtonIconTwo(getDrawable(R.drawable.public_editor_toolbar_search));
        }
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tool_document_layout);
    }

    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (ObjectUtils.requireNonNull(intent.getAction())) {
                case "local_broadcast_finish_tool_file_activity_kek":
                    finish();
                    break;
            }
        }
    };

    private void initFragments() {
        // Registered on each call to initFragments; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
        Bundle bundle = new Bundle();
        // All fragments share this one Bundle as their arguments, so each reads the same tool
        // name.
        bundle.putString("tool_document", requestCode);
        // Each tab is shown unless its extra says otherwise. For example, need_cloud=false puts
        // recent at position 0 and local at position 1.
        if (getIntent().getBooleanExtra("need_recently", true)) {
            Fragment fragment = ToolRecentDocumentFragment.newInstance();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mTitles.add(getString(R.string.tool_document_recent_title));
        }

        if (getIntent().getBooleanExtra("need_cloud", true)) {
            Fragment fragment = ToolCloudDocumentFragment.newInstance();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mTitles.add(getString(R.string.tool_document_cloud_title));
        }


        if (getIntent().getBooleanExtra("need_local", true)) {
            Fragment fragment = ToolLocalDocumentFragment.newInstance();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mTitles.add(getString(R.string.tool_document_local_title));
        }

    }

    private void setupTabLayout() {
        binding.tabLayout.setBottomLineWidth(DisplayUtils.dipToPx(this, 28));
        binding.tabLayout.setBottomLineHeight(DisplayUtils.dipToPx(this, 2));
        binding.tabLayout.setTextSize(16f);
        binding.tabLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        binding.tabLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        binding.tabLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        binding.tabLayout.setFullWidth(true, DisplayUtils.getScreenWidth(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to every fragment, whichever one started the request, so each fragment
        // has to check the request code itself.
        for (Fragment f : mFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen on every resume, including each return from another screen.
        StatisticsReporter.getInstance().logScreen(this, 22348);
    }

    private void openSearch(final String requestCode) {
        // Returns without doing anything if the pager's adapter is not a ViewPagerAdapter.
        if (!(binding.viewPager.getAdapter() instanceof ViewPagerAdapter)) {
            return;
        }
        // The choice depends on the fragment at the current page, not its position, so hiding tabs
        // does not change it.
        if (((ViewPagerAdapter) binding.viewPager.getAdapter()).getItem(binding.viewPager.getCurrentItem()) instanceof ToolCloudDocumentFragment) {
            ARouter.getInstance()
                    .build("/tool/SearchCloudDocumentActivity")
                    .withString("tool_document", requestCode)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/document/search/activity")
                    .withString("tool_document", requestCode)
                    .navigation();
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Logging goes by tab position, not by the fragment at that position. If a tab is hidden
        // the positions shift; without the recent tab, for example, position 0 is the cloud tab.
        if (TextUtils.equals(requestCode, "FileCompressor")) {
            switch (position) {
                case 0:
                    StatisticsReporter.getInstance().logCompress(77);
                    break;
                case 1:
                    StatisticsReporter.getInstance().logCompress(78);
                    break;
                case 2:
                    StatisticsReporter.getInstance().logCompress(79);
                    break;
            }
        }
    }

}
