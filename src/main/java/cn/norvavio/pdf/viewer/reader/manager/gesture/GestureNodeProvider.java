/*
 * Supplies gesture nodes for ids the factory does not build itself.
 */
package cn.norvavio.pdf.viewer.reader.manager.gesture;

public interface GestureNodeProvider {
    GestureNode findNode(int nodeId);
}
