/*
 * Holds shared annotation drawing constants: a raw stroke width table, stroke and handle sizes
 * scaled by the screen dp unit, and a debug switch.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.share.ScreenInfo;

public class AnnotationConfig {

    public static final float[] STROKE_WIDTHS = new float[]{2f, 6f, 9f, 14f};

    public static final float MIN_STROKE_WIDTH = 1f * ScreenInfo.getDpUnit();

    public static final float MEDIUM_STROKE_WIDTH = 5f * ScreenInfo.getDpUnit();

    public static final float LARGE_STROKE_WIDTH = 6f * ScreenInfo.getDpUnit();

    public static final float HANDLE_RADIUS = 6f * ScreenInfo.getDpUnit();

    public static final boolean DEBUG_ENABLED = false;

}
