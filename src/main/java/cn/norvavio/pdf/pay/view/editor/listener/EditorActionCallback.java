/*
 * Callback with a single no-argument method, invoked to signal an action.
 */
package cn.norvavio.pdf.pay.view.editor.listener;

public interface EditorActionCallback {
    void onAction();
}
