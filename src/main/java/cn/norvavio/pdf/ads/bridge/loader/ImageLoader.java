/*
 * Image-loading contract for ad icons and media, plus a preload that reports its result through
 * AdLoadListener.
 */
package cn.norvavio.pdf.ads.bridge.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadIcon(String imgUrl, ImageView imageView);

    void loadMedia(String imgUrl, ImageView imageView);

    void preloadImage(Context context, String url, AdLoadListener loadListener);
}
