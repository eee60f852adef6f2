/*
 * Drawable that fills its canvas with a two-colour checkerboard. At construction, createTile
 * paints one 2x2 block of square cells into a bitmap and installs it as a repeating BitmapShader
 * on the field paint. draw is then a single drawPaint call, and setAlpha and setColorFilter act on
 * that same paint. Size and colours come from CheckerboardBuilder, whose defaults the no-argument
 * constructor also uses.
 */
package cn.norvavio.pdf.share.ui.widgets.colorpickerview.sliders;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Edge length in pixels of one square; it must be positive, since Bitmap.createBitmap rejects
     * a zero or negative width.
     */
    private int size;
    private int color1;
    private int color2;

    public CheckerboardDrawable(CheckerboardBuilder builder) {
        size = builder.size;
        color1 = builder.color1;
        color2 = builder.color2;
        createTile();
    }

    @SuppressWarnings("unused")
    public CheckerboardDrawable() {
        CheckerboardBuilder builder = new CheckerboardBuilder();

        this.size = builder.size;
        this.color1 = builder.color1;
        this.color2 = builder.color2;
        createTile();
    }

    private void createTile() {
        // The tile is twice the size on each side: size 25 gives a 50x50 bitmap holding four 25x25
        // squares.
        Bitmap result = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, size, size);
        // A local paint used only to build the tile; the field paint carries the shader used in
        // draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color1);
        // drawTile offsets the same rect cumulatively, so each offset is relative to the previous
        // square: (0,0) and then (size,size) in color1, then (0,size) and (size,0) in color2,
        // giving diagonal pairs.
        drawTile(canvas, rect, paint, 0, 0);
        drawTile(canvas, rect, paint, size, size);
        paint.setColor(color2);
        drawTile(canvas, rect, paint, -size, 0);
        drawTile(canvas, rect, paint, size, -size);
        this.paint.setShader(new BitmapShader(result, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint covers the whole canvas clip rather than getBounds, and the pattern is
        // anchored at the canvas origin.
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE only when the alpha set through setAlpha and both colors are fully opaque.
        return paint.getAlpha() == 255
                && Color.alpha(color1) == 255 && Color.alpha(color2) == 255
                ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    private void drawTile(Canvas canvas, Rect rect, Paint paint, int left, int top) {
        // Mutates rect in place; createTile depends on these offsets accumulating.
        rect.offset(left, top);
        canvas.drawRect(rect, paint);
    }

    /**
     * 棋盘格构造器
     */
    public static class CheckerboardBuilder {

        /**
         * Default square size in pixels; each setter returns the builder so calls can be chained
         * before build.
         */
        private int size = 25;

        private int color1 = Color.WHITE;

        private int color2 = 0xFFCBCBCB;

        public CheckerboardBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public int getSize() {
            return size;
        }

        public CheckerboardBuilder setColor1(int color) {
            this.color1 = color;
            return this;
        }

        public int getColor1() {
            return color1;
        }

        public CheckerboardBuilder setColor2(int color) {
            this.color2 = color;
            return this;
        }

        public int getColor2() {
            return color2;
        }

        public CheckerboardDrawable build() {
            return new CheckerboardDrawable(this);
        }
    }
}
