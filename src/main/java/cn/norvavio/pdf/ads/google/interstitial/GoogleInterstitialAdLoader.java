/*
 * Loads Google interstitial ads for the bridge's aggregation. loadAd initializes the SDK, then
 * answers at once if a load is already running or an ad is cached. Otherwise it creates an
 * InterstitialAd and, on the main looper, attaches a listener and sends the request. The listener
 * clears isLoading and either reports the error code or caches a GoogleInterstitialAd and reports
 * success. Test mode uses the test config's placement and a fixed test app id.
 */
package cn.norvavio.pdf.ads.google.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class GoogleInterstitialAdLoader extends InterstitialAdSource {

    private String appId;
    private InterstitialAggregationCallback listener;
    /**
     * Set by loadAd and cleared in listener callbacks that can run on another thread than loadAd's
     * caller; volatile makes each change visible across them.
     */
    private volatile boolean isLoading;
    private Handler handler = new Handler(Looper.getMainLooper());

    public GoogleInterstitialAdLoader(String adId, AdEntry entry, AggregationConfig config, AdBridgeProvider adProvider, InterstitialAggregationCallback listener) {
        super(adId, entry, config, adProvider);
        this.listener = listener;
        this.appId = adProvider.getAdProvider().getGoogleAppId();
    }

    @Override
    public AdSource getPlatform() {
        return AdSource.GOOGLE;
    }

    @Override
    public String getPlacementId() {
        return isTestMode() ? getTestConfig().getPlacementId() : super.getPlacementId();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadAd(Activity activity, final int timeout) {
        AdUtils.initGoogleSdk(getContext(), isTestMode() ?
                "ca-app-pub-3940256099942544~3347511713" : appId);
        // A loadAd during a running load fails at once with code 60006 instead of starting a
        // second request.
        if (isLoading()) {
            finishRequest();
            listener.onAdFailed(this, 60006);
            return;
        }
        // An ad already in the cache satisfies the call without a new request and is reported with
        // code 60001.
        if (!getCachedAds().isEmpty()) {
            finishRequest();
            listener.onAdLoaded(this, 60001);
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getPlacementId());

        // The flag is set before posting, so a loadAd that arrives before the posted Runnable runs
        // is already rejected.
        isLoading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isLoading = false;
                        listener.onAdFailed(GoogleInterstitialAdLoader.this, errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        isLoading = false;
                        // The ad is cached before success is reported, so a callback that checks
                        // getCachedAds right away finds it.
                        addCachedAd(new GoogleInterstitialAd(getAdId(), getAdEntry(), interstitialAd));
                        listener.onAdLoaded(GoogleInterstitialAdLoader.this, 60000);
                    }
                });
                AdRequest adRequest;
                // 未允许个性化广告时请求非个性化的广告
                if (isPersonalizedAdsAllowed()) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = builder.build();
                }
                interstitialAd.loadAd(adRequest);
            }
        });
    }
}
