/*
 * Fallback image loader kept as one shared instance: it never fetches any URL, shows only bundled
 * placeholder drawables, and reports every preload as failed.
 */
package cn.norvavio.pdf.ads.bridge.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.norvavio.pdf.ads.bridge.R;

public class DefaultImageLoader implements ImageLoader {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static DefaultImageLoader instance = new DefaultImageLoader();

    private DefaultImageLoader() {
    }

    public static DefaultImageLoader getInstance() {
        return instance;
    }

    @Override
    public void loadIcon(String imgUrl, ImageView imageView) {
        // imgUrl is ignored; the icon stays on the loading placeholder.
        imageView.setImageResource(R.drawable.ad_icon_view_loading);
    }

    @Override
    public void loadMedia(String imgUrl, ImageView imageView) {
        imageView.setImageResource(R.drawable.ad_media_view_loading);
    }

    @Override
    public void preloadImage(Context context, String url, AdLoadListener loadListener) {
        // Fails on the caller's thread, so onFailed arrives before preloadImage returns.
        loadListener.onFailed("not find ad resource loader preload image");
    }
}
