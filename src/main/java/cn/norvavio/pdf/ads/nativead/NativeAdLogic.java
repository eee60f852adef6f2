/*
 * Per-placement native ad logic: it drives an aggregation loader for one placement, turns its
 * results into view holders and reports load, source and view events to a log delegate taken from
 * the config's ad source factory. loadAd wraps the caller's listener so that each result is first
 * reported with counters and elapsed time and then passed on. onSourceRequested records a start
 * time per source, and onSourceLoaded and onSourceFailed report the time since then.
 * createViewHolder reuses a matching view found inside the container or builds a new one, and
 * bindViewHolder renders it and relays click and impression events. All reporting is skipped when
 * no log delegate is present.
 */
package cn.norvavio.pdf.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.aggregation.NativeAdAggregationLoader;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.BaseNativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdBundleHandler;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdEvents;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLifecycle;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLoadListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewFactory;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import java.util.WeakHashMap;

/**
 * 原生广告业务逻辑
 */
class NativeAdLogic implements NativeAdViewFactory, NativeAdAggregationLoader.IAdSourceLoaderListener {

    /**
     * Single bundle reused by every loadAd call; it is cleared only when a log delegate exists,
     * and the callbacks add to it later, so overlapping loads share and overwrite the same values.
     */
    private Bundle extras = new Bundle();

    private String placeId;
    private NativeAdAggregationLoader aggregationLoader;
    private AdBridgeProvider config;
    private NativeAdConfig loaderConfig;
    private NativeAdBundleHandler listener;
    /**
     * Start time per requested source; weak keys let entries disappear once an ad unit is no
     * longer referenced elsewhere.
     */
    private WeakHashMap<AdUnit, Long> loadStartTimes = new WeakHashMap<>();

    /**
     * 构造函数
     *
     * @param placeId 广告位
     * @param config  配置
     */
    public NativeAdLogic(String placeId, AdBridgeProvider config) {
        this.placeId = placeId;
        this.config = config;
        // May be null; every reporting path below checks it before use.
        this.listener = config.getAdSourceFactory().getLogDelegate();
        this.loaderConfig = config.getAdSourceFactory().createAdConfig(placeId);
        // Falls back to a default config when the factory supplies none, so the aggregation loader
        // always receives a non-null config.
        if (this.loaderConfig == null) {
            this.loaderConfig = NativeAdConfig.create();
        }
        aggregationLoader = new NativeAdAggregationLoader(this.placeId, loaderConfig, config);
        // This object receives the per-source request, load and fail callbacks used for timing.
        aggregationLoader.setAdSourceListener(this);
        aggregationLoader.setAdLoaderListener(new NativeAdListener() {
            @Override
            public void onAdClicked(NativeAd nativeAd) {
                if (listener != null) {
                    // Code 3 is reported for a click and code 4 for an impression, as in
                    // bindViewHolder.
                    listener.reportView(3, null, nativeAd);
                }
            }

            @Override
            public void onAdImpression(NativeAd nativeAd) {
                if (listener != null) {
                    listener.reportView(4, null, nativeAd);
                }
            }
        });
    }

    /**
     * 加载原生广告
     *
     * @param placeId  广告位
     * @param listener 回调
     */
    @Override
    public void loadAd(String placeId, final NativeAdLoadListener listener) {
        // Captured before fetching so both callbacks can report the total load time.
        final long startTime = System.currentTimeMillis();
        if (this.listener != null) {
            extras.clear();
            // Indices 0, 1 and 2 of the loader's counts are stored as valid count, invalid count
            // and first-load flag.
            int[] datas = aggregationLoader.getAdCounts();
            extras.putInt("valid_cnt", datas[0]);
            extras.putInt("invalid_cnt", datas[1]);
            extras.putInt("isFirstLoad", datas[2]);
        }
        aggregationLoader.fetchAd(placeId, new NativeAdLoadListener() {
            @Override
            public void onLoaded(NativeAd ad, int code) {
                if (NativeAdLogic.this.listener != null) {
                    extras.putInt("is_preload", 2);
                    // Elapsed milliseconds are narrowed to int.
                    extras.putInt("load_ad_time", (int) (System.currentTimeMillis() - startTime));
                    NativeAdLogic.this.listener.reportRequest(NativeAdLogic.this.placeId, extras, loaderConfig, ad, code);
                }
                // The caller's listener is notified whether or not reporting happened.
                listener.onLoaded(ad, code); // 自定监听器
            }

            @Override
            public void onLoadFailed(int errorCode) {
                if (NativeAdLogic.this.listener != null) {
                    extras.putInt("is_preload", 2);
                    extras.putInt("load_ad_time", (int) (System.currentTimeMillis() - startTime));
                    NativeAdLogic.this.listener.reportRequest(NativeAdLogic.this.placeId, extras, loaderConfig, null, errorCode);
                }
                listener.onLoadFailed(errorCode);
            }
        });
    }

