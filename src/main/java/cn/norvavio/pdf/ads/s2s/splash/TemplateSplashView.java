/*
 * Renders a templated splash ad. initViews inflates the layout and adds icon, source and media
 * image views created in code. bindAd copies the ad's title and texts, loads the icon and media
 * images, and schedules onAdClosed after the delay. Taps on the title, body, button, icon or media
 * area report onAdClicked. The first attach with a listener set reports onAdImpression once, so a
 * listener set after attaching misses the impression unless the view is attached again.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.AdAssets;
import cn.norvavio.pdf.ads.bridge.R;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.ads.bridge.nativead.ui.NiceImageView;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

class TemplateSplashView extends FrameLayout
        implements SplashAdRenderer, View.OnClickListener {
    private AdAssets nativeAd;
    private BannerAdEvents listener;
    private BannerAd ad;
    /**
     * Set on the first attach that has a listener, so detaching and reattaching produces no second
     * impression.
     */
    private boolean impressionReported;
    /**
     * Always this view; lookups in initViews go through it.
     */
    private FrameLayout rootView;
    private TextView titleView;
    private TextView bodyView;
    private TextView ctaView;
    /**
     * Created only when the layout has the media container; otherwise it stays null.
     */
    private ImageView mediaImageView;
    private ImageView adSourceView;
    private NiceImageView iconView;

    public TemplateSplashView(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        rootView = this;
        LayoutInflater.from(getContext()).inflate(R.layout.item_kp_template, this, true);

        titleView = rootView.findViewById(R.id.template_title);
        bodyView = rootView.findViewById(R.id.template_body);

        FrameLayout iconContainer = rootView.findViewById(R.id.template_icon_container);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconView = new NiceImageView(getContext());
        iconView.setLayoutParams(params);
        iconView.setCornerRadius(4);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconContainer.addView(iconView);

        FrameLayout adSourceFrame = rootView.findViewById(R.id.template_ad_source_container);
        adSourceView = new ImageView(getContext());
        FrameLayout.LayoutParams adSourceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adSourceParams.gravity = Gravity.CENTER;
        adSourceView.setLayoutParams(adSourceParams);
        adSourceView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adSourceFrame.addView(adSourceView);

        FrameLayout mediaViewFrame = rootView.findViewById(R.id.template_media_view_container);
        if (mediaViewFrame != null) {
            RelativeLayout.LayoutParams mvFrameParams = (RelativeLayout.LayoutParams) mediaViewFrame.getLayoutParams();
            // media spans the screen width minus margins, at a 1.9:1 aspect ratio
            int mediaViewWidth = AdUtils.getScreenSize(getContext())[0] - (mvFrameParams.leftMargin + mvFrameParams.rightMargin);
            // Example: a 1080 px wide screen with 16 px side margins gives width 1048 and height
            // (int)(1048 / 1.9) = 551. A non-positive width falls back to match-parent width and
            // wrap-content height.
            mvFrameParams.width = mediaViewWidth > 0 ? mediaViewWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            mvFrameParams.height = mediaViewWidth > 0 ? (int) (mediaViewWidth / 1.9) : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaImageView = new ImageView(getContext());
            mediaImageView.setLayoutParams(mediaParams);
            mediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaViewFrame.addView(mediaImageView);
        }

        ctaView = rootView.findViewById(R.id.template_call_to_action);
        // All five areas share this view as their click listener, and onClick checks the id before
        // reporting.
        titleView.setOnClickListener(this);
        bodyView.setOnClickListener(this);
        ctaView.setOnClickListener(this);
        iconContainer.setOnClickListener(this);
        mediaViewFrame.setOnClickListener(this);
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
        int id = v.getId();
        if (id == R.id.template_title || id == R.id.template_body || id == R.id.template_call_to_action
                || id == R.id.template_icon_container || id == R.id.template_media_view_container) {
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
    public void bindAd(BannerAd ad, final int delay) {
        this.ad = ad;
        // An ad that does not expose assets is stored but leaves the views empty and schedules no
        // close.
        if (this.ad instanceof AdAssets) {
            nativeAd = (AdAssets) this.ad;
            titleView.setText(nativeAd.getTitle());
            // Together with S2SSplashAd's getters, the body shows the bean's desc and the button
            // shows its button text.
            bodyView.setText(nativeAd.getCallToAction());
            ctaView.setText(nativeAd.getDescription());
            String iconUrl = nativeAd.getIconUrl();

            FrameLayout iconContainer = findViewById(R.id.template_icon_container);
            // With an icon, the body is shifted right by the icon container's width plus its side
            // margins; for example, a 40 px container with 8 px margins on each side gives a 56 px
            // left margin. Without an icon the container is hidden and the margin is reset to 0,
            // so rebinding clears any earlier shift.
            if (!TextUtils.isEmpty(iconUrl)) {
                iconContainer.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
                FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) bodyView.getLayoutParams();
                bodyParams.leftMargin = params.width + params.leftMargin + params.rightMargin;
                bodyView.setLayoutParams(bodyParams);
            } else {
                iconContainer.setVisibility(GONE);
                FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) bodyView.getLayoutParams();
                bodyParams.leftMargin = 0;
                bodyView.setLayoutParams(bodyParams);
            }
            // loadIcon is called even when the URL is empty.
            this.ad.getImageLoader().loadIcon(iconUrl, iconView);
            this.ad.getImageLoader().loadMedia(nativeAd.getImageUrl(), mediaImageView);

            // The listener is read when the timer fires, so a listener set after bindAd still
            // receives the close.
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
