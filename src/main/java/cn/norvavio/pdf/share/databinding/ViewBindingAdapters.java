/*
 * Static data binding adapters reached through layout attributes: selection tinting, enabled-state
 * dimming, wrapped click listeners and uncached image loading. Each adapter acts only on the view
 * it receives and keeps no state.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.ImageLoader;

public class ViewBindingAdapters {
    /**
     * All three attributes are required. For example, selected false with colors 0xFF0000FF and
     * 0xFF999999 tints the text and drawables 0xFF999999. Views that are neither a TextView nor an
     * ImageView only get their selected state.
     */
    @BindingAdapter({"selected", "selected_color", "unselected_color"})
    public static void setSelectedTint(View view, boolean selected, int selectedColor, int unselectedColor) {
        view.setSelected(selected);
        if (!selected) {
            selectedColor = unselectedColor;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(selectedColor);
            // getCompoundDrawables returns the left, top, right and bottom drawables, with null
            // for unset sides, hence the null check.
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @BindingAdapter({"android:enable"})
    public static void setEnabledState(View view, boolean enabled) {
        // Disabled views are drawn at half opacity and enabled views at full opacity.
        view.setAlpha(enabled ? 1.0f : 0.5f);
        view.setEnabled(enabled);
    }

    @BindingAdapter({"android:onClick"})
    public static void setOnClick(View view, final View.OnClickListener onClickListener) {
        // A wrapper is installed even when the bound listener is null; in that case it ignores the
        // click.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View clickedView) {
                View.OnClickListener listener = onClickListener;
                if (listener != null) {
                    listener.onClick(clickedView);
                }
            }
        });
    }

    @BindingAdapter({"crop_gif"})
    public static void setCropGif(View view, int resId) {
        if (view instanceof ImageView) {
            // Disk and memory caches are both skipped, so each bind loads the resource anew,
            // center-cropped.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop();
            ImageLoader.loadResource(view.getContext(), resId, (ImageView) view, options);
        }
    }
}
