/*
 * Chooses the raw width factor. It comes from speed through a reversed 300..2000 curve, so faster
 * strokes are thinner, unless Build.MODEL equals one excluded name; then pressure over 0.1..0.8 is
 * used. Both curves are created on first use.
 */
package cn.norvavio.pdf.viewer.ink;

import android.os.Build;

public class StrokeSpeedModel
{
    private PressureCurve speedCurve;
    private PressureCurve pressureCurve;
    private boolean speedEnabled;

    public StrokeSpeedModel()
    {
        String strModel = Build.MODEL;
        this.speedEnabled = (!strModel.equals("EBEN T9"));
    }

    private float speedWidth(float speed)
    {
        if (this.speedCurve == null) {
            this.speedCurve = new EaseCurve(300.0F, 2000.0F, true);
        }
        return this.speedCurve.apply(speed);
    }

    public float widthFor(float pressure, float size, float speed)
    {
        if (this.isSpeedEnabled()) {
            return speedWidth(speed);
        }
        return pressureWidth(pressure);
    }

    private float pressureWidth(float pressure)
    {
        if (this.pressureCurve == null) {
            this.pressureCurve = new EaseCurve(0.1F, 0.8F, false);
        }
        return this.pressureCurve.apply(pressure);
    }

    public boolean isSpeedEnabled()
    {
        return this.speedEnabled;
    }

}
