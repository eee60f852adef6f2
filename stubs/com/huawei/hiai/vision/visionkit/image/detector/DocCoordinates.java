package com.huawei.hiai.vision.visionkit.image.detector;

import android.graphics.Point;

/*
 * Stand-in for the Huawei HiAI vision SDK (only on Huawei devices, not served): the members the
 * picture module calls. The HiAI service never connects here and the engines give no result, so
 * the picture module uses its own scanner path.
 */
public class DocCoordinates {
    private final Point topLeft;
    private final Point topRight;
    private final Point bottomLeft;
    private final Point bottomRight;

    public DocCoordinates(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }
}
