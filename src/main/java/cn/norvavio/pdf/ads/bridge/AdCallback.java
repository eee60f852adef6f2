package cn.norvavio.pdf.ads.bridge;

/**
 * Callback for ads.
 */
public interface AdCallback<T> {

    /**
     * @param adData The requested ad.
     */
    void setConfig(T adData);

    /**
     * Called after the user dismisses the ad.
     */
    void onClosed();
}
