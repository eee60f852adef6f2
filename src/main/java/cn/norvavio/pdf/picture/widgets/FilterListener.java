package cn.norvavio.pdf.picture.widgets;

/**
 * Marks a model whose picture list can be edited (PreviewModel); callers use no member of it.
 */
public interface FilterListener {
}
