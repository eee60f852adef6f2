/*
 * Home list with native ads for placement 109102, built the same way as the all-documents fragment
 * but reading the home stream config. Show and click events, resumes and fetches are all reported
 * through DocumentReporter.reportClick, with the number of recent readings as the count.
 * pageSource holds the trigger (1 resume, 3 fetch, 2 show, 4 click), and AdInterruptHelper can
 * mute reports.
 */
package cn.norvavio.pdf.business.addocument;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.HomeStreamAdConfigBase;
import cn.norvavio.pdf.business.config.JuheAdConfig;
import cn.norvavio.pdf.business.newuser.NewUserChecker;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.entites.CodeEntity;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.stream.AdHelper;
import cn.norvavio.pdf.document.stream.DocumentReporter;
import cn.norvavio.pdf.pay.config2.MemberUtils;

import java.util.List;

public class AdHomeFragment extends HomeFragment {

    private AdDocumentAdapter adAdapter;
    private int pageSource = -1; // 展现或者点击的触发来源

    private AdInterruptHelper interruptHelper;

    public static AdHomeFragment newInstance() {
        return new AdHomeFragment();
    }

    //获取上一个埋点页面的来源
    private int getFileSource() {
        // Reads "current_page_form" from the host activity's intent, with 4 when there is no
        // activity, no intent or no such extra.
        int fileSource = 4;
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent == null) {
                return fileSource;
            }
            return intent.getIntExtra("current_page_form", 4);
        }
        return fileSource;
    }

    private void observeAdData() {

        adAdapter.getShowEvents().observe(this, new Observer<CodeEntity>() {
            @Override
            public void onChanged(CodeEntity data) {
                // The first show after a resume, fetch or click reports twice. For example, after
                // onResume a show sends (1, index) and then (2, index), and later shows send only
                // (2, index).
                if (pageSource != 2) {
                    reportAdStats(pageSource, data.getValue(), getFileSource());
                    pageSource = 2;
                }
                reportAdStats(pageSource, data.getValue(), getFileSource());
            }
        });

        adAdapter.getClickEvents().observe(this, new Observer<CodeEntity>() {
            @Override
            public void onChanged(CodeEntity data) {
                // Clicks always use source 4, so the next show reports twice again.
                pageSource = 4;
                reportAdStats(pageSource, data.getValue(), getFileSource());
            }
        });
    }

    private void loadAdIfNeeded() {
        // Reports with ad index -1 only when the all-native switch is off and starts no load
        // itself.
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getHomeStreamAdConfig();
        boolean check = config.getAllNativeSwitch();
        if (!check) {
            reportAdStats(pageSource, -1, getFileSource());
        }
    }

    @Override
    public void onListPrepared(List<Typed> items) {
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getHomeStreamAdConfig();

        // Ads are inserted only while the page is visible or its visibility is unset, and then
        // only for a new user with the all-native switch on. -1 replaces the gap count when
        // repeated ads are off.
        if (isUserVisibilitySet() && !isUserVisible()) return;
        // 在这里添加广告
        // 判断是否新用户
        if (NewUserChecker.isNewUser(items) && config.getAllNativeSwitch()) {
            int moreAdCount = -1;
            if (config.getGapMoreNativeAdSwitch()) {
                moreAdCount = config.getGapMoreNativeAdCount();
            }
            AdHelper.insertAds(items, config.getFirstNativeAdCount(), moreAdCount, config.getGapMoreNativeAdNumber());
        }
    }

    @Override
    public List<FileNode> fetch() {
        pageSource = 3;
        loadAdIfNeeded();
        return super.fetch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interruptHelper = new AdInterruptHelper(getActivity());
    }

    @Override
    public void onResume() {
        pageSource = 1;
        // An interrupt extra already seen by an earlier check is removed before loadAdIfNeeded can
        // report.
        interruptHelper.clearInterrupt();
        loadAdIfNeeded();
        super.onResume();
    }

    @Override
    protected void initView(View view, Bundle args, Object inst) {
        adAdapter = new AdDocumentAdapter(getActivity(), false, "109102");
        setAdapter(adAdapter);
        super.initView(view, args, inst);
        observeAdData();
    }

    private void reportAdStats(int pageSource, int adIndex, int fileSource) {
        // Skips the report while the activity intent carries a true interrupt flag.
        if (interruptHelper.checkInterrupt()) return;
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getHomeStreamAdConfig();
        JuheAdConfig juheAdConfig = ConfigManager.getInstance().getJuheAdConfig();
        List recentReadings = RecentReadingManager.getRecentReadings();
        int newUserNoAdHours = juheAdConfig.getNewUserNoAdHours();
        // The count here is the size of the recent-readings list, not the number of listed items.
        int count = recentReadings.size();
        boolean open = adAdapter != null && adAdapter.adLoaded;
        boolean oneSwitch = config.getAllNativeSwitch();
        boolean repeatedSwitch = config.getGapMoreNativeAdSwitch();
        int repeatedInterval = config.getGapMoreNativeAdCount();
        boolean isMember = MemberUtils.isPermitValid();

        DocumentReporter.reportClick(pageSource, newUserNoAdHours, count, open, oneSwitch, repeatedSwitch, adIndex, repeatedInterval, fileSource, isMember);
    }
}
