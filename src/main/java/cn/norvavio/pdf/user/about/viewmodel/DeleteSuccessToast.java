/*
 * Runnable that shows a short toast confirming the data deletion, using the context held by the
 * given DeleteUserCallback; it is posted to the main thread because the callback runs off it.
 */
package cn.norvavio.pdf.user.about.viewmodel;

import android.widget.Toast;

import cn.norvavio.pdf.user.R;

class DeleteSuccessToast implements Runnable {

    final DeleteUserCallback callback;

    DeleteSuccessToast(DeleteUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.context, R.string.home_about_data_dialog_affirm_toast, Toast.LENGTH_SHORT).show();
    }
}
