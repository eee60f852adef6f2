/*
 * Draws its drawable clipped to a rounded rectangle, scaled to cover the view and centred, with an
 * optional stroked border on top. onDraw opens an offscreen layer, paints an opaque
 * rounded-rectangle mask, then draws the bitmap with SRC_IN so only pixels inside the mask remain,
 * and restores the layer before drawBorder strokes the outline. Radius, border colour and border
 * width come from XML attributes and can be changed through setters, which do not redraw, so
 * callers must invalidate themselves, as the save-picture adapter does.
 */
package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.norvavio.pdf.picture.R;

public class RoundImageView extends AppCompatImageView {
    private Matrix shaderMatrix;
    private Paint paint;
    private int radius;
    private int borderColor;
    private int borderWidth;
    /**
     * SRC_IN keeps the source bitmap only where the destination, here the rounded mask, already
     * has pixels.
     */
    private Xfermode xfermode;
    private Paint borderPaint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.round_image_view);

        // Missing attributes fall back to a 9 px radius, a fully transparent colour (0) and a
        // width of -1, either of which means no border is drawn.
        radius = arr.getDimensionPixelOffset(R.styleable.round_image_view_round_image_radius, 9);
        borderColor = arr.getColor(R.styleable.round_image_view_round_image_border_color, 0);
        borderWidth = arr.getDimensionPixelOffset(R.styleable.round_image_view_round_image_border_width, -1);
        arr.recycle();

        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void drawBorder(Canvas canvas) {

        // A fully transparent colour (0) would draw nothing visible, so it counts as "no border";
        // opaque white (-1 as an int) is drawn like any other colour.
        if (borderColor == 0 || borderWidth == -1) {
            return;
        }

        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        // The stroke follows the current clip bounds inset by 1 px per side; since a stroke is
        // centred on its path, half of its width lies outside the inset rectangle and wider
        // strokes lose part of that half to the clip.
        Rect rect = canvas.getClipBounds();
        // reset clears all earlier paint state, including the anti-alias flag given at
        // construction, so every property is set again after it.
        borderPaint.reset();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);

        RectF rectf = new RectF(rect.left + 1, rect.top + 1, rect.right - 1, rect.bottom - 1);

        canvas.drawRoundRect(rectf, radius, radius, borderPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }

        try {

            // The layer isolates mask and bitmap, so SRC_IN blends only against the mask and not
            // against what the parent already drew.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // The paint has no xfermode at this point, so the mask is drawn in the paint's default
            // opaque colour; the xfermode is added only for the bitmap and removed afterwards so
            // the next frame's mask draws normally.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
            paint.setXfermode(xfermode);

            updateShaderMatrix();
            Bitmap bm = toBitmap(getDrawable());
            if (bm != null) {
                canvas.drawBitmap(bm, shaderMatrix, paint);
            }
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        drawBorder(canvas);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;

    }

    /**
     * Centre-crop math: taking the larger ratio makes the image cover the whole view. Example: a
     * 200x100 view and a 100x100 drawable give scale max(2, 1) = 2, so the image becomes 200x200,
     * with dx = 0 and dy = (100 - 200) / 2 = -50, trimming 50 px from top and bottom.
     */
    private void updateShaderMatrix() {
        shaderMatrix.reset();
        if (getDrawable() == null) {
            return;
        }

        final float dx;
        final float dy;
        float scale;

        final int vwidth = getWidth();
        final int vheight = getHeight();

        // Before layout the size is zero and the matrix is left as identity.
        if (vwidth == 0 || vheight == 0) {
            return;
        }

        final Drawable drawable = getDrawable();
        final int dwidth = drawable.getIntrinsicWidth();
        final int dheight = drawable.getIntrinsicHeight();

        scale = Math.max((float) vwidth / (float) dwidth,
                (float) vheight / (float) dheight);
        dx = (vwidth - dwidth * scale) * 0.5f;
        dy = (vheight - dheight * scale) * 0.5f;

        shaderMatrix.postScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);

    }

    private Bitmap toBitmap(Drawable drawable) {
        // Bitmap drawables are used directly; any other drawable is rendered into a new ARGB_8888
        // bitmap on each call, falling back to the view size when it reports no intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
