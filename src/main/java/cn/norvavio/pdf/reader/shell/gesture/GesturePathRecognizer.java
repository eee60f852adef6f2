/*
 * Sorts a finished finger stroke into underline, bookmark stroke or circle. It uses the stroke's
 * bounding box, its endpoints, and tangent angles sampled along its length. recognize loads the
 * path into a shared PathMeasure, and the helper detectors walk that same measure, so they only
 * give valid results right after recognize has set it up. The bounds computed along the way are
 * kept, so the caller can read the stroke's region after recognition.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

public class GesturePathRecognizer {

    /**
     * A size threshold of 30dp, scaled by density; at density 3 it is 90px.
     */
    private final float minLength;
    private RectF bounds;
    private PathMeasure pathMeasure;
    private float[] pointBuffer = new float[2], tangentBuffer = new float[2];

    GesturePathRecognizer(float density) {
        minLength = density * 30;
        pathMeasure = new PathMeasure();
        bounds = new RectF();
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Returns 1 for an underline, 2 for a bookmark stroke, 3 for a circle and -1 otherwise.
     */
    public int recognize(Path path) {
        if (null == path || path.isEmpty()) {
            return -1;
        }

        path.computeBounds(bounds, false);
        // Strokes narrower than a third of the threshold (10dp) are rejected, whatever their
        // height.
        if (bounds.width() < minLength / 3) {
            return -1;
        }

        pathMeasure.setPath(path, false);
        // An underline is a stroke lower than the threshold made of a single open contour. Its
        // bounds are then reset to a strip 10dp tall that ends at the stroke's bottom edge, and
        // that strip is the region handed to the caller.
        if (bounds.height() < minLength && !pathMeasure.isClosed() && !pathMeasure.nextContour()) {
            bounds.top = bounds.bottom - minLength / 3;
            return 1;
        }

        float len = pathMeasure.getLength();
        // The start and end points come from distance 0 and the full length of the first contour.
        pathMeasure.getPosTan(0, pointBuffer, tangentBuffer);
        PointF start = new PointF(pointBuffer[0], pointBuffer[1]);
        pathMeasure.getPosTan(len, pointBuffer, tangentBuffer);
        PointF end = new PointF(pointBuffer[0], pointBuffer[1]);
        double distanceSE = distance(start, end);
        // A bookmark candidate starts on the left edge but not at the bottom and ends exactly at
        // the top-right corner. Its endpoints must also lie further apart than the box is wide.
        if (distanceSE > bounds.width() && start.x == bounds.left && start.y != bounds.bottom &&
                end.x == bounds.right && end.y == bounds.top) {
            return detectBookmark(len);
        }

        // Endpoints closer than half the width suggest a loop. For example, a stroke 200 wide
        // whose ends are 80 apart is tested as a circle.
        if (distanceSE < bounds.width() / 2) {
            int ret = detectCircle(len);
            return ret != -1 ? ret : -1;
        }

        return -1;
    }

    private int detectBookmark(float len) {
        // 4 marks the first leg. It becomes 3 once a tangent with a negative angle is seen, which
        // on screen means the stroke is heading upward.
        int flag = 4;
        // Samples the path every 10px and rejects it as soon as one sample breaks the expected
        // direction.
        for (int i = 0; i < len; i += 10) {
            pathMeasure.getPosTan(i, pointBuffer, tangentBuffer);
            float x = pointBuffer[0];
            float y = pointBuffer[1];
            float tani = (float) Math
                    .toDegrees(Math.atan2(tangentBuffer[1], tangentBuffer[0]));
            if (flag == 4) {
                if (tani < 0) {
                    flag = 3;
                }
            }
            if (flag == 4 && y < bounds.bottom) {
                if (tani < 0.f) {
                    return -1;
                }
            } else if (flag == 3) {
                // On the second leg, a downward-heading sample right of centre rules out a
                // bookmark.
                if (x > bounds.centerX()) {
                    if (tani > 0.f) {
                        return -1;
                    }
                }
            }
        }

        return 2;
    }

    private int detectCircle(float len) {
        // Holds the previous two tangent angles, normalised to 0–360 degrees, to tell which way
        // the stroke is turning.
        float pretani = 0;
        float pointyx = 0;
        // Counts the turn reversals allowed; the third reversal rejects the circle.
        int loopCount = 3;

        int flag = -1;
        for (int i = 0; i < len; i += 10) {
            pathMeasure.getPosTan(i, pointBuffer, tangentBuffer);
            float tani = (float) Math
                    .toDegrees(Math.atan2(tangentBuffer[1], tangentBuffer[0]));
            tani = tani < 0 ? tani + 360f : tani;
            // The first samples (i below 30) are left out of the direction test but still feed the
            // angle history.
            if (i > 20) {
                // The turning direction is fixed at the first sample where the angle has changed:
                // falling angles mark a left turn, rising angles a right turn.
                if (flag == -1 && pretani != pointyx && tani != pretani) { // begin
                    if (tani < pretani || pretani < pointyx) {
                        flag = 1; // left
                    } else {
                        flag = 2; // right
                    }
                } else {
                    if (flag == 1) { // left
                        // Two successive angle steps that go against the fixed direction count as
                        // one reversal.
                        if (tani > pretani && pretani > pointyx) {
                            loopCount--;
                            if (loopCount <= 0) {
                                return -1; //not circle
                            }
                        }
                    } else {
                        if (tani < pretani && pretani < pointyx) {
                            loopCount--;
                            if (loopCount <= 0) {
                                return -1; //not circle
                            }
                        }
                    }
                }
            }
            pointyx = pretani;
            pretani = tani;
        }

        return 3;
    }

    //两点间距离
    private double distance(PointF a, PointF b) {
        // Euclidean distance; for (0,0) and (3,4) it is 5.
        return Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }
}
