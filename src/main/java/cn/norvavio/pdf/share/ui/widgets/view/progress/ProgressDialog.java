/*
 * Progress dialog using circle_progress_layout, created through Builder, which carries the initial
 * cancelable flag. A key listener handles the back key: it consumes it while the dialog is not
 * cancelable, and otherwise notifies a non-null CancelListener and dismisses. updateCancelable
 * keeps the field the listener reads and the Dialog's own cancelable flag in step.
 */
package cn.norvavio.pdf.share.ui.widgets.view.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

public class ProgressDialog extends BaseDataBindingDialog {
    private CancelListener listener;
    /**
     * Read by the key listener on each back press, so later changes through updateCancelable take
     * effect immediately.
     */
    private boolean cancelable;

    public ProgressDialog(Context context, Builder builder) {
        super(context, R.style.ProgressDialogStyle);
        cancelable = builder.cancelable;
        initKeyListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_progress_layout;
    }

    private void initKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so a non-cancelable dialog stays open;
                // otherwise false lets the Dialog's own back handling run after any callback and
                // dismissal.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!cancelable) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onCancel();
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Applies the builder's flag to the Dialog once its content is ready.
        setCancelable(cancelable);
    }

    /**
     * Sets both the field and the Dialog flag, so the back-key check and the Dialog's own cancel
     * behaviour agree.
     */
    public void updateCancelable(boolean enable) {
        this.cancelable = enable;
        setCancelable(enable);
        cancelable = enable;
    }

    public interface CancelListener {
        void onCancel();
    }

    public static final class Builder {
        private Context context;
        /**
         * Defaults to false, so a built dialog ignores the back key unless setCancelable(true) is
         * called.
         */
        private boolean cancelable = false;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog build() {
            return new ProgressDialog(context, this);
        }
    }
}
