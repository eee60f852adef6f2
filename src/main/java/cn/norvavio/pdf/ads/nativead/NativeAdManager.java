/*
 * Process-wide native ad entry point that checks requests and sends them to a per-placement
 * NativeAdLogic created on demand. loadAd checks the placement id, listener, configured priority
 * list and network in that order, and reports failures with error codes. View creation and binding
 * find their logic by the ad's unit id, so they share the logic, and its counters and timings, of
 * the placement that loaded the ad. In test mode invalid arguments throw; otherwise they return
 * quietly.
 */
package cn.norvavio.pdf.ads.nativead;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLifecycle;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLoadListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewFactory;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;
import cn.norvavio.pdf.ads.lazy.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告管理器
 */
public class NativeAdManager implements NativeAdProvider {

    private static Singleton<NativeAdProvider> holder = new Singleton<NativeAdProvider>() {

        @Override
        protected NativeAdManager create() {
            return new NativeAdManager();
        }
    };

    /**
     * One logic per placement id, created lazily by getLogic and never removed here.
     */
    private HashMap<String, NativeAdViewFactory> logics = new HashMap<>();

    private AdBridgeProvider config;

    private NativeAdManager() {
    }

    @Override
    public void releaseInstance() {
        holder.release();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Calls release on each logic but keeps them in the map, so later calls reuse the released
        // logics.
        for (Map.Entry<String, NativeAdViewFactory> item : logics.entrySet()) {
            item.getValue().release();
        }
    }

    public static NativeAdProvider getInstance() {
        return holder.getInstance();
    }

    /**
     * 根据广告位获取逻辑处理类
     *
     * @param placeId 广告位
     * @return 返回处理类
     */
    private synchronized NativeAdViewFactory getLogic(String placeId) {
        // Synchronized so concurrent callers for the same placement get one shared logic; each
        // logic keeps the config that was current when it was created, so a later setConfig does
        // not reach existing logics.
        NativeAdViewFactory logic = logics.get(placeId);
        if (logic == null) {
            logic = new NativeAdLogic(placeId, config);
            logics.put(placeId, logic);
        }

        return logic;
    }

    @Override
    public void setConfig(AdBridgeProvider config) {
        this.config = config;
    }

    @Override
    public void loadAd(String placeId, NativeAdLoadListener listener) {
        // Empty placement ids fail with 60004 before the listener is checked.
        if (TextUtils.isEmpty(placeId)) {
            AdLog.error("NativeAd", "NativeAdManager [fetchAd] placeId is empty");
            listener.onLoadFailed(60004);
            return;
        }

        if (listener == null) {
            AdLog.error("NativeAd", placeId + " NativeAdManager [fetchAd] onNativeAdFetchListener is null");
            // A missing listener throws only in test mode; otherwise the request is dropped with
            // just a log entry.
            if (AdSdk.isTestMode()) {
                throw new RuntimeException(NativeAdManager.class.getSimpleName() + " [fetchAd] listener is null");
            }
            return;
        } else if (!hasPriority(placeId)) {
            AdLog.error("NativeAd", placeId + " NativeAdManager [fetchAd] not config priority");
            listener.onLoadFailed(60003);
            return;
        } else if (!AdUtils.isNetworkAvailable(AdSdk.getContext2())) {
            AdLog.error("NativeAd", placeId + " NativeAdManager [fetchAd] isNetworkConnected is false");
            listener.onLoadFailed(60007);
            return;
        }

        NativeAdViewFactory logic = getLogic(placeId);
        logic.loadAd(placeId, listener);
    }

    @Override
    public NativeAdViewHolder createViewHolder(int layout, NativeAd nativeAd, ViewGroup container) {
        if (nativeAd == null) {
            if (AdSdk.isTestMode()) {
                throw new RuntimeException("NativeAdManager [createAdView] nativeAd is null");
            }
            return null;
        }

        // The ad's unit id is used as the placement key, so it reaches the logic that loaded the
        // ad.
        NativeAdViewFactory logic = getLogic(nativeAd.getAdUnitId());
        return logic.createViewHolder(layout, nativeAd, container);
    }

    @Override
    public void bindViewHolder(NativeAdViewHolder nativeAdView, ViewGroup placeHolder, NativeAdLifecycle lifecycle) {
        // Both the view holder and the container are required; in test mode a missing one throws.
        if (nativeAdView == null || placeHolder == null) {
            if (AdSdk.isTestMode()) {
                throw new RuntimeException("NativeAdManager [showAdView] nativeAdView or placeHolder is null");
            }
            return;
        }

        if (nativeAdView.getNativeAd() == null) {
            if (AdSdk.isTestMode()) {
                throw new RuntimeException("NativeAdManager [showAdView] nativeAdView.getNativeAd() == null");
            }
            return;
        }

        NativeAdViewFactory logic = getLogic(nativeAdView.getNativeAd().getAdUnitId());
        logic.bindViewHolder(nativeAdView, placeHolder, lifecycle);
    }

    //============================================ Private ===========================================

    /**
     * 是否配置策略
     *
     * @return 返回结果
     */
    private boolean hasPriority(String placeId) {
        // A placement counts as configured only if its priority list is non-null and non-empty.
        List<AdEntry> items = PriorityConfigManager.getPriorityList(placeId);
        return items != null && items.size() > 0;
    }
}
