package cn.norvavio.pdf.picture.widgets;

import android.graphics.RectF;

/**
 * Maps between image pixels and view pixels for an image fitted (centred, aspect kept) into a
 * view.
 */
public class CoordinateMapper {
    private final RectF imageRect = new RectF();
    private float scale = 1f;

    public void setSizes(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        float left = (viewWidth - imageWidth * scale) / 2;
        float top = (viewHeight - imageHeight * scale) / 2;
        imageRect.set(left, top, left + imageWidth * scale, top + imageHeight * scale);
    }

    public RectF getImageRect() {
        return imageRect;
    }

    public float getScale() {
        return scale;
    }

    public float toViewX(float x) {
        return imageRect.left + x * scale;
    }

    public float toViewY(float y) {
        return imageRect.top + y * scale;
    }

    public float toImageX(float x) {
        return (x - imageRect.left) / scale;
    }

    public float toImageY(float y) {
        return (y - imageRect.top) / scale;
    }
}
