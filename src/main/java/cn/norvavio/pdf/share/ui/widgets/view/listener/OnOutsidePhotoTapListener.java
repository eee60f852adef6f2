package cn.norvavio.pdf.share.ui.widgets.view.listener;

import android.widget.ImageView;

/**
 * Told when a tap on a PhotoView lands outside the drawn photo.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
