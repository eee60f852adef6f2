package cn.norvavio.moffice.pdf.core.std;

/**
 * Told once when a page task or a wait on it has finished.
 */
public interface CompletionCallback {
    void onComplete();
}
