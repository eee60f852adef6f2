/*
 * Steps a zoom level by 1.5 between limits and turns it into a ratio, zoomBase divided by the
 * level; for example, density 3 gives zoomBase about 50, so level 10 gives 5, and one step out, to
 * 8.5, gives about 5.88.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.content.Context;

import cn.norvavio.pdf.share.util.DisplayUtils;

public class ZoomHelper {
    /**
     * Set only by computeZoomRatio; until then stepZoom returns 0.
     */
    static float zoomBase;
    public static float zoomLevel = 10;

    public static void setZoomLevel(float target) {
        zoomLevel = target;
    }

    public static boolean canZoomIn() {
        return zoomLevel < 14.5f;
    }

    public static float computeZoomRatio(Context context) {
        float zoomRatio = 0;
        if (context != null) {
            zoomBase = DisplayUtils.getDensity(context) * 16.666666f;
            zoomRatio = zoomBase / zoomLevel;
        }
        return zoomRatio;
    }

    public static boolean canZoomOut() {
        return zoomLevel > 5.5f;
    }

    public static float stepZoom(boolean zoomOut) {
        if (zoomOut && canZoomOut()) {
            zoomLevel -= 1.5f;
            return zoomBase / zoomLevel;
        } else if (!zoomOut && canZoomIn()) {
            zoomLevel += 1.5f;
            return zoomBase / zoomLevel;
        }
        return -1.0f;
    }
}
