package cn.norvavio.pdf.cloud.upload.progress;

import cn.norvavio.pdf.cloud.model.StringPair;

//上传进度回调
public interface UploadListener {

    /**
     * Every callback carries the task id, so one listener can tell its tasks apart.
     */
    void onStart(StringPair stringPair, int id);

    void onProgress(StringPair stringPair, int id, int progress);

    void onComplete(StringPair stringPair, int id);
}
