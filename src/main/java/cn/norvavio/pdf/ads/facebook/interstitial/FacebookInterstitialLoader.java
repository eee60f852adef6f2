/*
 * Loads Audience Network interstitials for one placement and reports each outcome to the
 * aggregation callback. A load call first makes sure the SDK is initialized. It then fails at once
 * while a request is in flight, or succeeds at once if an ad is already queued, or sets the
 * loading flag and posts the SDK request to the main thread. The SDK calls this loader back as its
 * listener: a loaded ad is wrapped and queued before success is reported, and on an error the ad
 * is destroyed and the SDK error code is passed on.
 */
package cn.norvavio.pdf.ads.facebook.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.EnumSet;

class FacebookInterstitialLoader extends InterstitialAdSource implements InterstitialAdListener {

    private InterstitialAggregationCallback listener;
    /**
     * Bound to the main looper, so the SDK ad is created and loaded on the UI thread whatever
     * thread calls load.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public FacebookInterstitialLoader( final String pid, AdEntry adEntry,AggregationConfig config,
                                       AdBridgeProvider factory, InterstitialAggregationCallback callback){
        super(pid,  adEntry,config, factory);
        listener = callback;
    }

    @Override
    public AdSource getSource() {
        return AdSource.FACEBOOK;
    }

    @Override
    public String getPlacementId() {
        // When enabled, the placement comes from the aggregation config; otherwise the base class
        // value is used.
        return isEnabled() ? getConfig().getInterstitialPlacementId() : super.getPlacementId();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The flag is cleared before any callback, so a load started from inside the callback is
        // not rejected as in flight.
        loading = false;
        if(listener != null) {
            if(ad == null) {
                onLoadFinished();
                listener.onLoadFailed(this, 60002);
            } else {
                // The ad is queued before success is reported, so the callback already sees a
                // non-empty ad list.
                addAd( new FacebookInterstitialAd( getPid(), getAdEntry(), (InterstitialAd) ad));
                onLoadFinished();
                listener.onLoadSucceeded(this, 60000);
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        loading = false;
        if (ad != null) {
            ad.destroy();
        }
        onLoadFinished();
        listener.onLoadFailed(this, adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }


    private volatile boolean loading;
    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void load(Activity activity, int timeoutMs) {
        AdUtils.initFacebookSdk(isEnabled(), getContext());
        if (isLoading()) {
            onLoadFinished();
            listener.onLoadFailed(this, 60006);
        } else if (!getAdList().isEmpty()) {
            onLoadFinished();
            listener.onLoadSucceeded(this, 60001);
        } else {
            loading = true;
            handler.post(new Runnable() {
                @Override
                public void run() {

                    InterstitialAd ad = new InterstitialAd(getContext(), getPlacementId());
                    ad.setAdListener(FacebookInterstitialLoader.this);
                    ad.loadAd(EnumSet.of(CacheFlag.VIDEO));
                }
            }
           );

        }
    }
}
