package app.model.download;

/**
 * Callbacks a model download reports through, keyed by model name.
 */
public interface DownloadListener {

  void onStart(String name);

  void onSuccess(String name);

  void onError(String name, DownloadState type);

  void onCancel();
}
