/*
 * Holds one loaded Google interstitial for the bridge. It counts as ready only while the SDK ad is
 * loaded and younger than AdTimeouts.defaultTimeout. release clears the listener and drops the
 * reference, so isReady returns false afterwards.
 */
package cn.norvavio.pdf.ads.google.interstitial;

import android.util.Log;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.AdTimeouts;
import cn.norvavio.pdf.ads.bridge.interstitial.AdInstance;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class GoogleInterstitialAd extends AdInstance {

    private InterstitialAd interstitialAd;

    public GoogleInterstitialAd(String adId, AdEntry entry, InterstitialAd interstitialAd) {
        super(adId, entry);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void release() {
        if (interstitialAd != null) {
            Log.e("InterstitialAd", "GoogleInterstitialAd [release] " + interstitialAd.toString());
            // Clearing the listener stops the loader's callbacks from reaching this ad after
            // release.
            interstitialAd.setAdListener((AdListener) null);
            interstitialAd = null;
        }
    }

    @Override
    public AdSource getPlatform() {
        return AdSource.GOOGLE;
    }

    /**
     * 超过 defaultTimeout 或广告尚未加载完成时视为不可用.
     */
    @Override
    public boolean isReady() {
        // Age is measured from getCreatedTime; e.g. with a 60000 ms timeout, an ad created 60001
        // ms ago is not ready even if loaded.
        if ((System.currentTimeMillis() - getCreatedTime() < AdTimeouts.defaultTimeout) && interstitialAd != null && interstitialAd.isLoaded()) {
            return true;
        }
        return false;
    }
}
