/*
 * Contract for building a mode's result and reading the last one.
 */
package cn.norvavio.pdf.viewer.annotation.common;

public interface Producer<T> {
    /**
     * 生成当前模式的处理结果
     */
    T produce();

    /**
     * 获取当前模式的处理结果
     */
    T peekResult();
}
