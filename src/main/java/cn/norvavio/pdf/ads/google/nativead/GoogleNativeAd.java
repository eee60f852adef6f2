/*
 * Wraps one loaded UnifiedNativeAd as the bridge's NativeAd. The text getters read the headline,
 * body and call-to-action and turn null or empty into an empty string, the icon is offered as a
 * Drawable instead of a URL, and registerViews binds the ad to the UnifiedNativeAdView that
 * BaseGoogleNativeAdView builds. getAdClassAt maps the same style codes to the same view classes
 * as GoogleNativeAdFactory, unless an ad class is already set.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.AdTimeouts;
import cn.norvavio.pdf.ads.bridge.loader.DefaultImageLoader;
import cn.norvavio.pdf.ads.bridge.nativead.BaseNativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdEvents;

import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

class GoogleNativeAd extends BaseNativeAd {
    private UnifiedNativeAd nativeAd;

    public GoogleNativeAd(String adUnitId, AdEntry adConfig, UnifiedNativeAd nativeAd) {
        super(adUnitId, adConfig, DefaultImageLoader.getInstance());
        this.nativeAd = nativeAd;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public Class getAdClassAt(int style) {
        // A set ad class wins over the style code; an unknown code with none set gives null.
        if (getAdClass() != null) {
            return getAdClass();
        }
        switch (style) {
            case -6669:
                return StreamBigCardNativeAdView.class;
            case -6668:
                return SmallCardNativeAdView.class;
            case -6667:
                return BigCardNativeAdView.class;
            case -6666:
                return KpNativeAdView.class;
        }
        return null;
    }

    @Override
    public AdSource getSource() {
        return AdSource.GOOGLE;
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public boolean isCached() {
        // Compares the time elapsed since getExpireTime with AdTimeouts.defaultTimeout, e.g. 1,000
        // ms elapsed against a 60,000 ms timeout gives true.
        return System.currentTimeMillis() - getExpireTime() < AdTimeouts.defaultTimeout;
    }

    @Override
    public String getTitle() {
        String title = nativeAd.getHeadline();
        title = TextUtils.isEmpty(title) ? "" : title;
        return title;
    }

    @Override
    public String getImageUrl() {
        // No URLs are offered; images reach the UI through MediaView and the icon through
        // getIconDrawable.
        return "";
    }

    public Drawable getIconDrawable() {
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            return null;
        }
        return icon.getDrawable();
    }

    @Override
    public String getDescription() {
        String descText = nativeAd.getBody();
        descText = TextUtils.isEmpty(descText) ? "" : descText;
        return descText;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCallToAction() {
        String ctaText = nativeAd.getCallToAction();
        ctaText = TextUtils.isEmpty(ctaText) ? "" : ctaText;
        return ctaText;
    }

    @Override
    public void registerViews(ViewGroup container, View clickView, View iconView, List<View> views, NativeAdEvents events) {
        // The container must be the UnifiedNativeAdView from getNativeAdViewLayout, or the cast
        // throws; the other arguments go unused because the SDK tracks the asset views registered
        // in initView.
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) container;
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }
}
