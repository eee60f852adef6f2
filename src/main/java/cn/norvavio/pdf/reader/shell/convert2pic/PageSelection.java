package cn.norvavio.pdf.reader.shell.convert2pic;

import java.util.List;

/**
 * PageIndex选择合集
 *
 * @param <T> 数据项
 * @param <B> 数据集合
 */
public interface PageSelection<T, B extends List<T>> {
}
