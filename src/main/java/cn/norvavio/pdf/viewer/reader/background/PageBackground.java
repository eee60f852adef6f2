/*
 * Paints the backdrop shown behind pages, optionally with centred "loading" text in the theme's
 * font colour. The backdrop is a repeating bitmap decoded from the theme's drawable id, or a solid
 * colour when there is none. updateBackInfo rebuilds both paints when a different theme object
 * arrives. release frees the bitmap and drops the context.
 */
package cn.norvavio.pdf.viewer.reader.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ServiceHolder;
import cn.norvavio.pdf.viewer.R;

public class PageBackground {
    /**
     * The 0.5 term is a rounding bias kept in the float result: at density 2, 15 dp becomes 30.5
     * px.
     */
    private static final float loadingTextSize = dpToPixel(15);

    private Paint bitmapPaint;
    private Paint textPaint;
    private Context context;
    private Bitmap backgroundBitmap;
    private ColorTheme backInfo;

    public PageBackground(Context context, ColorTheme backInfo) {
        this.context = context;
        this.backInfo = backInfo;
        initBitmapShader();
        initTextPaint();
    }

    private Bitmap loadBackgroundBitmap() {
        // Decodes only when no usable bitmap exists and the id is positive; an id of zero or below
        // means a solid colour.
        if ((backgroundBitmap == null || backgroundBitmap.isRecycled()) && backInfo.getBmpId() > 0) {
            backgroundBitmap = BitmapFactory.decodeResource(
                context.getResources(), backInfo.getBmpId());
        }
        return backgroundBitmap;
    }

    private void initBitmapShader() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        Bitmap shader = loadBackgroundBitmap();
        if (backInfo.getBmpId() > 0 && shader != null && !shader.isRecycled()) {
            bitmapPaint.setShader(new BitmapShader(shader,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            // Without a bitmap, a night theme fills with its own colour and any other theme uses
            // the default colour.
            bitmapPaint.setColor(
                (backInfo.isNightMode() ? backInfo : ColorTheme.DEFAULT).getBackColor());
        }
    }

    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        textPaint.setTextSize(loadingTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(backInfo.getFontColor());
    }

    public void updateBackInfo(ColorTheme backInfo) {
        // This is an identity comparison, so an equal but distinct theme object still triggers a
        // rebuild.
        if (this.backInfo == backInfo) {
            return;
        }

        this.backInfo = backInfo;

        if (backgroundBitmap != null) {
            // The recycled bitmap is not nulled; loadBackgroundBitmap sees isRecycled() and
            // decodes a fresh one.
            backgroundBitmap.recycle();
        }
        bitmapPaint.setShader(null);
        // Reset clears the old shader and colour so the new theme starts from scratch.
        bitmapPaint.reset();
        textPaint.reset();

        initBitmapShader();
        initTextPaint();
    }

    public void draw(Canvas canvas) {
        drawContent(canvas, true);
    }

    public void drawContent(Canvas canvas, boolean text) {
        canvas.drawPaint(bitmapPaint);
        if (text) {
            // Centred horizontally by the CENTER alignment; the y value is the text baseline, not
            // its middle.
            canvas.drawText(context.getString(R.string.public_loading),
                canvas.getWidth() / 2, canvas.getHeight() / 2, textPaint);
        }
    }

    protected static float dpToPixel(int dp) {
        return dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    public void release() {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
        // With the context gone, drawContent with text enabled can no longer run.
        context = null;
    }
}
