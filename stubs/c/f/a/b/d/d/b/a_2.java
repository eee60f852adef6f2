package c.f.a.b.d.d.b;

import android.graphics.Point;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** Document corners: a() left-bottom, b() right-bottom, c() left-top, d() right-top. */
public class a_2 {
    private final Point leftTop;
    private final Point rightTop;
    private final Point leftBottom;
    private final Point rightBottom;

    public a_2(Point leftTop, Point rightTop, Point leftBottom, Point rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    public Point a() {
        return leftBottom;
    }

    public Point b() {
        return rightBottom;
    }

    public Point c() {
        return leftTop;
    }

    public Point d() {
        return rightTop;
    }
}
