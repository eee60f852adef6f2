/*
 * Loads Audience Network native ads into the bridge's ad queue and reports each outcome to the
 * native ad container. show initializes the SDK first. It then fails at once while a request is in
 * flight, or reports success at once when ads are already queued, or sets the in-flight flag and
 * posts a new native ad request to the main thread. The SDK calls this loader back as its
 * listener: a loaded ad is wrapped as a FacebookNativeAd and queued before success is reported,
 * and an error passes the SDK error code on.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

class FacebookNativeAdLoader extends NativeAdQueue implements NativeAdListener {

    private  NativeAdContainer listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public FacebookNativeAdLoader(final String pid, AdEntry adEntry, NativeAdConfig config,
                                  AdBridgeProvider factory ,NativeAdContainer callback) {
        super(pid,  adEntry,  config,factory);
        this.listener = callback;
    }

    @Override
    public AdSource getSource() {
        return AdSource.FACEBOOK;
    }

    @Override
    public String getPlacementId() {
        // When enabled, the placement comes from the native config; otherwise the base class value
        // is used.
        return isEnabled() ? getNativeConfig().getPlacementId() : super.getPlacementId();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loading = false;
        if(ad == null) {
            getAdManager();
            listener.onSourceFailed(this, 60002);
        } else {
            // Queuing before onSourceLoaded lets the container find the new ad in the list during
            // the callback.
            addAd( new FacebookNativeAd(getAdUnitId(), getAdConfig(), (NativeAd) ad));
            getAdManager();
            listener.onSourceLoaded(this, 60000);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        loading = false;
        getAdManager();
        listener.onSourceFailed(this, adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * isLoaded returns this in-flight flag; it is set just before the request is posted and
     * cleared in both SDK result callbacks.
     */
    private volatile boolean loading;
    @Override
    public boolean isLoaded() {
        return loading;
    }

    @Override
    public void show(Activity activity, int timeoutMs) {
        AdUtils.initFacebookSdk(isEnabled(),getAppContext());
        if (isLoaded()) {
            getAdManager();
            listener.onSourceFailed(this, 60006);
        } else if (!getAdList().isEmpty()) {

            if (listener != null) {
                getAdManager();
                listener.onSourceLoaded(this, 60001);
            }
        } else {
            loading = true;
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            NativeAdBase ad = new NativeAd(getAppContext(), getPlacementId());
                            ad.setAdListener(FacebookNativeAdLoader.this);
                            ad.loadAd();
                        }
                    });
        }
    }
}
