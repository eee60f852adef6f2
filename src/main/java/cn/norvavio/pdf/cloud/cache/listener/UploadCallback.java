/*
 * Events from ShareUploadTask's main-thread handler; onStart precedes onSuccess and onError there.
 */
package cn.norvavio.pdf.cloud.cache.listener;

import cn.norvavio.pdf.cloud.model.Shareable;

public interface UploadCallback {
    void onStart();
    void onSuccess(Shareable details);
    void onError(String message);
    void onProgress();
}
