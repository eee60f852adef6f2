/*
 * Declares no methods; ReaderRectManager implements it and types a listener list by it.
 */
package cn.norvavio.pdf.viewer.reader;

public interface RenderListener{
}
