/*
 * Runnable posted by DismissKeyboardListener; when it runs, it hides the soft keyboard using the
 * listener's render view.
 */
package cn.norvavio.pdf.viewer.shell.outline.bookmark;

import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

class HideKeyboardTask implements Runnable {
    final DismissKeyboardListener owner;

    HideKeyboardTask(DismissKeyboardListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        SoftKeyboardUtil.hideKeyboard(owner.view);
    }
}
