package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.picture.data.CropData;
import cn.norvavio.pdf.picture.data.CropPoint;
import cn.norvavio.pdf.picture.imageproc.CropTouchHandler;
import cn.norvavio.pdf.picture.widgets.CoordinateMapper;
import cn.norvavio.pdf.share.util.DisplayUtils;

/**
 * Shows a CropData's preview bitmap fitted into the view with its four corners as a quadrangle;
 * the corners and edge centres are dragged through CropTouchHandler.
 */
public class ImageCropView extends View {
    public interface CropStateListener {
        void onSelectChanged(boolean selected);

        void onTouchFinished();
    }

    public interface CropListener {
        void onPointTouched(CropPoint point, MotionEvent event);
    }

    private final CoordinateMapper coordinateMapper = new CoordinateMapper();
    private final CropTouchHandler touchHandler;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final float handleRadius;
    private CropData cropData;
    private boolean cropEnabled = true;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = DisplayUtils.dipToPx(context, 8);
        touchHandler = new CropTouchHandler(this, DisplayUtils.dipToPx(context, 30));
        linePaint.setColor(Color.rgb(0x2f, 0x80, 0xed));
        linePaint.setStrokeWidth(DisplayUtils.dipToPx(context, 2));
    }

    public CoordinateMapper getCoordinateMapper() {
        return coordinateMapper;
    }

    public CropData getCropData() {
        return cropData;
    }

    public void setData(CropData data) {
        cropData = data;
        updateMapper();
        invalidate();
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setTouchListener(CropStateListener listener) {
        touchHandler.setStateListener(listener);
    }

    public void setOnFingerMoveListener(CropListener listener) {
        touchHandler.setCropListener(listener);
    }

    private void updateMapper() {
        Bitmap bitmap = cropData == null ? null : cropData.getPreviewBitmap();
        if (bitmap != null) {
            coordinateMapper.setSizes(getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMapper();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = cropData == null ? null : cropData.getPreviewBitmap();
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, coordinateMapper.getImageRect(), bitmapPaint);
        if (!cropEnabled) {
            return;
        }
        CropPoint[] ring = {cropData.getpLT(), cropData.getpRT(), cropData.getpRB(), cropData.getpLB()};
        path.reset();
        for (int i = 0; i < ring.length; i++) {
            float x = coordinateMapper.toViewX(ring[i].getX());
            float y = coordinateMapper.toViewY(ring[i].getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (CropPoint p : new CropPoint[]{cropData.getpLT(), cropData.getpRT(), cropData.getpRB(), cropData.getpLB(),
                cropData.getpTC(), cropData.getpBC(), cropData.getpLC(), cropData.getpRC()}) {
            canvas.drawCircle(coordinateMapper.toViewX(p.getX()), coordinateMapper.toViewY(p.getY()), handleRadius, linePaint);
        }
        touchHandler.drawMagnifier(canvas, bitmap, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || cropData == null || cropData.getPreviewBitmap() == null) {
            return super.onTouchEvent(event);
        }
        return touchHandler.onTouchEvent(event);
    }
}
