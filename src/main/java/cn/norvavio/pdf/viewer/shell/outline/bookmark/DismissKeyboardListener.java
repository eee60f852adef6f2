/*
 * Hides the soft keyboard after the bookmark name dialog closes, by posting a HideKeyboardTask to
 * the render view 50 ms after dismissal.
 */
package cn.norvavio.pdf.viewer.shell.outline.bookmark;

import android.content.DialogInterface;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;

class DismissKeyboardListener
        implements DialogInterface.OnDismissListener {
    /**
     * Read by HideKeyboardTask, which passes it to SoftKeyboardUtil.hideKeyboard.
     */
    final PDFRenderView view;

    DismissKeyboardListener(BookmarkManager bookmarkManager, PDFRenderView renderView) {
        this.view = renderView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.postDelayed(new HideKeyboardTask(this), 50L);
    }
}
