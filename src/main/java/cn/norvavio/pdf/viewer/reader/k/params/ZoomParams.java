/*
 * Parameters for a zoom: a scale with x and y offsets, plus a mode. The scale and offsets are set
 * together through setTransform, and instances are built only through ZoomParamsBuilder.
 */
package cn.norvavio.pdf.viewer.reader.k.params;

public class ZoomParams extends BaseParams {
    /**
     * Defaults are scale 1 and mode 1, so a builder that never calls setTransform yields an
     * unscaled request at zero offsets.
     */
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private int mode = 1;

    /**
     * Private, so instances come only from ZoomParamsBuilder.create(), which as a nested class may
     * call it.
     */
    private ZoomParams() {
    }

    public static ZoomParamsBuilder builder() {
        return new ZoomParamsBuilder();
    }

    public int getMode() {
        return mode;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The only setter for these three fields, so scale and offsets are always replaced together.
     */
    public void setTransform(float scale, float offsetX, float offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public static class ZoomParamsBuilder extends ParamsBuilder<ZoomParams> {

        public ZoomParamsBuilder setTransform(float scale, float offsetX, float offsetY) {
            params.setTransform(scale, offsetX, offsetY);
            return this;
        }

        public ZoomParamsBuilder setMode(int mode) {
            params.setMode(mode);
            return this;
        }

        @Override
        protected ZoomParams create() {
            return new ZoomParams();
        }
    }
}
