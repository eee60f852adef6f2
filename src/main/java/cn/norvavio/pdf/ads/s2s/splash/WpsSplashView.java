/*
 * Renders a splash ad as a single media image. bindAd loads the ad's image URL into it and
 * schedules onAdClosed after the delay. A tap on the image reports onAdClicked, and the first
 * attach with a listener set reports onAdImpression once.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.ads.bridge.AdAssets;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.ads.s2s.R;

class WpsSplashView extends FrameLayout implements SplashAdRenderer, View.OnClickListener {
    private AdAssets nativeAd;
    private BannerAdEvents listener;
    private BannerAd ad;
    /**
     * Limits the impression to one report per view, set only when a listener was present at attach
     * time.
     */
    private boolean impressionReported;
    private ImageView mediaView;

    public WpsSplashView(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_s2s_splash_wps, this, true);
        mediaView = findViewById(R.id.template_media_view);
        mediaView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!impressionReported && listener != null) {
            impressionReported = true;
            listener.onAdImpression();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.template_media_view) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public void setListener(BannerAdEvents listener) {
        this.listener = listener;
    }

    @Override
    public void bindAd(BannerAd bannerAd, final int delay) {
        ad = bannerAd;
        // An ad without assets leaves the image empty and never schedules a close.
        if (ad instanceof AdAssets) {
            nativeAd = (AdAssets) ad;
            ad.getImageLoader().loadMedia(nativeAd.getImageUrl(), mediaView);

            // The listener is read when the timer fires, so one set after bindAd still gets the
            // close.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            }, delay);
        }
    }
}
