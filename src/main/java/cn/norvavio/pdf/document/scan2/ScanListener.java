package cn.norvavio.pdf.document.scan2;

/**
 * 扫描监听
 */
public interface ScanListener {
    /**
     * 开始扫描时的回调
     */
    void begin();

    /**
     * 扫描结束后的回调
     */
    void dispose();
}
