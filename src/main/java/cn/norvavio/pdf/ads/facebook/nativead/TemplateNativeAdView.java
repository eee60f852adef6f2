/*
 * Base view for Facebook template native ads. initView wraps this view in a
 * FacebookNativeAdLayout, inflates the subclass layout into it, looks up the text views, and
 * inserts MediaViews it creates into the icon and media containers, sizing the media container
 * from calcMediaWidth and getMediaViewRatio. The getters hand these views to the bridge base class
 * for binding, and updateAdSource fills the options container with an AdOptionsView for the bound
 * Facebook ad. When the layout is detached from the window, a recyclable view destroys its ad.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.nativead.ui.BaseNativeAdView;
import cn.norvavio.pdf.ads.facebook.R;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

/**
 * @Description: Facebook 模板广告的 View
 */

abstract class TemplateNativeAdView extends BaseNativeAdView {

    /**
     * Outer SDK layout created in initView; getNativeAdViewLayout and onMediaRatioChanged use it,
     * so both depend on initView having run.
     */
    private FacebookNativeAdLayout nativeAdLayout;

    public TemplateNativeAdView(Context context) {
        super(context);
    }

    private TextView adTextView;
    private TextView titleView;
    private TextView bodyView;
    private FrameLayout adOptionsContainer;
    private MediaView adIconView;
    private MediaView mediaView;
    private TextView callToActionView;

    @Override
    protected void initView() {
        nativeAdLayout = new FacebookNativeAdLayout(getContext());
        // Ties the ad to the window: on detach a recyclable view destroys its ad, while a
        // non-recyclable one leaves it alone.
        nativeAdLayout.setDetachListener(new FacebookNativeAdLayout.DetachListener() {
            @Override
            public void onDetachedFromWindow() {
                if (isRecyclable()) {
                    destroyAd();
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nativeAdLayout.setLayoutParams(lp);
        //将广告布局填充到容器中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with nativeAdLayout as root attaches the inflated views to it, which is why
        // the findViewById calls below can find them.
        inflater.inflate(getNativeAdLayoutId(), nativeAdLayout);
        //将自身添加到容器中
        nativeAdLayout.addView(this);

        // The ad label id comes from the bridge module's R, while the other template ids come from
        // this module's R.
        adTextView = nativeAdLayout.findViewById(cn.norvavio.pdf.ads.bridge.R.id.template_ad);
        titleView = nativeAdLayout.findViewById(R.id.template_title);
        bodyView = nativeAdLayout.findViewById(R.id.template_body);

        //添加icon
        FrameLayout adIconViewContainer = nativeAdLayout.findViewById(R.id.template_icon_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The icon is a MediaView built in code to fill template_icon_container; that container is
        // used without a null check, so every template layout must have one.
        adIconView = new MediaView(getContext());
        adIconView.setLayoutParams(layoutParams);
        adIconViewContainer.addView(adIconView);

        //广告来源容器
        adOptionsContainer = nativeAdLayout.findViewById(R.id.template_ad_source_container);

        //添加 media_view
        FrameLayout mediaViewContainer = nativeAdLayout.findViewById(R.id.template_media_view_container);
        // The media container is optional; a layout without it leaves mediaView null and
        // getMediaView returns null.
        if (mediaViewContainer != null) {
            // The cast requires the container to sit inside a RelativeLayout in the template
            // layout.
            RelativeLayout.LayoutParams mediaViewLayoutParams = (RelativeLayout.LayoutParams)
                    mediaViewContainer.getLayoutParams();
            int width = calcMediaWidth(mediaViewLayoutParams);
            // With a positive width the height follows the ratio, e.g. width 600 and ratio 2.0
            // give height 300; a width of 0 or less falls back to match_parent width and
            // wrap_content height.
            mediaViewLayoutParams.width = width > 0 ? width : FrameLayout.LayoutParams.MATCH_PARENT;
            mediaViewLayoutParams.height = width > 0 ? (int) (width / getMediaViewRatio())
                    : FrameLayout.LayoutParams.WRAP_CONTENT;
            mediaView = new MediaView(getContext());
            FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.setLayoutParams(lllp);
            mediaViewContainer.addView(mediaView);
        }

        //添加大按鈕
        callToActionView = nativeAdLayout.findViewById(R.id.template_call_to_action);
    }

    @Override
    protected void onMediaRatioChanged() {
        FrameLayout mediaViewContainer = nativeAdLayout.findViewById(cn.norvavio.pdf.ads.bridge.R.id.template_media_view_container);
        if (mediaViewContainer != null) {
            RelativeLayout.LayoutParams mediaViewLayoutParams = (RelativeLayout.LayoutParams)
                    mediaViewContainer.getLayoutParams();
            // Only the height is recomputed, from the width already set; if the width is not a
            // positive pixel size (MATCH_PARENT is -1) the height becomes wrap_content.
            mediaViewLayoutParams.height = mediaViewLayoutParams.width > 0 ? (int) (mediaViewLayoutParams.width / getMediaViewRatio())
                    : FrameLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public TextView getAdBodyView() {
        return bodyView;
    }

    @Override
    protected TextView getAdTextView() {
        return adTextView;
    }

    @Override
    public MediaView getAdIconView() {
        return adIconView;
    }

    @Override
    public MediaView getMediaView() {
        return mediaView;
    }

    @Override
    public TextView getAdTitleView() {
        return titleView;
    }

    @Override
    public TextView getCallToActionView() {
        return callToActionView;
    }

    @Override
    public NativeAdLayout getNativeAdViewLayout() {
        return nativeAdLayout;
    }

    @Override
    public void setAdIcon(Object icon) {
        // Delegates to onIconChanged so each subclass decides how the icon view reacts, as
        // SmallCardNativeAdView does with its visibility.
        onIconChanged(icon);
    }

    @Override
    public void setPayload(Object media) {
        onMediaChanged(media);
    }

    @Override
    protected boolean shouldKeepAd() {
        return true;
    }

    @Override
    protected void updateAdSource() {
        //获取广告实例
        NativeAdBase nativeAd =
                getNativeAd() instanceof FacebookNativeAd ? ((FacebookNativeAd) getNativeAd()).getNativeAd()
                        : getNativeAd() instanceof FacebookNativeBannerAd ? ((FacebookNativeBannerAd) getNativeAd()).getNativeBannerAd()
                        : null;
        //将添加“i”图标的view添加到父容器中去
        adOptionsContainer.removeAllViews();
        // The container was cleared just above, so each call leaves exactly one options view; the
        // ad passed in is null when the bound ad is neither a FacebookNativeAd nor a
        // FacebookNativeBannerAd.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, getNativeAdViewLayout());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adOptionsView.setLayoutParams(layoutParams);
        // Shows the options view in its single-icon form, centred in its container by the gravity
        // set above.
        adOptionsView.setSingleIcon(true);
        adOptionsContainer.addView(adOptionsView);
    }
}
