package cn.norvavio.pdf.ads.bridge;

/**
 * Callback for ads.
 */
public interface AdCallback<T> {

    /**
     * @param config The provider the manager works with.
     */
    void setConfig(T config);

    /**
     * Drops the manager's singleton instance, so the next getInstance() builds a new one.
     */
    void releaseInstance();
}
