/*
 * Callback that reports a load's outcome: success, or failure with an error message.
 */
package cn.norvavio.pdf.ads.bridge.loader;

public interface AdLoadListener {
    void onLoaded();

    void onFailed(String errorMsg);
}
