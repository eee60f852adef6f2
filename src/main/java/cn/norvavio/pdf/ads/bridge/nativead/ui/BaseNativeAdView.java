/*
 * Base for native ad card views: a FrameLayout whose subclass inflates its layout and finds its
 * child views in initView, which every constructor calls before any subclass constructor code
 * runs. bindAd copies an ad's title, body, call-to-action and label into those views. renderInto
 * then loads the icon and media images, registers click and impression tracking and puts the
 * layout into a container, and it does the ad work only once bindAd has run. Replaced ads are
 * parked in previousNativeAd and destroyed on the next replacement or when the view detaches,
 * unless clearViews turned recycling off or shouldKeepAd returns true.
 */
package cn.norvavio.pdf.ads.bridge.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.R;
import cn.norvavio.pdf.ads.bridge.loader.DefaultImageLoader;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdEvents;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAdView extends FrameLayout implements NativeAdViewHolder {

    /**
     * Default media width-to-height ratio, read through getMediaViewRatio; setMediaViewRatio
     * stores only positive values.
     */
    private float mediaViewRatio = 1.9f;

    /**
     * Null until the first bindAd copies the ad's loader; until then getAdResourceLoader falls
     * back to the DefaultImageLoader placeholder instance.
     */
    private ImageLoader adResourceLoader;

    private NativeAd nativeAd;
    /**
     * The ad replaced by the last bindAd, held until destroyAd or the next replacement destroys
     * it.
     */
    private NativeAd previousNativeAd;

    /**
     * Cleared by clearViews; while false, bindAd stops parking replaced ads and detaching destroys
     * nothing.
     */
    private boolean recyclable = true;
    private boolean mediaViewVisible = true;

    public BaseNativeAdView(Context context) {
        super(context);
        // Called from every constructor, so the child views exist before any subclass constructor
        // body runs.
        initView();
    }

    protected abstract TextView getAdTextView();

    protected abstract void updateAdSource();

    /** Shows the ad icon: a URL, or what the network gives for it. */
    public abstract void setAdIcon(Object icon);

    protected abstract void initView();

    /**
     * Needs a bound nativeAd. Null child views are skipped, and events is wrapped so the ad can
     * call back even when events is null.
     */
    protected void registerClickableViews(final NativeAdEvents events) {
        List<View> clickableViews = new ArrayList<>();
        if (getAdTitleView() != null) {
            clickableViews.add(getAdTitleView());
        }
        if (getAdBodyView() != null) {
            clickableViews.add(getAdBodyView());
        }
        if (getAdIconView() != null) {
            clickableViews.add(getAdIconView());
        }
        if (getMediaView() != null && mediaViewVisible) {
            clickableViews.add(getMediaView());
        }
        if (getCallToActionView() != null) {
            clickableViews.add(getCallToActionView());
        }
        // Icon and media views are handed over even when they are missing from the clickable list,
        // e.g. the media view when mediaViewVisible is false.
        nativeAd.registerViews(getNativeAdViewLayout(), getMediaView(), getAdIconView(), clickableViews, new NativeAdEvents() {
            @Override
            public void onAdClicked() {
                if (events != null) {
                    events.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                if (events != null) {
                    events.onAdImpression();
                }
            }
        });
    }

    protected abstract int getNativeAdLayoutId();

    protected boolean isRecyclable() {
        return recyclable;
    }

    /**
     * Hook for subclasses; returning true keeps the ad alive across onDetachedFromWindow.
     */
    protected boolean shouldKeepAd() {
        return false;
    }

    /**
     * Destroys one ad per call: a parked previous ad if there is one, leaving the current ad
     * bound; otherwise the current ad, which is then cleared so getNativeAd returns null.
     */
    protected void destroyAd() {
        if (previousNativeAd != null) {
            previousNativeAd.destroy();
            previousNativeAd = null;
        } else if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    protected ImageLoader getAdResourceLoader() {
        return adResourceLoader != null ? adResourceLoader : DefaultImageLoader.getInstance();
    }

    protected float getMediaViewRatio() {
        return mediaViewRatio;
    }

    @Override
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd == null) {
            // nothing bound yet: empty the container holding this layout
            ViewGroup parent = (ViewGroup) getNativeAdViewLayout().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the current ad is destroyed here, nativeAd becomes null, and a later renderInto
        // only re-adds the layout until bindAd runs again.
        if (isRecyclable() && !shouldKeepAd()) {
            destroyAd();
        }
    }

    public BaseNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void renderInto(ViewGroup container, NativeAdEvents events) {
        // A missing container or layout makes this a silent no-op.
        if (container == null || getNativeAdViewLayout() == null) {
            return;
        }
        // Images load only while an ad is bound; setAdIcon and setPayload decide how null or empty
        // URLs are shown.
        if (getAdIconView() != null && nativeAd != null) {
            setAdIcon(nativeAd.getIconUrl());
        }
        if (getMediaView() != null && nativeAd != null) {
            setPayload(nativeAd.getImageUrl());
        }

        if (nativeAd != null) {
            registerClickableViews(events);
        }
        // Clearing first lets the same layout be rendered into the same container again; a layout
        // still attached to a different parent makes addView throw IllegalStateException.
        container.removeAllViews();
        container.addView(getNativeAdViewLayout());
    }

    @Override
    public void bindAd(NativeAd nativeAd) {
        // The replaced ad is kept for later destruction; an older replaced ad still pending is
        // destroyed first.
        ViewGroup parent = (ViewGroup) getNativeAdViewLayout().getParent();
        // Example: binding A and then B parks A; binding C destroys A and parks B; binding C again
        // changes nothing.
        if (isRecyclable()) {
            if (this.nativeAd != null && this.nativeAd != nativeAd) {
                if (previousNativeAd != null && previousNativeAd != nativeAd) {
                    previousNativeAd.destroy();
                }
                previousNativeAd = this.nativeAd;
            }
        }

        // The ad must be non-null, because its loader and text fields are read right away.
        this.nativeAd = nativeAd;
        // Only the first bound ad's loader is kept; later ads reuse it.
        if (adResourceLoader == null) {
            adResourceLoader = nativeAd.getImageLoader();
        }

        if (getAdTextView() != null) {
            // Chinese ads get a Chinese label, all others the English "AD".
            getAdTextView().setText(nativeAd.isChineseAd() ? "广告" : "AD");
        }
        if (getAdTitleView() != null) {
            setAdTitleView(nativeAd.getTitle());
        }
        if (getAdBodyView() != null) {
            setAdBodyView(nativeAd.getDescription());
        }
        if (getCallToActionView() != null) {
            setCallToAction(nativeAd.getCallToAction());
        }
        // Subclass hook, called last so it sees the newly bound ad.
        updateAdSource();
    }

    @Override
    public void clearViews() {
        // Nothing shown sets this back to true, so after this call the view no longer destroys ads
        // itself.
        recyclable = false;
    }

    protected void onIconChanged(Object object) {
    }

    protected void onMediaChanged(Object object) {
    }

    public void setAdBodyView(String body) {
        // Null or empty text becomes "" so the previous ad's body is cleared.
        if (TextUtils.isEmpty(body)) {
            body = "";
        }
        getAdBodyView().setText(body);
    }

    public void setAdTitleView(String title) {
        // Same clearing rule as the body.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        getAdTitleView().setText(title);
    }

    public void setCallToAction(String call) {
        // Unlike title and body, an empty call-to-action leaves the previous ad's text in place.
        if (TextUtils.isEmpty(call)) {
            return;
        }
        getCallToActionView().setText(call);
    }

    public void setMediaViewRatio(float ratio) {
        // Non-positive or unchanged ratios are ignored, so onMediaRatioChanged fires only on a
        // real change.
        if (ratio > 0 && this.mediaViewRatio != ratio) {
            this.mediaViewRatio = ratio;
            onMediaRatioChanged();
        }
    }

    protected void onMediaRatioChanged() {
    }

    public void setNativeAdViewBackgroundColor(String pinkStrColor) {
        // A string that Color.parseColor rejects, or a layout without the root container id,
        // throws inside the try and leaves the background as it was.
        try {
            int color = Color.parseColor(pinkStrColor);
            View rootLayout = getNativeAdViewLayout().findViewById(R.id.template_root_container);
            rootLayout.setBackgroundColor(color);
        } catch (Exception e) {
        }
    }

    protected int calcMediaWidth(RelativeLayout.LayoutParams rootLayoutParams) {
        // Example: a first entry of 1080 with margins of 16 and 16 gives 1080 − 32 = 1048; wide
        // margins can make the result zero or negative.
        int horizontalMargin = rootLayoutParams.leftMargin + rootLayoutParams.rightMargin;
        return AdUtils.getScreenSize(getContext())[0] - horizontalMargin;
    }
}
