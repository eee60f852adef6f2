/*
 * Process-wide singleton, created lazily under a class lock, that holds one AtomicBoolean.
 * markTriggered sets it to true, and no method here resets it.
 */
package cn.norvavio.pdf.pay.view.editor.dialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class TrialFlagHolder {

    private static TrialFlagHolder instance;

    public static TrialFlagHolder getInstance() {
        if (null == instance) {
            synchronized (TrialFlagHolder.class) {
                if (null == instance) {
                    instance = new TrialFlagHolder();
                }
            }
        }
        return instance;
    }

    private AtomicBoolean flag = new AtomicBoolean();

    public void markTriggered() {
        flag.set(true);
    }

}
