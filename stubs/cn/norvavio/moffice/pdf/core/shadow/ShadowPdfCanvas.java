package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNativeCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Canvas shadow for the engine stand-in under Robolectric's legacy graphics (the only graphics on
 * Arm): drawBitmap(Bitmap, Matrix, Paint) with a translating matrix copies the pixels into the
 * canvas's bitmap, inside the last clipRect, as the engine's render paths composite pages.
 * drawBitmap(int[] ...) and drawBitmap(Bitmap, left, top, Paint) copy likewise. Each is placed by
 * the canvas's translation (kept across save and restore), which the legacy canvas leaves out.
 * Everything else is ShadowLegacyCanvas; under native graphics Robolectric's native canvas is used.
 */
@Implements(value = Canvas.class, shadowPicker = ShadowPdfCanvas.Picker.class)
public class ShadowPdfCanvas extends ShadowLegacyCanvas {
    /** This shadow under legacy graphics; Robolectric's own canvas under native graphics. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowPdfCanvas.class, ShadowNativeCanvas.class);
        }
    }

    private RectF clip;
    private float tx;
    private float ty;
    /** The translation each save kept, by the save count it returned. */
    private final Map<Integer, float[]> saved = new HashMap<>();

    @Override
    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        clip = null;
        tx = ty = 0;
        saved.clear();
    }

    @Implementation
    protected boolean clipRect(RectF rect) {
        return clipRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Implementation
    protected boolean clipRect(Rect rect) {
        return clipRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Implementation
    protected boolean clipRect(float left, float top, float right, float bottom) {
        clip = new RectF(left + tx, top + ty, right + tx, bottom + ty);
        return right > left && bottom > top;
    }

    @Override
    @Implementation
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        tx += dx;
        ty += dy;
    }

    @Override
    @Implementation
    protected int save() {
        int count = super.save();
        saved.put(count, new float[]{tx, ty});
        return count;
    }

    @Override
    @Implementation
    protected void restoreToCount(int saveCount) {
        super.restoreToCount(saveCount);
        clip = null;
        float[] t = saved.getOrDefault(saveCount, new float[]{tx, ty});
        tx = t[0];
        ty = t[1];
    }

    @Override
    @Implementation
    protected void restore() {
        super.restore();
        restoreToCount(getSaveCount());
    }

    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(left, top);
        drawBitmap(bitmap, matrix, paint);
    }

    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        super.drawBitmap(bitmap, matrix, paint);
        Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
        float[] m = new float[9];
        if (matrix != null) {
            matrix.getValues(m);
        } else {
            m[0] = m[4] = m[8] = 1;
        }
        if (target == null || target == bitmap || m[0] != 1 || m[4] != 1 || m[1] != 0 || m[3] != 0) {
            return;
        }
        int dx = Math.round(m[2] + tx);
        int dy = Math.round(m[5] + ty);
        Rect area = visible(target, dx, dy, bitmap.getWidth(), bitmap.getHeight());
        if (area == null) {
            return;
        }
        int[] src = new int[area.width() * area.height()];
        bitmap.getPixels(src, 0, area.width(), area.left - dx, area.top - dy, area.width(), area.height());
        composite(target, src, area);
    }

    /** drawBitmap(int[] ...), as the reflow render composites its pixels: copied inside the last clipRect. */
    @Implementation
    protected void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height,
                              boolean hasAlpha, Paint paint) {
        Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
        if (target == null) {
            return;
        }
        int dx = Math.round(x + tx);
        int dy = Math.round(y + ty);
        Rect area = visible(target, dx, dy, width, height);
        if (area == null) {
            return;
        }
        int w = area.width();
        int[] src = new int[w * area.height()];
        for (int row = 0; row < area.height(); row++) {
            System.arraycopy(colors, offset + (area.top - dy + row) * stride + (area.left - dx), src, row * w, w);
        }
        composite(target, src, area);
    }

    /** The part of a width by height picture at dx, dy that falls inside the target and the last clipRect; null if none. */
    private Rect visible(Bitmap target, int dx, int dy, int width, int height) {
        int x0 = Math.max(0, dx);
        int y0 = Math.max(0, dy);
        int x1 = Math.min(target.getWidth(), dx + width);
        int y1 = Math.min(target.getHeight(), dy + height);
        if (clip != null) {
            x0 = Math.max(x0, (int) Math.floor(clip.left));
            y0 = Math.max(y0, (int) Math.floor(clip.top));
            x1 = Math.min(x1, (int) Math.ceil(clip.right));
            y1 = Math.min(y1, (int) Math.ceil(clip.bottom));
        }
        return x1 <= x0 || y1 <= y0 ? null : new Rect(x0, y0, x1, y1);
    }

    /** Draws src over the target, in the area; a target recycled meanwhile takes nothing. */
    private static void composite(Bitmap target, int[] src, Rect area) {
        int x0 = area.left;
        int y0 = area.top;
        int w = area.width();
        int h = area.height();
        int[] dst = new int[w * h];
        try {
            target.getPixels(dst, 0, w, x0, y0, w, h);
            for (int i = 0; i < src.length; i++) {
                int a = src[i] >>> 24;
                if (a == 255) {
                    dst[i] = src[i];
                } else if (a != 0) {
                    int d = dst[i];
                    int da = d >>> 24;
                    int oa = a + da * (255 - a) / 255;
                    int r = (((src[i] >> 16) & 0xFF) * a + ((d >> 16) & 0xFF) * (255 - a)) / 255;
                    int g = (((src[i] >> 8) & 0xFF) * a + ((d >> 8) & 0xFF) * (255 - a)) / 255;
                    int b = ((src[i] & 0xFF) * a + (d & 0xFF) * (255 - a)) / 255;
                    dst[i] = (oa << 24) | (r << 16) | (g << 8) | b;
                }
            }
            target.setPixels(dst, 0, w, x0, y0, w, h);
        } catch (IllegalStateException e) {
            // The target was recycled meanwhile, on another thread: a real canvas keeps the pixels
            // it draws into, so the draw goes on unseen instead of failing.
            if (!target.isRecycled()) {
                throw e;
            }
        }
    }
}
