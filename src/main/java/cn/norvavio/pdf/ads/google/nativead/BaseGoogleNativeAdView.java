/*
 * Builds the Google Mobile Ads view hierarchy for one native ad template and exposes its parts to
 * the bridge's BaseNativeAdView. initView creates a UnifiedNativeAdView, inflates the subclass's
 * layout into it, adds this view as a child, and registers the headline, body, icon, media and
 * call-to-action views with it. Every view getter reads back through that wrapper, so initView has
 * to run before any of them. Subclasses supply the layout id and decide icon visibility in
 * onIconChanged; setAdIcon takes the drawable from GoogleNativeAd, and setPayload forwards media
 * to onMediaChanged.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.nativead.ui.BaseNativeAdView;
import cn.norvavio.pdf.ads.bridge.nativead.ui.NiceImageView;
import cn.norvavio.pdf.ads.google.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

abstract class BaseGoogleNativeAdView extends BaseNativeAdView {
    /**
     * Root wrapper created in initView; the getters below read through it and fail with a null
     * pointer if called before initView.
     */
    private UnifiedNativeAdView nativeAdViewLayout;
    /**
     * Ad label taken from the inflated layout by the bridge module's id; findViewById leaves it
     * null when the layout has no such id.
     */
    private TextView adTextView;

    public BaseGoogleNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void updateAdSource() {
    }

    @Override
    public void setAdIcon(Object iconData) {
        // The iconData argument is not read: the drawable comes from the bound GoogleNativeAd, and
        // any other ad type leaves it null, which clears the icon.
        Drawable drawable = null;
        if (getNativeAd() instanceof GoogleNativeAd) {
            drawable = ((GoogleNativeAd) getNativeAd()).getIconDrawable();
        }
        // Subclasses see the same drawable that is set below, so their visibility choice and the
        // shown image agree.
        onIconChanged(drawable);
        if (drawable != null) {
            getAdIconView().setImageDrawable(drawable);
        } else {
            getAdIconView().setImageDrawable(null);
        }
    }

    @Override
    public void setPayload(Object mediaView) {
        onMediaChanged(mediaView);
    }

    @Override
    protected void initView() {
        // The template is inflated into the wrapper, and this view is then added as the wrapper's
        // child; addView throws if this view already has a parent, so initView must run before it
        // is attached anywhere else.
        nativeAdViewLayout = new UnifiedNativeAdView(getContext());
        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdViewLayout.setLayoutParams(layoutParams);
        LayoutInflater.from(getContext())
                .inflate(getNativeAdLayoutId(), nativeAdViewLayout);
        nativeAdViewLayout.addView(this);

        // Registering the asset views lets the SDK tie clicks and impressions to them once
        // GoogleNativeAd.registerViews calls setNativeAd.
        nativeAdViewLayout.setHeadlineView(nativeAdViewLayout.findViewById(R.id.template_title));
        nativeAdViewLayout.setBodyView(nativeAdViewLayout.findViewById(R.id.template_body));

        adTextView = nativeAdViewLayout.findViewById(cn.norvavio.pdf.ads.bridge.R.id.template_ad);

        FrameLayout iconContainer
                = nativeAdViewLayout.findViewById(R.id.template_icon_container);
        FrameLayout.LayoutParams iconLayoutParams
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The icon view is created in code and fills its container; the layout only has to supply
        // template_icon_container.
        NiceImageView niceImageView = new NiceImageView(getContext());
        niceImageView.setLayoutParams(iconLayoutParams);
        niceImageView.setCornerRadius(4);
        niceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconContainer.addView(niceImageView);
        nativeAdViewLayout.setIconView(niceImageView);

        FrameLayout mediaViewContainer
                = nativeAdViewLayout.findViewById(R.id.template_media_view_container);
        // Templates without a media container get no MediaView, so getMediaView then returns null.
        if (mediaViewContainer != null) {
            RelativeLayout.LayoutParams mediaViewContainerParams = (RelativeLayout.LayoutParams) mediaViewContainer.getLayoutParams();
            int width = calcMediaWidth(mediaViewContainerParams);
            // With a positive width the height follows the ratio, e.g. width 600 and ratio 1.5
            // give (int) 400; otherwise the container is MATCH_PARENT by WRAP_CONTENT. The cast
            // requires the container's parent to be a RelativeLayout.
            mediaViewContainerParams.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
            mediaViewContainerParams.height = width > 0 ? (int) (width / getMediaViewRatio())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;

            FrameLayout.LayoutParams mediaViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            MediaView mediaView = new MediaView(getContext());
            mediaView.setLayoutParams(mediaViewLayoutParams);
            mediaViewContainer.addView(mediaView);
            nativeAdViewLayout.setMediaView(mediaView);
        }

        nativeAdViewLayout.setCallToActionView(nativeAdViewLayout.findViewById(R.id.template_call_to_action));
    }

    @Override
    protected void onMediaRatioChanged() {
        // Recomputes only the height from the width stored in initView; a non-positive width such
        // as MATCH_PARENT (-1) falls back to WRAP_CONTENT.
        FrameLayout mediaViewContainer
                = nativeAdViewLayout.findViewById(cn.norvavio.pdf.ads.bridge.R.id.template_media_view_container);
        if (mediaViewContainer != null){
            RelativeLayout.LayoutParams mediaViewContainerParams = (RelativeLayout.LayoutParams) mediaViewContainer.getLayoutParams();
            mediaViewContainerParams.height = mediaViewContainerParams.width > 0 ? (int) (mediaViewContainerParams.width / getMediaViewRatio())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * This and the title and call-to-action getters cast, so the template's views for those ids
     * must be TextViews or a ClassCastException is thrown.
     */
    @Override
    public TextView getAdBodyView() {
        return (TextView) nativeAdViewLayout.getBodyView();
    }

    @Override
    protected TextView getAdTextView() {
        return adTextView;
    }

    @Override
    public TextView getAdTitleView() {
        return (TextView) nativeAdViewLayout.getHeadlineView();
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) nativeAdViewLayout.getCallToActionView();
    }

    @Override
    public ImageView getAdIconView() {
        return (ImageView) nativeAdViewLayout.getIconView();
    }

    @Override
    public MediaView getMediaView() {
        return nativeAdViewLayout.getMediaView();
    }

    @Override
    public UnifiedNativeAdView getNativeAdViewLayout() {
        return nativeAdViewLayout;
    }

}
