/*
 * Steps a brush exposes so a point list can be fed in: start a path, add points, mark finished.
 */
package cn.norvavio.pdf.viewer.sign.brush.model;

import android.graphics.Path;

/**
 * @description:路径构建者
 */
public interface PathBuilder {
    void addPoint(float x, float y, float z);
    void appendToPath(Path path, float oox, float ooy, float x, float y, float z);
    void setFinished(boolean finished);
}
