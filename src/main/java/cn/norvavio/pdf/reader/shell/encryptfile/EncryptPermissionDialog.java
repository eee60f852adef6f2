/*
 * Shows a bottom-anchored dialog in which the checkable binding.c reflects whether a read or edit
 * password was passed in. onContentReady sets binding.c before bindListeners attaches its
 * listener, so the initial state does not start any work. Unchecking with a password present saves
 * the current source path with empty passwords on BackgroundTask, then goes back to the main
 * thread to recheck binding.c on failure and close the dialog. The processing flag blocks dismiss
 * and the binding.d action during that save; otherwise binding.d opens EncryptPDFFileFragment in
 * the reader's content area.
 */
package cn.norvavio.pdf.reader.shell.encryptfile;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.EncryptPermissionDialogBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import app.util.task.BackgroundTask;

import java.lang.ref.WeakReference;

public class EncryptPermissionDialog extends BaseDataBindingDialog<EncryptPermissionDialogBinding> {
    /**
     * PDFReader Activity
     */
    private WeakReference<PDFReader> readerRef;
    /**
     * 阅读密码
     */
    private String readPassword;
    /**
     * 编辑密码
     */
    private String editPassword;
    /**
     * 取消密码处理中的标志
     */
    private boolean processing;


    /**
     * The reader is held weakly, so getReader returns null once the activity has been collected.
     */
    public EncryptPermissionDialog(PDFReader reader, String readPassword, String editPassword) {
        super(reader, R.style.ActionDialogStyle);
        readerRef = new WeakReference<>(reader);
        this.readPassword = readPassword;
        this.editPassword = editPassword;

    }

    /**
     * Stretches the window to full width at content height and pins it to the bottom; a missing
     * window or missing attributes leave the layout unchanged.
     */
    private void applyWindowLayout() {
        Window win = getWindow();
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams params = win.getAttributes();
        if (params == null) {
            return;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    private PDFReader getReader() {
        return readerRef.get();
    }

    /**
     * setup listeners
     */
    private void bindListeners() {
        binding.c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            /**
             * 关闭开关时取消密码
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only when turning off and at least one password is non-empty; unchecking
                // with no passwords does nothing.
                if (!isChecked && (
                        !TextUtils.isEmpty(readPassword) ||
                                !TextUtils.isEmpty(editPassword))
                ) {
                    // Set before the work starts, so dismiss and the binding.d action ignore calls
                    // until the main-thread callback clears it.
                    processing = true;
                    setSwitchEnabled(false);
                    ProgressController.scheduleShow();
                    // Read on the calling thread before the task starts; the file is saved back to
                    // this same path.
                    final String sourcePath
                            = DocumentSession.getInstance().getSourcePath();

                    BackgroundTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            //此处保存为无密码的文件
                            final boolean saved = DocumentSession.getInstance().saveAs(sourcePath,
                                    "", "", 0, false);

                            // Autosave is turned off and the toast is shown only after a
                            // successful save.
                            if (saved) {
                                DocumentSession.getInstance().setAutoSave(false);
                                ToastUtil.showShort(getReader(), R.string.pdf_encrypt_pdf_reading_and_edit_permission_off);
                            }
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed save checks binding.c again; the listener then sees
                                    // isChecked as true and does nothing.
                                    if (!saved) {
                                        binding.c.setChecked(true);
                                    }
                                    // processing must be false before dismiss is called, since
                                    // dismiss ignores every call while it is true.
                                    processing = false;
                                    setSwitchEnabled(true);
                                    ProgressController.dismiss();

                                    dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });

        binding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked(false) runs the same listener as a user toggle, so this starts the
                // save whenever a password is known.
                if (binding.c.isChecked()) {
                    binding.c.setChecked(false);
                }
            }
        });

        binding.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the unencrypted save is running.
                if (!processing) {
                    switchToEncryptFragment();
                    dismiss();
                }
            }
        });
    }

    private void switchToEncryptFragment() {
        StatisticsReporter.getInstance().logChangePassword();

        //根据类查找已有的Fragment，没有则新建
        Fragment fragment = getReader().findFragmentByClass(EncryptPDFFileFragment.class);
        if (fragment == null) {
            fragment = getReader().instantiateFragment(EncryptPDFFileFragment.class);
        }

        getReader().replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
    }

    @Override
    public void dismiss() {
        // While processing, dismiss requests are dropped, including a cancel from the back key,
        // since Dialog.cancel goes through dismiss.
        if (!processing) {
            super.dismiss();
        }
    }

    @Override
    protected void onContentReady() {

        // Checked when either password is non-empty; because this runs before bindListeners, it
        // does not start a save.
        if (TextUtils.isEmpty(readPassword) && TextUtils.isEmpty(editPassword)) {
            binding.c.setChecked(false);
        } else {
            binding.c.setChecked(true);
        }

        bindListeners();
        applyWindowLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_encrypt_file_dialog_layout;
    }

    private void setSwitchEnabled(boolean enabled) {
        binding.c.setEnabled(enabled);
    }

}
