/*
 * Data-binding adapters that let layout attributes set an ImageView's image. imageResourceDrawable
 * and loadResources set a Drawable or a resource id directly, while loadLocalImage passes the
 * Drawable through ImageLoader with Glide request options.
 */
package cn.norvavio.pdf.share.ui.widgets.sharing.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.norvavio.pdf.share.util.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageBindingAdapters {

    @BindingAdapter("imageResourceDrawable")
    public static void bindImageDrawable(ImageView imageView, Drawable src) {
        imageView.setImageDrawable(src);
    }

    @BindingAdapter("loadLocalImage")
    public static void bindLocalImage(ImageView imageView, Drawable src) {
        // Glide request options: centre crop, no disk cache, no memory cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // With both caches skipped, each bind loads the drawable again instead of showing a cached
        // result from an earlier bind.
        ImageLoader.loadDrawable(imageView.getContext(), src, imageView, options);
    }

    @BindingAdapter("loadResources")
    public static void bindImageResource(ImageView imageView, int drawableRes) {
        // A resource id of 0 leaves the view with no drawable.
        imageView.setImageResource(drawableRes);
    }
}
