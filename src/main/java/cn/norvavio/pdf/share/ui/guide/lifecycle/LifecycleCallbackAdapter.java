/*
 * Gives empty bodies for onDestroy, onStart and onStop, so concrete subclasses need to implement
 * only onDestroyView.
 */
package cn.norvavio.pdf.share.ui.guide.lifecycle;

public abstract class LifecycleCallbackAdapter implements LifecycleCallback {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
