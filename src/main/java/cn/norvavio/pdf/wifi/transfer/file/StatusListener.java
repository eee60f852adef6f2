/*
 * Lifecycle events for both transfer directions: connection established, or a failure that ended
 * the run.
 */
package cn.norvavio.pdf.wifi.transfer.file;

public interface StatusListener {
    void onStarted();
    void onError(Exception e);
}
