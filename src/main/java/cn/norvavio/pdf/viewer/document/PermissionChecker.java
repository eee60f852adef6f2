/*
 * Answers permission questions for the attached PDF document. When a permission is missing, it
 * asks for a password through DecryptDialog and reopens the document with it. Each can* method
 * returns false until attachDocument() is called, and again after release() or after the softly
 * held document is reclaimed. The confirmWith* methods share checkPermission(), which maps each
 * code to a can* method through hasPermissionBit(). On success it calls the callback, updates the
 * session names and runs a stored pending action once.
 */
package cn.norvavio.pdf.viewer.document;

import android.content.Context;
import android.widget.Toast;

import app.exception.AppException;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.opening.DecryptDialog;

import java.lang.ref.SoftReference;

/**
 * 负责为 PDFDocument 鉴别权限以及权限确认；对 PDFDocument 持软引用。
 * 在 attachDocument 方法调用之前，所有调用都不起作用，所以需要在有所动作之前
 * 确保加载完毕并已经绑定到 PDFDocument 引用.
 */

public final class PermissionChecker {
    /**
     * A soft reference lets the document be reclaimed under memory pressure; hasDocument() checks
     * both the reference and its target before every use.
     */
    private SoftReference<PDFDocument> documentRef;

    /**
     * Single slot: setPendingAction() replaces any earlier action, which runs only after a
     * successful password entry and is then cleared.
     */
    private Runnable pendingAction;

    /**
     * Package-private, so instances are made only from within this package.
     */
    PermissionChecker() {
    }

    private boolean hasDocument() {
        return documentRef != null && documentRef.get() != null;
    }

    public void confirmWithAnnotationPermission(Context context, final PasswordCallback passwordCallback) {
        checkPermission(context, passwordCallback, 8, true);
    }

    public void confirmWithPrintPermission(Context context, final PasswordCallback passwordCallback) {
        // Passes cancelable as false through checkPermissionBit(); the other confirm methods pass
        // true.
        checkPermissionBit(context, passwordCallback, 4);
    }

    public boolean canFillForms() {
        return hasDocument() && documentRef.get().hasPermission(512);
    }

    public boolean canComment() {
        return hasDocument() && documentRef.get().hasPermission(256);
    }

    public boolean canAssemble() {
        return hasDocument() && documentRef.get().hasPermission(2048);
    }

    public boolean canPrint() {
        return hasDocument() && documentRef.get().hasPermission(8);
    }

    public boolean canCopy() {
        return hasDocument() && documentRef.get().hasPermission(4);
    }

    /**
     * After release every can* returns false, and checkPermission() returns without calling the
     * callback until a document is attached again.
     */
    protected void release() {
        if (documentRef != null) {
            documentRef.clear();
        }
        documentRef = null;
        pendingAction = null;
    }

    public void confirmWithFormPermission(Context context, final PasswordCallback passwordCallback) {
        checkPermission(context, passwordCallback, 16, true);
    }

    public boolean canModifyAnnotations() {
        return hasDocument() && documentRef.get().hasPermission(16);
    }

    public boolean canEditText() {
        return hasDocument() && documentRef.get().hasPermission(32);
    }

    public boolean canExtractText() {
        return hasDocument() && documentRef.get().hasPermission(1024);
    }

    protected void attachDocument(PDFDocument document) {
        documentRef = new SoftReference<>(document);
    }

    private void checkPermission(Context context, final PasswordCallback pwdCallback, final int permissionType, final boolean cancelable) {
        // The callback is checked for null first; without a document the method then returns and
        // the callback is never called.
        ObjectUtils.requireNonNull(pwdCallback, "Permission confirm can't be null");
        if (!hasDocument()) return;
        // When the permission is already held, the callback gets null at once and no dialog is
        // shown.
        if (!hasPermissionBit(permissionType))
            DecryptDialog.show(context, new DecryptDialog.PasswordCallback() {
                @Override
                public void onPasswordEntered(final String pwd) {
                    try {
                        // Success needs both a reopen with the password and the permission
                        // afterwards; a password that reopens the document but still lacks the
                        // code's permission falls through to the error toast.
                        if (documentRef.get().reopenWithPassword(pwd)
                                && hasPermissionBit(permissionType)) {
                            DecryptDialog.dismissDialog();
                            pwdCallback.onPasswordEntered(pwd);
                            // cryptOperation true makes the session take pwd as both its file name
                            // and display name.
                            DocumentSession.getInstance().updateNames(pwd, true);
                            if (pendingAction != null) {
                                pendingAction.run();
                                pendingAction = null;
                            }
                            return;
                        }
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                    // On a wrong password or an AppException the dialog stays open and an error
                    // toast is posted to the main thread.
                    MainThreadHandler.getInstance().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.pdf_crypt_pwd_error, Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }

                @Override
                public void onCancel() {
                    // Cancelling only dismisses the dialog; the callback is not called and the
                    // pending action stays stored.
                    DecryptDialog.dismissDialog();
                }
            }, false, cancelable);
        else
            pwdCallback.onPasswordEntered(null);
    }

    private void checkPermissionBit(Context context, final PasswordCallback pwdCallback, final int permissionType) {
        checkPermission(context, pwdCallback, permissionType, false);
    }

    /**
     * Maps a permission code to its can* method; any unlisted code returns false, so
     * checkPermission() always shows the dialog for it.
     */
    private boolean hasPermissionBit(int bit) {
        switch (bit) {
            case 2048:
                return canAssemble();
            case 8:
                return canPrint();
            case 4:
                return canCopy();
            case 8191:
                return canEdit();
            case 256:
                return canComment();
            case 32:
                return canEditText();
            case 1024:
                return canExtractText();
            case 512:
                return canFillForms();
            case 16:
                return canModifyAnnotations();
            default:
                return false;
        }
    }

    public void confirmWithAllPermissions(Context context, final PasswordCallback passwordCallback) {
        checkPermission(context, passwordCallback, 8191, true);
    }

    public boolean canEdit() {
        return hasDocument() && documentRef.get().isOwner();
    }

    public void setPendingAction(Runnable mainThreadRunnable) {
        pendingAction = mainThreadRunnable;
    }

    public interface PasswordCallback {
        void onPasswordEntered(String pwd);
    }
}
