/*
 * Drives the password form of EncryptPDFFileFragment. applyPassword reads the four fields from the
 * shared binding, validates them, and saves the current document with the new passwords on
 * BackgroundTask. The encrypting flag is set before the background work and cleared on the main
 * thread afterward, so the fragment can ask isEncrypting whether a save is pending. After a
 * successful save the document is reloaded with one of the new passwords, and in every case the
 * activity's back handling closes the form. hideErrorView is a static helper that the fragment's
 * confirmation watchers also call.
 */
package cn.norvavio.pdf.reader.shell.encryptfile;

import android.arch.lifecycle.AndroidViewModel;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.task.BackgroundTask;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.EncryptFileFragmentBinding;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class EncryptViewModel extends AndroidViewModel {
    /**
     * Softly referenced; the main-thread callback skips its reader work when get() returns null.
     */
    private SoftReference<PDFReader> readerRef = null;
    private EncryptFileFragmentBinding binding;
    private AtomicBoolean encrypting;

    public EncryptViewModel(PDFReader reader, EncryptFileFragmentBinding binding) {
        super(reader.getApplication());
        readerRef = new SoftReference<>(reader);
        this.binding = binding;
        this.encrypting = new AtomicBoolean(false);
    }

    /**
     * 应用密码，完成文件加密
     */
    public void applyPassword() {
        final String pwd = binding.i.getText().toString();
        String pwdConfirm = binding.h.getText().toString();
        final String editPwdConfirm = binding.f.getText().toString();
        final String editPwd = binding.g.getText().toString();

        // The rule applies only when both values are non-empty, so one empty and one set password
        // passes. Example: pwd "" and editPwd "abc" continues.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(editPwd) && TextUtils.equals(pwd, editPwd)) {
            //阅读密码与编辑密码不能相同
            ToastUtil.showShort(readerRef.get(), R.string.pdf_encrypt_pdf_reading_edit_password_same);
            return;
        }

        // Each pair is checked separately and the method stops at the first mismatch, showing the
        // error on that pair's layout and then calling hideErrorView on it.
        if (!TextUtils.equals(pwd, pwdConfirm)) {
            binding.n.setPadding(0, 0, 0, 18);
            binding.n.setError(readerRef.get().getString(R.string.pdf_encrypt_pdf_password_not_same));
            hideErrorView(binding.n);
            return;
        }

        if (!TextUtils.equals(editPwd, editPwdConfirm)) {
            binding.l.setPadding(0, 0, 0, 18);
            binding.l.setError(readerRef.get().getString(R.string.pdf_encrypt_pdf_password_not_same));
            hideErrorView(binding.l);
            return;
        }
        // Progress and the flag are set on the calling thread before the task starts, so
        // isEncrypting already returns true when this method returns.
        ProgressController.scheduleShow();
        encrypting.set(true);
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                // False only when both passwords are empty, which saves the file without
                // protection. Example: pwd "" and editPwd "abc" gives true.
                boolean isEncrypting = !(TextUtils.isEmpty(pwd) && TextUtils.isEmpty(editPwd));

                DocumentSession.getInstance().getSourcePath();
                // The file is written back to its own source path, with the edit password passed
                // before the read password.
                final boolean success = DocumentSession.getInstance().saveAs(
                        DocumentSession.getInstance().getSourcePath(),
                        editPwd, pwd, 0, isEncrypting);

                if (isEncrypting) {
                    if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(editPwd)) {
                        ToastUtil.showShort(readerRef.get(), R.string.pdf_encrypt_pdf_reading_and_edit_permission_off);
                    } else {
                        // Only a successful save is announced.
                        if (success) {
                            ToastUtil.showShort(readerRef.get(), R.string.pdf_encrypt_pdf_reading_and_edit_permission_on);
                        }
                    }
                } else if (success) {
                    // When both passwords are cleared, the removal is announced only if the save
                    // succeeded.
                    ToastUtil.showShort(readerRef.get(), R.string.pdf_encrypt_pdf_reading_and_edit_permission_off);
                }
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is dismissed even when the reader is gone, but encrypting is
                        // cleared only while the reader is still reachable.
                        ProgressController.dismiss();
                        if (readerRef.get() != null) {
                            encrypting.set(false);
                            // After a successful save, reopens with the read password when one is
                            // set, otherwise with the edit password; "" means none.
                            if (success) {
                                DocumentSession.getInstance().loadFile(TextUtils.isEmpty(pwd) ? editPwd : pwd);
                            }
                            // Leaves the form through the activity's back handling whether or not
                            // the save succeeded.
                            readerRef.get().onBackPressed();
                        }
                    }
                });
            }
        });
    }

    public boolean isEncrypting() {
        return encrypting.get();
    }

    /**
     * 设置密码取消业务
     */
    public void cancel() {
        // Hides the soft keyboard from the decor view before leaving the form.
        SoftKeyboardUtil.hideKeyboard(readerRef.get().getWindow().getDecorView());
        readerRef.get().onBackPressed();
    }

    /**
     * 通过反射隐藏TextInputLayout的错误提示TextView
     */
    public static void hideErrorView(TextInputLayout textInputLayout) {
        try {
            // Looks up the private TextInputLayout field named "n" and hides it; any failure, such
            // as a missing field or a null value, is caught and only printed.
            Field tvErrorField = TextInputLayout.class.getDeclaredField("n");
            tvErrorField.setAccessible(true);
            TextView tvError = (TextView) tvErrorField.get(textInputLayout);
            tvError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
