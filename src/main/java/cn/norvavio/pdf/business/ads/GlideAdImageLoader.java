/*
 * Loads ad images with Glide. loadMedia and loadIcon bind a URL straight into an ImageView and
 * differ only in the placeholder drawable shown while loading. preloadImage fetches a URL without
 * a view and reports the outcome to an AdLoadListener.
 */
package cn.norvavio.pdf.business.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.norvavio.pdf.ads.bridge.R;
import cn.norvavio.pdf.ads.bridge.loader.AdLoadListener;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideAdImageLoader implements ImageLoader {

    @Override
    public void loadMedia(String url, ImageView target) {
        Glide.with(target.getContext())
                .load(url)
                .placeholder(R.drawable.ad_media_view_loading)
                .into(target);

    }

    @Override
    public void loadIcon(String url, ImageView target) {
        Glide.with(target.getContext())
                .load(url)
                .placeholder(R.drawable.ad_icon_view_loading)
                .into(target);
    }

    /**
     * The listener must be non-null, because both callbacks call it without a check.
     */
    @Override
    public void preloadImage(Context context, String url, final AdLoadListener listener) {
        RequestBuilder<Drawable> load = Glide.with(context).load(url);
        load.listener(new RequestListener<Drawable>() {
            // Returning false lets Glide carry on with its default failure handling.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onFailed(e.getMessage());
                return false;
            }

            // Returning false leaves the resource to be delivered as usual.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoaded();
                return false;
            }
        });
        // preload starts the request with no view attached, so the image only goes into Glide's
        // cache.
        load.preload();
    }
}
