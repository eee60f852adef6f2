/*
 * Preloads the images of a list of ads one at a time, starting the next preload only after the
 * previous image callback fires, and reports progress through abstract hooks. Ads are popped from
 * a stack, so the list is handled from last to first. The loaded flag makes onFirstAdLoaded fire
 * once per loadAds call, and onAllAdsLoaded fires at the end only if no image loaded.
 */
package cn.norvavio.pdf.ads.bridge.util;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdAssets;
import cn.norvavio.pdf.ads.bridge.loader.AdLoadListener;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

import java.util.List;
import java.util.Stack;

public abstract class SequentialAdLoader<T extends AdAssets> {

    private boolean loaded;

    public void loadAds(Context context, List<T> adList, ImageLoader loader) {
        // This flag is reset on each call, so two runs on the same instance must not overlap,
        // because they would share it.
        loaded = false;
        Stack<T> stack = new Stack<>();
        stack.addAll(adList);
        loadNext(context, stack, loader);
    }

    /**
     * Advances through the stack by recursion from the loader callbacks. Null entries are skipped
     * without any hook, and an ad with an empty image URL fails with 60013 without reaching the
     * loader.
     */
    private void loadNext(final Context context, final Stack<T> stack, final ImageLoader loader) {
        if (stack.isEmpty()) {
            if (!loaded) {
                onAllAdsLoaded();
            }
            return;
        }
        final T ad = stack.pop();
        if (ad == null) {
            loadNext(context, stack, loader);
        } else {
            onAdStart(ad);
            if (TextUtils.isEmpty(ad.getImageUrl())) {
                // no image to preload
                onAdFailed(ad, 60013);
                loadNext(context, stack, loader);
            } else {
                loader.preloadImage(context, ad.getImageUrl(), new AdLoadListener() {
                    @Override
                    public void onLoaded() {
                        onAdLoaded(ad);
                        if (!loaded) {
                            loaded = true;
                            onFirstAdLoaded();
                        }
                        loadNext(context, stack, loader);
                    }

                    @Override
                    public void onFailed(String message) {
                        // A failed preload reports 60014 and moves on to the next ad; it never
                        // sets the loaded flag.
                        onAdFailed(ad, 60014);
                        loadNext(context, stack, loader);
                    }
                });
            }
        }
    }

    protected abstract void onAllAdsLoaded();

    protected abstract void onAdLoaded(T ad);

    protected abstract void onAdFailed(T ad, int errCode);

    protected abstract void onFirstAdLoaded();

    protected abstract void onAdStart(T ad);

}
