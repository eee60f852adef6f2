/*
 * Declares the four fragment lifecycle events that ListenerFragment forwards to a listener.
 */
package cn.norvavio.pdf.share.ui.guide.lifecycle;

public interface LifecycleCallback {
    void onDestroy();

    void onStart();

    void onStop();

    void onDestroyView();
}
