/*
 * Shared base for native ads, built like the banner base: it keeps the unit id, the AdEntry and
 * the image loader, and answers type, priority, weight and placement id from the AdEntry.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

public abstract class BaseNativeAd implements NativeAd {

    private AdEntry adConfig;
    private long createTime;
    private String unitId;
    private Class adClass;
    private ImageLoader imageLoader;

    public BaseNativeAd(String unitId, AdEntry adConfig, ImageLoader imageLoader) {
        this.unitId = unitId;
        this.adConfig = adConfig;
        this.imageLoader = imageLoader;
        // Creation time in epoch milliseconds, which getExpireTime returns unchanged.
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getAdType() {
        return adConfig.getName();
    }

    public void release() {
    }

    protected Class getAdClass() {
        return adClass;
    }

    @Override
    public long getExpireTime() {
        return createTime;
    }

    @Override
    public int getPriority() {
        // getPriority and getWeight both return the entry's priority, so the two always agree.
        return adConfig.getPriority();
    }

    @Override
    public int getWeight() {
        return adConfig.getPriority();
    }

    @Override
    public String getPlacementId() {
        final String url = adConfig.getUrl();
        // A null or empty url becomes "" so callers never receive null; getAdUnitId does the same
        // for the unit id.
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
