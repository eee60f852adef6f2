/*
 * Shared base for banner ads: it keeps the unit id, the AdEntry and the image loader given at
 * construction, and answers type, weight and placement id from the AdEntry.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

public abstract class BaseBannerAd implements BannerAd {

    private AdEntry adConfig;
    private long createTime;
    private String unitId;
    private ImageLoader imageLoader;

    public BaseBannerAd(String unitId, AdEntry adConfig, ImageLoader imageLoader) {
        this.unitId = unitId;
        this.adConfig = adConfig;
        this.imageLoader = imageLoader;
        // Set once here; getExpireTime returns this creation time in epoch milliseconds.
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getAdType() {
        return adConfig.getName();
    }

    @Override
    public long getExpireTime() {
        return createTime;
    }

    @Override
    public int getWeight() {
        return adConfig.getPriority();
    }

    @Override
    public String getPlacementId() {
        final String url = adConfig.getUrl();
        // TextUtils.isEmpty covers both null and "", so a missing url, or a missing unit id below,
        // comes back as an empty string and never as null.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    @Override
    public String toString() {
        return getAdType();
    }

    @Override
    public String getAdUnitId() {
        return TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
