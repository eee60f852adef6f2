/*
 * Lifecycle contract for a tips task: load, cancel and restart.
 */
package cn.norvavio.pdf.document.hint;

public interface TipsTask {

    /**
     * 取消或关闭
     */
    void cancel();

    /**
     * 重新开启
     */
    void restart();

    /**
     * 加载文件
     */
    void load();
}
