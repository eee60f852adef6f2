package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.norvavio.pdf.share.ui.widgets.view.listener.OnOutsidePhotoTapListener;

/**
 * ImageView for previewing a picture: the picture is fitted to the view and a single tap outside
 * it goes to the OnOutsidePhotoTapListener; other taps and long presses are normal clicks.
 */
public class PhotoView extends ImageView {

    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (outsidePhotoTapListener != null && !isOnPhoto(e.getX(), e.getY())) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                    return true;
                }
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    private boolean isOnPhoto(float x, float y) {
        if (getDrawable() == null) {
            return false;
        }
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
