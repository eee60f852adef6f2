/*
 * Wraps one server-to-server ad bean as a splash banner ad. getView picks a renderer by the bean's
 * origin and binds it with the close delay. setEventListener wraps the caller's listener so that a
 * click opens the ad link and both clicks and impressions are tracked on the bean. The text and
 * image getters read straight from the bean. setEventListener only attaches a listener once
 * getView has created a renderer, so the view must be requested first.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.AdTimeouts;
import cn.norvavio.pdf.ads.bridge.NativeAdAssets;
import cn.norvavio.pdf.ads.bridge.banner.BaseBannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.s2s.core.dispatch.LinkOpener;
import cn.norvavio.pdf.ads.s2s.core.model.AdBean;

/**
 * Splash ad backed by a server-to-server ad bean.
 */
class S2SSplashAd extends BaseBannerAd implements NativeAdAssets {
    private Context context;
    /**
     * Set by getView. It stays null for an origin with no matching renderer, and in that case
     * getView returns null and setEventListener does nothing.
     */
    private SplashAdRenderer contentView;
    private AdBean adData;
    /**
     * Milliseconds after binding at which the renderer reports onAdClosed; the loader passes the
     * view config's refresh interval here.
     */
    private int delay;

    public S2SSplashAd(String adUnitId, AdEntry entry, int delay, AdBridgeProvider provider,
                       AdBean bean) {
        super(adUnitId, entry, provider.getImageLoader());
        adData = bean;
        this.delay = delay;
        context = provider.getAdInfo().getContext();
        provider.getAdSourceProvider();
    }

    @Override
    public AdSource getSource() {
        return AdSource.S2S;
    }

    @Override
    public boolean isCached() {
        return System.currentTimeMillis() - getExpireTime() < AdTimeouts.defaultTimeout;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public View getView() {
        // Each call with a known origin builds a new renderer and replaces the previous one, so a
        // listener set before the call stays on the old view.
        switch (adData.getAdFrom()) {
            case WPS:
                contentView = new WpsSplashView(context);
                break;
            case SMAATO:
            case ALGORIX:
            case PUBNATIVE:
                contentView = new TemplateSplashView(context);
                break;
            // Other origins leave contentView unchanged: null on the first call, or the renderer
            // from an earlier call.
            default:
                break;
        }
        if (contentView != null) {
            contentView.bindAd(this, delay);
        }
        return (View) contentView;
    }

    @Override
    public String getDescription() {
        return adData.getButton();
    }

    @Override
    public String getCallToAction() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIcon();
    }

    @Override
    public String getImageUrl() {
        return adData.getBackground();
    }

    @Override
    public void setEventListener(BannerAdEvents eventListener) {
        if (contentView != null) {
            // The views report a tap as onAdClicked and their first attach as onAdImpression. This
            // wrapper opens the link and tracks a click on the first, and tracks an impression on
            // the second, before forwarding each callback.
            contentView.setListener(new ForwardingListener(eventListener) {
                @Override
                public void onAdClicked() {
                    LinkOpener.openAd(context, adData);
                    adData.trackClick();
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    adData.trackImpression();
                    super.onAdImpression();
                }
            });
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Passes all four events straight through to the wrapped listener; subclasses override single
     * events to add work before calling super.
     */
    static class ForwardingListener implements BannerAdEvents {
        BannerAdEvents listener;

        public ForwardingListener(BannerAdEvents listener) {
            this.listener = listener;
        }

        @Override
        public void onAdFailed(int error) {
            listener.onAdFailed(error);
        }

        @Override
        public void onAdImpression() {
            listener.onAdImpression();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }
    }
}
