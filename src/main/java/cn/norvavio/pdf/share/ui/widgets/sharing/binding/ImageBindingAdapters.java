package cn.norvavio.pdf.share.ui.widgets.sharing.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.norvavio.pdf.share.util.ImageLoader;

import com.bumptech.glide.load.o.j;
import com.bumptech.glide.q.f_2;

public class ImageBindingAdapters {

    @BindingAdapter("imageResourceDrawable")
    public static void bindImageDrawable(ImageView imageView, Drawable src) {
        imageView.setImageDrawable(src);
    }

    @BindingAdapter("loadLocalImage")
    public static void bindLocalImage(ImageView imageView, Drawable src) {
        // Glide request options are chained here, with j.a passed as the disk cache strategy
        // argument.
        f_2 options = new f_2()
                .b()
                .a(j.a)
                .a(true);
        ImageLoader.loadDrawable(imageView.getContext(), src, imageView, options);
    }

    @BindingAdapter("loadResources")
    public static void bindImageResource(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
