/*
 * Empty marker interface; StrokeProcessor implements it.
 */
package cn.norvavio.pdf.viewer.ink;

public interface StrokeListener
{

}
