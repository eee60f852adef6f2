/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package cn.norvavio.pdf.viewer.link;

public interface ViewerListener {
}
