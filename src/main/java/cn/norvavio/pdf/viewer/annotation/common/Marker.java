package cn.norvavio.pdf.viewer.annotation.common;

/**
 * 标记接口：标注模式的操作栈中保存的对象类型
 */
public interface Marker {
}
