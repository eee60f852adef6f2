/*
 * Keeps only the scale from its constructor arguments; the others are discarded.
 */
package cn.norvavio.pdf.share.throttle;

public class LayoutParams {
    public float scaleFactor;

    public LayoutParams(int w, int h, float scale, int gravity, float x, float y, float alpha) {
        this.scaleFactor = scale;
    }
}
