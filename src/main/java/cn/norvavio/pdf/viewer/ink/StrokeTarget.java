/*
 * Receives stroke points (x, y, width factor z), stroke ends and the base width.
 */
package cn.norvavio.pdf.viewer.ink;

public interface StrokeTarget
{
    void endStroke();

    void beginStroke(float x, float y, float z);

    void addPoint(float x, float y, float z);

    float getWidth();
}
