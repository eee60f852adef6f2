/*
 * Wraps one loaded Audience Network interstitial as a bridge ad instance tagged with the Facebook
 * source. It reports ready only while the SDK ad exists, is loaded and is not invalidated.
 */
package cn.norvavio.pdf.ads.facebook.interstitial;

import android.util.Log;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.AdInstance;

import com.facebook.ads.InterstitialAd;

class FacebookInterstitialAd extends AdInstance {
    private InterstitialAd ad;

    public FacebookInterstitialAd( final String pid, AdEntry adEntry,InterstitialAd ad) {
        super(pid, adEntry);
        this.ad = ad;
    }

    @Override
    public void release() {
        if (ad != null) {
            Log.e("InterstitialAd", "FacebookInterstitialAd [release] " + ad.toString());

            // Setting the field to null after destroy makes later release calls do nothing and
            // makes isReady return false.
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public AdSource getSource() {
        return AdSource.FACEBOOK;
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isAdLoaded() && !ad.isAdInvalidated();
    }
}
