/*
 * Maps a raw pressure or speed reading to a width factor.
 */
package cn.norvavio.pdf.viewer.ink;

public interface PressureCurve
{
    float apply(float pressure);
}
