/*
 * Returns a rectangle's four corners as x,y pairs: top-left, top-right, bottom-left, bottom-right.
 */
package cn.norvavio.pdf.picture.imageproc;

public class CornerPoints {
    public static float[] getRectCorners(float width, float height) {
        return new float[]{0.0f, 0.0f, width - 1.0f, 0.0f, 0.0f, height - 1.0f, width - 1.0f, height - 1.0f};
    }
}
