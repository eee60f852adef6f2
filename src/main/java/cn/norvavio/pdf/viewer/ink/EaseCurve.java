/*
 * Maps an input to a width factor by normalising it over minValue..maxValue, optionally flipping
 * it, then squaring it with a floor of 0.01.
 */
package cn.norvavio.pdf.viewer.ink;

public class EaseCurve
        implements PressureCurve
{
    private float minValue;
    private float maxValue;
    private boolean reversed;

    public EaseCurve(float minValue, float maxValue, boolean reversed)
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.reversed = reversed;
    }

    @Override
    public float apply(float value)
    {
        float t = (value - this.minValue) / (this.maxValue - this.minValue);

        if (this.reversed) {
            t = 1.0F - t;
        }
        // A t above 1 returns its square root instead: with 300..2000 reversed, speed 100 gives t
        // ≈ 1.118 and about 1.057, while 1150 gives t = 0.5 and 0.25.
        if (t > 1.0F) {
            return (float) Math.sqrt(t);
        }
        if (t < 0.1F) {
            t = 0.1F;
        }
        return t * t;
    }
}
