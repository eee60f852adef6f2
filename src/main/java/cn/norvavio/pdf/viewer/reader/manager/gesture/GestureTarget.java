/*
 * Interface with no methods; GestureNodeFactory implements it.
 */
package cn.norvavio.pdf.viewer.reader.manager.gesture;

public interface GestureTarget {

}
