/*
 * Shared template for native ad cards. It inflates the subclass's layout into this view during
 * construction, looks up the title, body, icon, label, source badge, media and call-to-action
 * views by fixed ids, and hands them to BaseNativeAdView. The media container gets a
 * screen-derived width and a height from a fixed 1.77 ratio. setAdIcon and setPayload first run
 * the subclass hook, then either load the URL through the ad's image loader or fall back to an
 * empty icon or the media placeholder. updateAdSource shows a badge matching the ad's source, or
 * none for other sources.
 */
package cn.norvavio.pdf.ads.bridge.nativead.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.R;

public abstract class NativeAdViewTemplate extends BaseNativeAdView {
    /**
     * All assigned in initView, which runs inside the superclass constructor; giving any of them
     * an initializer would reset it after initView had set it.
     */
    private FrameLayout rootLayout;
    private TextView titleView;
    private TextView bodyView;
    private ImageView adSourceView;
    private NiceImageView iconView;
    private TextView adLabelView;
    private TextView callToActionView;
    private ImageView mediaView;

    @Override
    public void setAdIcon(Object object) {
        onIconChanged(object);

        // Null, non-string or empty icons clear the image instead of leaving the previous ad's
        // icon.
        if (object == null || !(object instanceof String) || TextUtils.isEmpty((String) object)) {
            getAdIconView().setImageDrawable(null);
            return;
        }

        String imgUrl = (String) object;
        getAdResourceLoader().loadIcon(imgUrl, getAdIconView());
    }

    @Override
    public NiceImageView getAdIconView() {
        return iconView;
    }

    @Override
    public ImageView getMediaView() {
        return mediaView;
    }

    protected ImageView getAdSourceView() {
        return adSourceView;
    }

    @Override
    public TextView getAdTitleView() {
        return titleView;
    }

    @Override
    public TextView getAdBodyView() {
        return bodyView;
    }

    @Override
    protected TextView getAdTextView() {
        return adLabelView;
    }

    @Override
    public FrameLayout getNativeAdViewLayout() {
        return rootLayout;
    }

    @Override
    protected void updateAdSource() {
        // Needs a bound ad with a non-null source, since switching on a null enum throws
        // NullPointerException.
        switch (getNativeAd().getSource()) {
            case TT:
                getAdSourceView().setImageResource(R.drawable.ad_source_tt);
                break;
            case GDT:
                getAdSourceView().setImageResource(R.drawable.ad_source_gdt);
                break;
            case BD:
                getAdSourceView().setImageResource(R.drawable.ad_source_bd);
                break;
            default:
                getAdSourceView().setImageDrawable(null);
                break;
        }
    }

    @Override
    protected void initView() {
        // The view is its own root, so getNativeAdViewLayout returns this and renderInto adds this
        // view to the container.
        rootLayout = this;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(params);
        // getNativeAdLayoutId is called here, still inside the superclass constructor, before
        // subclass fields are initialized.
        LayoutInflater.from(getContext()).inflate(getNativeAdLayoutId(), rootLayout);

        adLabelView = (TextView) rootLayout.findViewById(R.id.template_ad);
        adLabelView.setTextSize(8f);

        titleView = (TextView) rootLayout.findViewById(R.id.template_title);
        bodyView = (TextView) rootLayout.findViewById(R.id.template_body);
        iconView = (NiceImageView) rootLayout.findViewById(R.id.template_icon);
        adSourceView = (ImageView) rootLayout.findViewById(R.id.template_ad_source);

        FrameLayout mediaViewContainer = (FrameLayout) rootLayout.findViewById(R.id.template_media_view_container);
        // Layouts without a media container leave mediaView null, which BaseNativeAdView treats as
        // no media: no payload is set and no media view is made clickable.
        if (mediaViewContainer != null) {
            // The cast requires the container to sit directly in a RelativeLayout.
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) mediaViewContainer.getLayoutParams();
            int mediaWidth = calcMediaWidth(rootLayoutParams);
            // Example: a width of 1048 gives a height of (int)(1048 / 1.77) = 592; a width of zero
            // or less falls back to MATCH_PARENT by WRAP_CONTENT.
            rootLayoutParams.width = mediaWidth > 0 ? mediaWidth : RelativeLayout.LayoutParams.MATCH_PARENT;
            rootLayoutParams.height = mediaWidth > 0 ? (int) (mediaWidth / getMediaViewRatio()) : RelativeLayout.LayoutParams.WRAP_CONTENT;

            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView = (ImageView) rootLayout.findViewById(R.id.template_media_view);
            mediaView.setLayoutParams(params);
            // CENTER shows the image unscaled, centred and cropped to the view.
            mediaView.setScaleType(ImageView.ScaleType.CENTER);
        }
        callToActionView = (TextView) rootLayout.findViewById(R.id.template_call_to_action);
    }

    @Override
    protected void onMediaRatioChanged() {
        FrameLayout mediaViewContainer = (FrameLayout) rootLayout.findViewById(R.id.template_media_view_container);
        if (mediaViewContainer != null) {
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) mediaViewContainer.getLayoutParams();
            // Only the height is recomputed, from the width set in initView; a non-positive width
            // keeps WRAP_CONTENT.
            rootLayoutParams.height = rootLayoutParams.width > 0 ? (int) (rootLayoutParams.width / getMediaViewRatio()) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public TextView getCallToActionView() {
        return callToActionView;
    }

    public NativeAdViewTemplate(Context context) {
        super(context);
    }

    public NativeAdViewTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdViewTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getMediaViewRatio() {
        return 1.77f;
    }

    @Override
    public void setPayload(Object object) {
        onMediaChanged(object);

        if (object == null || !(object instanceof String) || TextUtils.isEmpty((String) object)) {
            // Null, non-string or empty payloads show the loading placeholder rather than the
            // previous ad's image.
            getMediaView().setImageResource(R.drawable.ad_media_view_loading);
            return;
        }

        String imgUrl = (String) object;
        getAdResourceLoader().loadMedia(imgUrl, getMediaView());
    }
}