    @Override
    public void onSourceLoaded(AdUnit entry, int priority) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            // 加载耗时
            bundle.putInt("load_ad_time", (int) (loadStartTimes.containsKey(entry) ? System.currentTimeMillis() - loadStartTimes.get(entry) : 0));
            listener.reportSourceLoad(bundle, entry, priority);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Logs, then stops the aggregation loader's timeout check; loaded ads and views are left
        // alone.
        AdLog.error("NativeAd", placeId + " NativeAdLogic [updateAggregationNativeAdLoader]");
        aggregationLoader.cancelTimeoutCheck();
    }

    @Override
    public NativeAdViewHolder createViewHolder(int layout, NativeAd nativeAd, ViewGroup container) {
        NativeAdViewHolder adView = null;
        // Sources without a factory mapping give null, which skips creation, so the method returns
        // null but still reports code 1.
        String clazz = getFactoryClassName(nativeAd);
        if (!TextUtils.isEmpty(clazz)) {
            Context context = AdSdk.getContext2();
            String adSource = nativeAd.getAdType();
            Class adClass = nativeAd.getAdClassAt(layout);
            try {
                NativeAdViewHolder convertView = null;
                // Reuse is tried only when there is a container and the ad declares a view class
                // for this layout.
                if (container != null && adClass != null) {
                    convertView = findAdView(container);
                    // A found view of a different class than the one this ad expects is discarded
                    // and a new one is built.
                    if (convertView != null && adClass != convertView.getClass()) {
                        convertView = null; // 校验广告
                    }
                }
                if (convertView == null) {
                    AdLog.error("NativeAd", placeId + " [createAdView] new INativeAdView, adLoaderName is  " + adSource);

                    // 自定义广告加载器
                    adView = config.getAdSourceFactory().createViewHolder(context, layout, nativeAd);
                    if (adView == null) {
                        // 通过分发规则创建广告View
                        adView = AdUtils.invokeAdFactory(clazz, "createNativeAdView", context, layout, adSource);
                    }
                } else {
                    AdLog.error("NativeAd", placeId + " [createAdView] use convertView, adLoaderName is  " + adSource);
                    adView = convertView;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both reused and new views are bound to this ad before being returned.
        if (adView != null) {
            adView.bindAd(nativeAd);
        }
        if (listener != null) {
            listener.reportView(1, null, nativeAd);
        }
        return adView;
    }

    @Override
    public void bindViewHolder(NativeAdViewHolder viewHolder, ViewGroup container, final NativeAdLifecycle lifecycle) {
        // The ad comes from the holder, so the holder must already be bound, as createViewHolder
        // does.
        final NativeAd nativeAd = viewHolder.getNativeAd();
        if (listener != null) {
            listener.reportView(2, null, nativeAd);
        }

        // The events object captures the ad and lifecycle so each click and impression is reported
        // first and then forwarded.
        viewHolder.renderInto(container, new NativeAdEvents() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    // The ad is released on click only when a log delegate exists, and before the
                    // click is reported.
                    if (nativeAd instanceof BaseNativeAd) {
                        ((BaseNativeAd) nativeAd).release();
                    }
                    listener.reportView(3, null, nativeAd);
                }
                if (lifecycle != null) {
                    lifecycle.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.reportView(4, null, nativeAd);
                }
                if (lifecycle != null) {
                    lifecycle.onAdImpression();
                }
            }
        });
    }

    @Override
    public void onSourceRequested(NativeAdQueue adQueue, int priority) {
        if (listener != null) {
            // Records when a source's request started; onSourceFailed and onSourceLoaded
            // measure their elapsed time from it.
            loadStartTimes.put(adQueue, System.currentTimeMillis());
        }
    }

    @Override
    public void onSourceFailed(AdUnit entry, int priority) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            // 加载耗时
            bundle.putInt("load_ad_time", (int) (loadStartTimes.containsKey(entry) ? System.currentTimeMillis() - loadStartTimes.get(entry) : 0));
            listener.reportSourceLoad(bundle, entry, priority);
        }
    }

    /**
     * 获取广告源工厂类
     *
     * @param nativeAd 广告
     * @return 返回广告源工厂类
     */
    private String getFactoryClassName(NativeAd nativeAd) {
        String clazz = null;
        // Maps the ad's source to the fully qualified factory class used by the reflective
        // fallback; any source not listed leaves the result null.
        switch (nativeAd.getSource()) {
            case TT:
                clazz = "cn.norvavio.pdf.ads.bytedance.nativead.TTNativeAdFactory";
                break;
            case GDT:
                clazz = "cn.norvavio.pdf.ads.gdt.nativead.GdtNativeAdFactory";
                break;
            case BD:
                clazz = "cn.norvavio.pdf.ads.baidu.nativead.BaiduNativeAdFactory";
                break;
            case GOOGLE:
                clazz = "cn.norvavio.pdf.ads.google.nativead.GoogleNativeAdFactory";
                break;
            case FACEBOOK:
                clazz = "cn.norvavio.pdf.ads.facebook.nativead.FacebookNativeAdFactory";
                break;
            case MoPub:
                clazz = "cn.norvavio.pdf.ads.mopub.nativead.MoPubAdFactory";
                break;
        }

        return clazz;
    }

    /**
     * 查找广告View
     *
     * @param parent 父容器
     * @return 返回广告View
     */
    private NativeAdViewHolder findAdView(ViewGroup parent) {
        NativeAdViewHolder adView = null;

        // The do/while(false) serves as a breakable block: the container itself is checked first,
        // then a depth-first search of ViewGroup children returns the first view holder found.
        do {
            if (parent == null) {
                break;
            } else if (parent instanceof NativeAdViewHolder) {
                adView = (NativeAdViewHolder) parent;
                break;
            }

            final int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                View target = parent.getChildAt(i);
                // Only ViewGroup children are descended into; leaf views are skipped.
                if (target instanceof ViewGroup) {
                    adView = findAdView((ViewGroup) target);
                    if (adView != null) {
                        break;
                    }
                }
            }
        } while (false);

        return adView;
    }
}
