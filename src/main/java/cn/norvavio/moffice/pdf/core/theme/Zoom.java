/*
 * Immutable scale value, with a factory that turns mode codes into preset scales: 1 gives 0.25, 2
 * gives 0.5, 4 gives 0.75, and any other code falls back to 0.25.
 */
package cn.norvavio.moffice.pdf.core.theme;

public class Zoom {
    private float scale;

    public Zoom(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }

    public static class ZoomFactory {
        private int mode;

        public ZoomFactory(int mode) {
            this.mode = mode;
        }

        public Zoom createZoom() {
            switch (this.mode) {
                case 1:
                    return new Zoom(0.25f);
                case 2:
                    return new Zoom(0.5f);
                case 4:
                    return new Zoom(0.75f);
                default:
                    return new Zoom(0.25f);
            }
        }
    }
}
