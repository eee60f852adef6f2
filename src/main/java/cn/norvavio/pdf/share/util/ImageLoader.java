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

    /**
     * The RequestOptions argument is applied on top of the default load of the url into the view.
     */
    public static void loadImageWithOptions(Context context, String url, ImageView view, RequestOptions options) {
        Glide
                .e(context)
                .a(url)
                .a(options)
                .a(view);
    }

    public static RequestOptions getCenterCropOptions() {
        return new RequestOptions()
                .b()
                .a(DiskCacheStrategy.d);
    }

    public static RequestOptions getDataCacheOptions() {
        return new RequestOptions()
                .a(DiskCacheStrategy.d);
    }

    /**
     * Also applies the same call used in getCenterCropOptions, on top of the skip-memory and disk
     * cache settings.
     */
    public static RequestOptions getNoCacheOptions() {
        return new RequestOptions()
                .a(true)
                .b()
                .a(DiskCacheStrategy.a);
    }

    /**
     * Same as getNoCacheOptions but without that extra call.
     */
    public static RequestOptions getSkipMemoryOptions() {
        return new RequestOptions()
                .a(true)
                .a(DiskCacheStrategy.a);
    }

    /**
     * Requests a Bitmap with placeholder as the drawable shown while the load is pending.
     */
    public static void loadImagePlaceholder(Context context, String url, ImageView view, int placeholder) {
        RequestBuilder<Bitmap> builder = Glide
                .e(context)
                .b();
        builder.a(url);
        builder.a(placeholder).a(view);
    }

    /**
     * Loads the url as a Bitmap with no extra options.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        RequestBuilder<Bitmap> builder = Glide
                .e(context)
                .b();
        builder.a(url);
        builder.a(view);
    }

    /**
     * Loads from a local file instead of a url, with the given options.
     */
    public static void loadFile(Context context, File data, ImageView view, RequestOptions options) {
        Glide
                .e(context)
                .a(data)
                .a(options)
                .a(view);
    }

    /**
     * The resource id is boxed, so Glide treats it as a drawable resource and not as some other
     * numeric model.
     */
    public static void loadResource(Context context, @DrawableRes int id, ImageView view, RequestOptions options) {
        Glide
                .e(context)
                .a(Integer.valueOf(id))
                .a(options)
                .a(view);
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView view, RequestOptions options) {
        Glide
                .e(context)
                .d(drawable)
                .a(options)
                .a(view);
    }
}
