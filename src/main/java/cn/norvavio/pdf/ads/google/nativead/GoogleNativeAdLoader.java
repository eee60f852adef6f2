/*
 * Requests Google native ads for the bridge's NativeAdQueue and reports the results to a
 * NativeAdContainer. show initializes the SDK and returns early when a request is already running
 * or ads are queued; otherwise it builds a personalized or non-personalized AdRequest and calls
 * loadAd. loadAd builds an AdLoader, held only weakly and rebuilt once collected, whose callbacks
 * queue each GoogleNativeAd, forward clicks and impressions, and report success or a delayed
 * failure. The loading flag, lastAdTime and the main-thread handler are shared between show and
 * those callbacks.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.lang.ref.WeakReference;

class GoogleNativeAdLoader extends NativeAdQueue {
    /**
     * Held weakly, so the loader can be collected between requests; loadAd then builds a new one
     * with fresh listeners.
     */
    private WeakReference<AdLoader> adLoader = new WeakReference<>(null);
    /**
     * Most recently queued ad, passed on clicks and impressions; it is null if none has arrived or
     * it was collected.
     */
    private WeakReference<NativeAd> nativeAdRef = new WeakReference<>(null);
    /**
     * Time of the last ad arrival or scheduled failure report; a failure callback within 500 ms of
     * it is ignored.
     */
    private long lastAdTime;
    private String adUnitId;
    private Handler handler;
    /**
     * Set by show and cleared after a success report or the delayed failure; it also serves as
     * isLoaded, and volatile makes writes visible across threads.
     */
    private volatile boolean loading;
    private NativeAdContainer listener;

    public GoogleNativeAdLoader(String unitId, AdEntry adEntry, NativeAdConfig config, AdBridgeProvider provider, NativeAdContainer listener) {
        super(unitId, adEntry, config, provider);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        // Holds the provider's Google app id, used to initialize the SDK only when isEnabled is
        // false.
        this.adUnitId = provider.getAdProvider().getGoogleAppId();
    }

    @Override
    public AdSource getSource() {
        return AdSource.GOOGLE;
    }

    @Override
    public String getPlacementId() {
        // When enabled, the unit id comes from the native config; otherwise the base class
        // decides.
        if (isEnabled()) {
            return getNativeConfig().getAdUnitId();
        }
        return super.getPlacementId();
    }

    @Override
    public boolean isLoaded() {
        return loading;
    }

    @Override
    public void show(Activity activity, int count) {
        AdUtils.initGoogleSdk(getAppContext(), isEnabled() ? "ca-app-pub-0000000000000000~0000000000" : adUnitId);
        count = clampCount(count);
        // A request already in flight is answered with failure code 60006 instead of starting a
        // second one.
        if (isLoaded()) {
            getAdManager();
            listener.onSourceFailed(this, 60006);
            return;
        }
        // Queued ads are reported as loaded with code 60001 and no new request is made.
        if (!getAdList().isEmpty()) {
            getAdManager();
            listener.onSourceLoaded(this, 60001);
            return;
        }
        // Resetting lastAdTime to 0 lets the first failure of this request pass the 500 ms check.
        loading = true;
        lastAdTime = 0;
        AdRequest build;
        if (isPersonalizedAdsEnabled()) {
            build = new AdRequest.Builder().build();
        } else {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            build = adRequestBuilder.build();
        }
        loadAd(build, count);
    }

    private void loadAd(AdRequest request, final int adCount) {
        AdLoader loader = adLoader.get();
        // Listeners are attached only when a loader is built, so later requests through the same
        // loader reuse them.
        if (loader == null) {
            AdLoader.Builder builder = new AdLoader.Builder(getAppContext(), getPlacementId());

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    lastAdTime = System.currentTimeMillis();
                    // Each arrival cancels a pending delayed failure, so a failure that races with
                    // a success is never reported.
                    handler.removeCallbacksAndMessages(null);
                    if (nativeAd != null) {
                        GoogleNativeAd googleNativeAd = new GoogleNativeAd(getAdUnitId(), getAdConfig(), nativeAd);
                        addAd(googleNativeAd);
                        nativeAdRef = new WeakReference<NativeAd>(googleNativeAd);
                    }
                    // With no request in flight the ad is still queued, but the listener is not
                    // told.
                    if (!isLoaded()) {
                        return;
                    }
                    // loading is cleared only after the listener returns, so a show call made from
                    // inside the listener still sees a request in flight and gets 60006.
                    if (isExpired()) {
                        getAdManager();
                        listener.onSourceFailed(GoogleNativeAdLoader.this, 60002);
                    } else {
                        getAdManager();
                        listener.onSourceLoaded(GoogleNativeAdLoader.this, 60000);
                    }
                    loading = false;
                }
            });

            NativeAdOptions.Builder videoOptions = new NativeAdOptions.Builder();
            videoOptions.setAdChoicesPlacement(1);
            videoOptions.setImageOrientation(2);
            // Only one image is requested per ad.
            videoOptions.setRequestMultipleImages(false);
            builder.withNativeAdOptions(videoOptions.build());
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked(nativeAdRef.get());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // report a failure only if nothing arrived within the last 500 ms
                    if (System.currentTimeMillis() - lastAdTime > 500
                            && loading) {
                        // Stamping the time makes later failures within 500 ms skip posting, e.g.
                        // a failure at 1,000 ms schedules a report for 1,500 ms, a second at 1,200
                        // ms is ignored, and an ad at 1,300 ms cancels the report.
                        lastAdTime = System.currentTimeMillis();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                getAdManager();
                                listener.onSourceFailed(GoogleNativeAdLoader.this, errorCode);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onAdImpression() {
                    listener.onAdImpression(nativeAdRef.get());
                }

                @Override
                public void onAdOpened() {

                }
            });
            loader = builder.build();
            adLoader = new WeakReference<>(loader);
        }
        // adCount has already been limited by clampCount in show.
        loader.loadAds(request, adCount);
    }
}
