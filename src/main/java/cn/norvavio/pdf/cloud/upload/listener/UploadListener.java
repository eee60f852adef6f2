/*
 * Callbacks an upload reports for failure, progress percentage and success, each identified by a
 * string pair and an integer id.
 */
package cn.norvavio.pdf.cloud.upload.listener;

import cn.norvavio.pdf.cloud.model.StringPair;

//上传进度回调
public interface UploadListener {

    void onUploadFailed(StringPair stringPair, int id);

    void onUploadProgress(StringPair stringPair, int id, int progress);

    void onUploadSuccess(StringPair stringPair, int id);
}
