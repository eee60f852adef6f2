/*
 * Adapts both the library's ErrorCallback and the OneDrive SDK's ICallback into one handler. SDK
 * results go to onSuccess, which does nothing unless a subclass overrides it. SDK failures are
 * wrapped into an ErrorInfo and shown as a modal alert with a close button, built from the context
 * given to the constructor.
 */
package cn.norvavio.pdf.share.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

import lib.cloud.api.callback.ErrorCallback;
import lib.cloud.api.error.ErrorInfo;

import cn.norvavio.pdf.share.R;

/**
 * Common error callback. Shows the error message in a dialog when an error occurs.
 */
public class ErrorAlertHandler<T> implements ErrorCallback<T>, ICallback<T> {

    /** current context */
    private final Context context;

    /**
     * Set the current context
     * @param context current context
     */
    public ErrorAlertHandler(Context context) {
        this.context = context;
    }

    @Override
    public void success(T result) {
        onSuccess(result);
    }

    @Override
    public void failure(ClientException ex) {
        onError(ex);
    }

    public void onSuccess(T result) {
    }

    /**
     * Uses the exception's message as the dialog text and keeps the exception itself inside the
     * ErrorInfo.
     */
    public void onError(ClientException ex) {
        showError(new ErrorInfo(ex.getMessage(), ex));
    }

    @Override
    public void showError(ErrorInfo error) {
        // A null error shows no dialog at all.
        if (error != null) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.public_error_title)
                    .setMessage(error.getMessage())
                    .setNegativeButton(R.string.public_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }
}
