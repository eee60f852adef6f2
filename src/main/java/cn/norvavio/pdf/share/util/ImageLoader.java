/*
 * Thin wrappers over Glide that load a URL, file, drawable resource or Drawable into an ImageView,
 * plus factories for common RequestOptions. Each options method returns a new RequestOptions,
 * which callers pass to the load methods. The options differ in whether Glide caches the original
 * data on disk, whether it skips the memory cache, and whether it center-crops. Glide is bound to
 * the given Context, so the load follows that Context's lifecycle.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide常用的请求记录
 */


public class ImageLoader {

    public static void loadImageWithOptions(Context context, String url, ImageView view, RequestOptions options) {
        Glide
                .with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * DATA stores the original source data on disk rather than the transformed result, so
     * different crops of one image share a disk entry.
     */
    public static RequestOptions getCenterCropOptions() {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static RequestOptions getDataCacheOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static RequestOptions getNoCacheOptions() {
        // With memory cache skipped and disk strategy NONE, every load fetches the source again;
        // this variant also center-crops.
        return new RequestOptions()
                .skipMemoryCache(true)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static RequestOptions getSkipMemoryOptions() {
        // Same as getNoCacheOptions but without center-crop.
        return new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static void loadImagePlaceholder(Context context, String url, ImageView view, int placeholder) {
        RequestBuilder<Bitmap> builder = Glide
                .with(context)
                .asBitmap();
        builder.load(url);
        // The placeholder is a drawable resource id shown until the bitmap is ready.
        builder.placeholder(placeholder).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        RequestBuilder<Bitmap> builder = Glide
                .with(context)
                .asBitmap();
        builder.load(url);
        builder.into(view);
    }

    public static void loadFile(Context context, File data, ImageView view, RequestOptions options) {
        Glide
                .with(context)
                .load(data)
                .apply(options)
                .into(view);
    }

    public static void loadResource(Context context, @DrawableRes int id, ImageView view, RequestOptions options) {
        Glide
                .with(context)
                .load(Integer.valueOf(id))
                .apply(options)
                .into(view);
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView view, RequestOptions options) {
        Glide
                .with(context)
                .load(drawable)
                .apply(options)
                .into(view);
    }
}
