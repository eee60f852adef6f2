/*
 * Holds mutable drawing settings (colour, width, fill, sharp font, mode, weight and layer), set
 * either through constructors that fill a subset or through Builder. The constructors leave unset
 * numbers at Java defaults (mode, weight and layer 0), while Builder gives weight and layer -1;
 * width starts at 30 either way.
 */
package cn.norvavio.pdf.viewer.annotation.model;

import base.util.debug.assertion.Assert;

public class DrawOptions {

    public int color;
    public int width = 30;
    public boolean filled;//filled color or not
    public boolean sharpFont;
    public int mode;
    public float weight;
    public int layer;

    public DrawOptions() {

    }

    public DrawOptions(int color, int mode) {
        // With two int arguments this delegates to the mode overload, with sharp font off.
        this(color, mode, false);
    }

    public DrawOptions(int color, boolean filled) {
        // Delegates to the fill overload with sharp font off.
        this(color, filled, false);
    }


    public DrawOptions(int color, int mode, boolean sharp) {
        this.color = color;
        this.mode = mode;
        this.sharpFont = sharp;
    }

    public DrawOptions(int color, float weight, boolean sharp) {
        this.color = color;
        this.weight = weight;
        this.sharpFont = sharp;
    }

    public DrawOptions(int color, boolean filled, boolean sharp) {
        this.color = color;
        this.filled = filled;
        this.sharpFont = sharp;
    }

    public static class Builder {
        private int color = -1;
        private boolean colorSet = false;
        private int width = 30;
        private int mode = 0;
        private float weight = -1;
        private boolean filled = false;
        private boolean sharpFont = false;
        private int layer = -1;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            this.colorSet = true;
            return this;
        }


        public DrawOptions build() {
            // colorSet records whether setColor was called, so build() asserts that it was.
            Assert.assertTrue(colorSet);
            // Builder has setters only for width and colour, so mode, weight, filled, sharpFont
            // and layer always take the defaults declared above.
            DrawOptions options = new DrawOptions();
            options.color = color;
            options.width = width;
            options.mode = mode;
            options.weight = weight;
            options.filled = filled;
            options.sharpFont = sharpFont;
            options.layer = layer;
            return options;
        }

    }
}
