/*
 * All-documents list with native ads for placement 109103 and ad statistics. Adapter show and
 * click events, resumes and fetches are reported to DocumentReporter.reportShow along with config
 * switches, item count and membership. pageSource holds the trigger: 1 on resume, 3 on fetch, 2
 * for shows and 4 for clicks. onItemsReady inserts ad rows for new users, and an AdInterruptHelper
 * made in onCreate can mute reports.
 */
package cn.norvavio.pdf.business.addocument;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.HomeStreamAdConfigBase;
import cn.norvavio.pdf.business.newuser.NewUserChecker;
import cn.norvavio.pdf.document.entites.CodeEntity;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.allDocument.AllDocumentFragment;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.stream.AdHelper;
import cn.norvavio.pdf.document.stream.DocumentReporter;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.share.ui.fragment.CoreFragment;

import java.util.List;

public class AdAllDocumentFragment extends AllDocumentFragment {

    private AdDocumentAdapter adAdapter;
    private int pageSource = -1; // 展现或者点击的触发来源
    /**
     * Size of the last list given to onItemsReady, sent as the count in every report.
     */
    private int itemCount;

    private AdInterruptHelper interruptHelper;

    public static AdAllDocumentFragment newInstance() {
        return new AdAllDocumentFragment();
    }

    //获取上一个埋点页面的来源
    private int getFileSource() {
        // Reads "current_page_form" from the host activity's intent and falls back to 4 when there
        // is no activity, no intent or no such extra.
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
                // The first show after a resume, fetch or click is reported twice, once under the
                // old source and once as 2. For example, after onResume a show sends (1, index)
                // and then (2, index), and later shows send only (2, index).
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
                // Clicks always report with source 4, so the next show again reports twice.
                pageSource = 4;
                reportAdStats(pageSource, data.getValue(), getFileSource());
            }
        });
    }

    private void loadAdIfNeeded() {
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getAddDocumentCallback();
        // Reports with ad index -1 only when the all-native switch is off, so pages with ads
        // disabled are still counted. No load is started here.
        boolean check = config.getAllNativeSwitch();
        if (!check) {
            reportAdStats(pageSource, -1, getFileSource());
        }
    }

    @Override
    public void onItemsReady(List<Typed> items) {
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getAddDocumentCallback();
        // Stored before the visibility check, so the count stays current even when a hidden page
        // skips ad insertion. -1 replaces the gap count below when repeated ads are off.
        itemCount = items.size();

        if (isUserVisibilitySet() && !isUserVisible()) return;
        // 在这里添加广告
        // 判断是否新用户
        if (NewUserChecker.isNewUser(items) && config.getAllNativeSwitch()) {
            int moreAdCount = -1;
            if (config.getGapMoreNativeAdSwitch()) {
                moreAdCount = config.getGapMoreNativeAdCount();
            }
            AdHelper.insertAds(items,
                    config.getFirstNativeAdCount(),
                    moreAdCount, config.getGapMoreNativeAdNumber());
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
        // clearInterrupt runs before loadAdIfNeeded, so an interrupt extra already seen by an
        // earlier check is removed before this report checks it again.
        pageSource = 1;
        interruptHelper.clearInterrupt();
        loadAdIfNeeded();
        super.onResume();
    }

    @Override
    protected void initView(View rootView, Bundle args, Object savedInst) {
        adAdapter = new AdDocumentAdapter(getActivity(), false, "109103");
        setAdapter((BaseDocumentAdapter) adAdapter);
        super.initView(rootView, args, savedInst);
        // Observers need adAdapter to exist, so they are attached last.
        observeAdData();
    }

    @Override
    protected void configure(CoreFragment.FragmentConfig config) {
        config.markSkipLoading();
    }

    private void reportAdStats(int pageSource, int adIndex, int fileSource) {
        // Skips the report while the activity intent carries a true interrupt flag.
        if (interruptHelper.checkInterrupt()) return;
        HomeStreamAdConfigBase config = ConfigManager.getInstance().getAddDocumentCallback();
        int newUserNoAdHours = ConfigManager.getInstance().getJuheAdConfig().getNewUserNoAdHours();
        int count = itemCount;
        // Open stays false until the adapter has bound a loaded ad and turns false again after any
        // failed load.
        boolean open = adAdapter != null && adAdapter.adLoaded;
        boolean oneSwitch = config.getAllNativeSwitch();
        boolean repeatedSwitch = config.getGapMoreNativeAdSwitch();
        boolean isMember = MemberUtils.isPermitValid();
        int repeatedInterval = config.getGapMoreNativeAdCount();

        DocumentReporter.reportShow(pageSource, newUserNoAdHours, count, open, oneSwitch, repeatedSwitch, adIndex, repeatedInterval, fileSource, isMember);
    }
}
