/*
 * Upload callback contract extended with one no-argument action hook.
 */
package cn.norvavio.pdf.document.action;

import cn.norvavio.pdf.cloud.cache.listener.UploadCallback;

public interface ActionCallback extends UploadCallback {
    /**
     * 执行动作
     */
    void onAction();
}
