/*
 * Drives opening a PDF for a reader activity and reacts to each outcome on the UI thread. load
 * starts a DocumentLoadThread that reports through a LoadHandler, which calls back into this
 * class's OpenCallback methods. Error callbacks log an event and, while the activity is alive, go
 * to showError. Password callbacks show DecryptDialog and feed the entered password back to the
 * same thread. onLoaded stops the thread, hands the document to DocumentSession and
 * SharedPageCache, and applies the saved read mode.
 */
package cn.norvavio.pdf.viewer.opening;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.document.DocumentSession;

public class DocumentOpener implements OpenCallback {

    /**
     * showError may replace this with the session's source path before reloading.
     */
    private String filePath;
    /**
     * Last password passed to load, reused when showError reloads.
     */
    private String password;

    private BasePDFReader activity;
    private DocumentLoadThread loadThread;

    /**
     * Created once per opener; it holds only a weak reference back to this object.
     */
    private final LoadHandler handler;

    public DocumentOpener(BasePDFReader activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        this.handler = new LoadHandler(this);
    }

    /**
     * Callbacks can arrive after the activity has started finishing or after release has cleared
     * it, so each UI action is gated on this check.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onDamaged() {
        FirebaseTracker.trackEvent("docInfo", "openError", "fileDamage");

        if (isActivityAlive()) {
            showError(R.string.pdf_prompt_damage_error);
        }
    }

    @Override
    public void onNeedCertificate() {
        FirebaseTracker.logEventResource("docInfo", "openError", R.string.als_open_error_need_certificate);

        if (isActivityAlive()) {
            showError(R.string.pdf_prompt_certificate_error);
        }
    }

    @Override
    public void onStart() {
        // Reached through the loader's closing notice, so it hides the indicator that onCancel
        // showed when the parse began.
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }
    }

    @Override
    public void onPasswordNeeded() {
        if (isActivityAlive()) {
            // The prompt works with this opener's current loadThread. If that thread has been
            // stopped, confirming only closes the dialog.
            DecryptDialog.show(activity, new DecryptDialog.PasswordCallback() {

                @Override
                public void onPasswordEntered(String password) {
                    DecryptDialog.dismissDialog();
                    // 用户输入密码后尝试打开
                    if (loadThread != null) {
                        // The same thread's checkPassword retries the password on the document it
                        // already opened.
                        loadThread.submitPassword(password);
                    }
                }

                @Override
                public void onCancel() {
                    DecryptDialog.dismissDialog();
                    // 用户输入密码取消
                    if (loadThread != null) {
                        loadThread.closeDocument();
                    }
                    // 关闭阅读器
                    if (isActivityAlive()) {
                        activity.finish();
                    }
                }
            }, true, true);
        }
    }

    @Override
    public void onUnsupportedSecurity() {
        FirebaseTracker.logEventResource("docInfo", "openError", R.string.als_open_error_security_handler);

        if (isActivityAlive()) {
            showError(R.string.pdf_prompt_unsupported_security_error);
        }
    }

    @Override
    public void onCancel() {
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading(true);
        }
    }

    @Override
    public void onWrongPassword() {
        if (isActivityAlive()) {
            Toast.makeText(activity, R.string.pdf_prompt_password_error, Toast.LENGTH_SHORT).show();
            // Shows the toast and reopens the prompt, so a wrong password repeats the prompt until
            // a correct one is entered or the user cancels.
            onPasswordNeeded();
        }
    }

    @Override
    public void onFormatError() {
        FirebaseTracker.logEventResource("docInfo", "openError", R.string.als_open_error_suffix);

        if (isActivityAlive()) {
            showError(R.string.pdf_prompt_format_error);
        }
    }

    @Override
    public void onUnknownError() {
        FirebaseTracker.logEventResource("docInfo", "openError", R.string.als_open_error_error);

        if (isActivityAlive()) {
            showError(R.string.pdf_prompt_unknown_error);
        }
    }

    @Override
    public void onLoaded(PDFDocument document, String password) {
        //解析成功后,解析任务失效
        this.stopLoadThread();

        // 解析成功后页面触发流程
        if (isActivityAlive()) {
            // 配置相关数据
            DocumentSession.getInstance().setModified(true);
            // The session gets autosave set from isPasswordRequired, then the document, then the
            // password that opened it.
            DocumentSession.getInstance().setAutoSave(document.isPasswordRequired());
            DocumentSession.getInstance().attachDocument(document);
            DocumentSession.getInstance().loadFile(password);

            // The page cache receives the same PDFDocument instance as the session.
            SharedPageCache.getInstance().setDocument(document);

            DocumentSession.getInstance().close();

            // It may occur that the activity is about be destroyed,
            // but looper callback is triggered when the handler executes.
            if (activity.getReaderController() != null) {
                // 页面正常触发流程
                new ReadModeLoader(activity).applyReadMode(document);
            }

            // 关闭密码弹框
            if (password != null) {
                // dismissDialog only dismisses a dialog that is showing, and it always clears the
                // dialog's static state.
                DecryptDialog.dismissDialog();
            }
        }
    }

    /**
     * Disposes any opened document first. When the session is unlocked, it relocks the session and
     * reloads from the session's source path with the same password, and no error is shown.
     * Otherwise it shows a non-cancelable dialog whose OK button finishes the activity.
     */
    private void showError(int stringId) {
        if (loadThread != null) {
            loadThread.closeDocument();
        }

        if (DocumentSession.getInstance().isUnlocked()) {
            filePath = DocumentSession.getInstance().getSourcePath();
            DocumentSession.getInstance().lockAgain();
            // The old thread is quit before load creates a new one, so only one load thread is
            // referenced at a time.
            stopLoadThread();
            load(password);

        } else {

            AlertDialogHelper.createWithOptions(
                    activity, activity.getString(R.string.pdf_prompt_error_title),
                    activity.getString(stringId), -1)
            .getBuilder().setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 退出该阅读器
                    if (isActivityAlive()) {
                        activity.finish();
                    }
                }
            }).show();
        }
    }

    /**
     * Once activity is null, isActivityAlive is false, so late handler callbacks change nothing on
     * screen.
     */
    public void release() {
        stopLoadThread();
        activity = null;
    }

    public void stopLoadThread() {
        // 关闭解析线程
        if (loadThread != null) {
            // quit ends the thread's looper but does not dispose the document, which onLoaded has
            // just handed to the session.
            loadThread.quit();
            loadThread = null;
        }
    }

    public void load(String password) {
        // A null or missing path finishes the activity instead of starting a thread.
        if (filePath == null || !new File(filePath).exists()) {
            if (isActivityAlive()) {
                activity.finish();
            }
            return;
        }
        this.password = password;
        // Each load builds a new thread with the shared handler; start() leads to onLooperPrepared
        // and loadDocument on that thread.
        loadThread = new DocumentLoadThread(filePath, password, handler);
        loadThread.start();
    }
}
