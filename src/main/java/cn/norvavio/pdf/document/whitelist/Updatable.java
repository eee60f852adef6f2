/*
 * Declares a single update() callback with no arguments and no result.
 */
package cn.norvavio.pdf.document.whitelist;

/**
 * 可更新的接口
 *
 */
public interface Updatable {

    void update();

}
