package cn.norvavio.pdf.share.image.decode;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The size to decode an image at for a view: its laid-out size, else its layout params, else its
 * max size, else the screen's.
 */
public final class ImageMeasure {

    private ImageMeasure() {
    }

    public static int measureWidth(ImageView view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (width <= 0) {
            width = view.getMaxWidth();
        }
        if (width <= 0 || width == Integer.MAX_VALUE) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
        }
        return width;
    }

    public static int measureHeight(ImageView view) {
        if (view == null) {
            return 0;
        }
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = view.getMaxHeight();
        }
        if (height <= 0 || height == Integer.MAX_VALUE) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            height = metrics.heightPixels;
        }
        return height;
    }
}
