/*
 * Callbacks through which SaveProgressAnimator reports a save's start, its 0-to-98 progress,
 * success, failure or cancellation.
 */
package cn.norvavio.pdf.viewer.save.progress;

public interface SaveProgressListener {
    void onStart();
    void onSaved(String path);
    void onSaveFailed(int code);
    void onSavedAndOpen(String path);
    void onCancelled();

    /**
     * 保存进度更新
     */
    void onProgress(int progress);
}
