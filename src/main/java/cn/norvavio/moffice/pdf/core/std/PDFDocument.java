/*
 * Manages a native PDF document handle. The static factories newDocument and open get the handle
 * through a NativeHandle out-parameter and turn its int status into either a PDFDocument or an
 * exception. The constructor then binds a PDFEditor to the same pointer. Page, outline, permission
 * and password calls all pass nativePdfDoc to native methods, and several first check that it is
 * non-zero, answering null, 0 or false once it has been cleared. markEdited and markSaved keep the
 * timestamps behind hasUnsavedChanges and notify the one DocumentChangeListener. dispose releases
 * cached info, the selection, the editor and the native document, leaving the pointer at zero.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;
import android.util.SparseIntArray;

import base.util.debug.assertion.Assert;
import app.exception.AppException;
import app.exception.ChainedAppException;
import app.exception.DefaultAppException;
import app.exception.WrappedAppException;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.annot.ObserverRegistry;
import cn.norvavio.moffice.pdf.core.error.PdfException;
import cn.norvavio.moffice.pdf.core.hit.HitTester;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.moffice.pdf.core.tools.PDFDocinfo;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;

import java.io.File;
import java.io.IOException;

public class PDFDocument extends ObserverRegistry {
    /**
     * Fallback page size, 612 by 792 points with its origin at 0,0. insertDefaultPage and
     * fillDefaultRect read its right and bottom as the width and height.
     */
    private static final RectF defaultPageRect = new RectF(0.0f, 0.0f, 612.0f, 792.0f);
    /**
     * Created lazily by getDocInfo with double-checked locking. It is volatile so that a thread
     * that sees it non-null also sees a fully constructed PDFDocinfo.
     */
    private volatile PDFDocinfo docInfo = null;
    /**
     * Closed and cleared by closeFileDescriptor when the native document is closed.
     */
    private ParcelFileDescriptor fileDescriptor;
    /**
     * HitTester lookup keyed by page index, read by getElement. dispose clears it and drops the
     * reference.
     */
    private SparseArray<HitTester> elementMap = new SparseArray<>();
    private boolean edited;
    private PDFEditor editor;
    private boolean passwordRequired;
    /**
     * Maps an insertion key (the map size at the moment of insertion) to the real native page
     * index. createPage shifts stored values when a page lands at or before them.
     */
    private SparseIntArray pageIndexMap = new SparseIntArray();
    private String password;
    private String userName;
    private TextSelection selection;
    /**
     * Times in milliseconds; hasUnsavedChanges compares lastEditTime against lastSaveTime, and
     * markSaved zeroes lastEditTime so the comparison is false until the next markEdited.
     */
    private long lastEditTime;
    private long lastSaveTime;
    private DocumentChangeListener listener;
    /**
     * Native document pointer: zero means closed. closeDocument sets it to zero after
     * native_closePDF.
     */
    private long nativePdfDoc;

    /**
     * Asserts that the pointer is non-zero, then binds a PDFEditor to the same pointer; its
     * constructor registers with native code. The PDFFormEditor instance is not kept.
     */
    private PDFDocument(long nativePdfDoc) {
        Assert.assertWithMessage("nativePdfDoc is NULL", nativePdfDoc != 0);
        this.nativePdfDoc = nativePdfDoc;
        this.editor = new PDFEditor(this.nativePdfDoc);
        new PDFFormEditor(this.nativePdfDoc);
    }

    /**
     * Clamps index into [0, pageCount]: -3 becomes 0, and with 5 pages 9 becomes 5, which appends.
     * The native call returns the index the page actually got. A negative value returns null and
     * marks nothing edited.
     */
    private PDFPage createPage(int index, double width, double height) {
        if (!isNativeOpen()) {
            return null;
        }

        if (index < 0) {
            index = 0;
        }
        int pageCount = getPageCount();
        if (index > pageCount) {
            index = pageCount;
        }
        NativeHandle nativePage = NativeHandleFactory.create();
        int realIndex = native_newPage(nativePdfDoc, nativePage, index, width, height);
        if (realIndex >= 0) {
            int logicalIndex;
            // Each recorded page at or after realIndex moves one place down. Example: values
            // {0,1,2} with a page inserted at 1 become {0,2,3}, then the new key 3 maps to 1.
            int size = pageIndexMap.size();
            for (int i = 0; i < size; i++) {
                logicalIndex = pageIndexMap.valueAt(i);
                if (logicalIndex >= realIndex) {
                    pageIndexMap.put(pageIndexMap.keyAt(i), logicalIndex + 1);
                }
            }
            pageIndexMap.put(pageIndexMap.size(), realIndex);
            // Advances lastEditTime and fires the change listener, so every successful insert
            // counts as an unsaved change.
            markEdited();
            return PDFPage.obtain(this, nativePage.value(), realIndex);
        }
        return null;
    }

    /**
     * An IOException on close is only printed. The field is cleared either way, so a second call
     * does nothing.
     */
    private void closeFileDescriptor() {
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileDescriptor = null;
        }
    }

    /**
     * Synchronized and guarded by isNativeOpen, so repeated calls from dispose, reopen or
     * reopenWithPassword close the native document once. editor.release unregisters using the
     * still-open pointer, which is why it runs before native_closePDF.
     */
    private void closeDocument() {
        synchronized (this) {
            if (isNativeOpen()) {
                closeFileDescriptor();

                if (selection != null) {
                    selection.release();
                }

                if (editor != null) {
                    editor.release();
                    editor.dispose();
                }

                AppLog.debug3("PDFDocument", "Close document ... ");
                native_closePDF(nativePdfDoc);
                nativePdfDoc = 0;
            }
        }
    }

    private boolean isNativeOpen() {
        return nativePdfDoc != 0;
    }

    /**
     * @hide
     */
    public static PDFDocument newDocument() {
        // A non-zero status becomes an AppException whose message carries the code. On zero the
        // handle value is wrapped in a new document.
        NativeHandle nativePdfDoc = NativeHandleFactory.create();
        int ret = native_newPDF(nativePdfDoc);
        if (ret != 0) {
            String message = "Unknown Error: " + ret;
            AppLog.warn2("PDFDocument", "JNI_newPDF, " + message);
            throw new AppException(message);
        }
        return new PDFDocument(nativePdfDoc.value());
    }

    /**
     * 在指定位置插入一页
     * @param pageNo 插入位置（从0开始）。若为负数，则将此页插入到文档的最前面；若大于页数，则插入到文档末尾
     * @param pageWidth 页的宽度（单位是点, 1 点 = 1 / 72 英寸)
     * @param pageHeight 页的高度(单位是点)
     * @return 若成功，返回已创建的 PDFPage，否则返回null
     */
    public PDFPage insertPage(int pageNo, double pageWidth, double pageHeight) {
        return createPage(pageNo, pageWidth, pageHeight);
    }

    /**
     * 设置PDF加密后的密码
     * @see #getPassword()
     * @param password 打开PDF时的密码，可为null
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @see #setPassword(String)
     * @return PDF加密后打开PDF时的密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * @hide
     */
    public long getNativePointer() {
        return nativePdfDoc;
    }

    /**
     * Returns null when no HitTester is stored for that page index.
     */
    public HitTester getElement(int pageIndex) {
        return this.elementMap.get(pageIndex);
    }

    /**
     * @return 若成功，返回PDF的最顶层大纲目录，否则返回NULL
     */
    public PDFOutline getOutline() {
        // Status 0 wraps the returned root handle; any other status gives null.
        NativeHandle rootOutline = NativeHandleFactory.create();
        int ret = native_getOutlineRoot(nativePdfDoc, rootOutline);
        if (ret == 0) {
            return new PDFOutline(rootOutline.value(), this);
        }
        return null;
    }

    /**
     * @return 返回文档的页数
     */
    public int getPageCount() {
        // Answers 0 once the native document is closed rather than calling into it.
        return isNativeOpen() ? native_getPageCount(nativePdfDoc) : 0;
    }

    /**
     * 若未解密,请先解密,解密后通过{@link #getDocInfo()}获取doc信息
     * @return 返回PDF的信息
     */
    public PDFDocinfo getDocInfo() {
        // The unsynchronized read skips locking once info exists. The second check inside the lock
        // stops two threads from each creating a PDFDocinfo. If the native call fails the field
        // stays null, and the next call tries again.
        if (docInfo == null) {
            synchronized (this) {
                if (docInfo == null) {
                    NativeHandle docInfo = NativeHandleFactory.create();
                    if (native_getPdfDocInfo(nativePdfDoc, docInfo) == 0) {
                        AppLog.debug3("PDFDocument", " getPdfDocInfo nativePdfDocInfo = " + docInfo);
                        this.docInfo = new PDFDocinfo(docInfo.value());
                    }
                }
            }
        }
        return this.docInfo;
    }

    /**
     * 获得当前文档的权限
     * <p>
     * 注意:如果PDF被解密,请先解密,解密后通过{@link #getDocInfo()}获取doc信息, 最后再调用{@link #getPermissions()}获取文档默认权限;
     * @return 默认权限
     * @see #getDocInfo()
     */
    public int getPermissions() {
        // Answers 0 (no permission bits) when the document is closed or the native side reports it
        // invalid.
        if (!isValid()) {
            return 0;
        }
        return native_getPermissions(nativePdfDoc);
    }

    /**
     * @return 返回PDF编辑接口
     */
    public PDFEditor getEditor() {
        return editor;
    }

    /**
     * @return 是否有未被保存的更改
     */
    public boolean hasUnsavedChanges() {
        // After markSaved lastEditTime is 0, so this is false until markEdited sets a newer time.
        // A fresh document, with both fields still 0, also reports false.
        return lastEditTime > lastSaveTime;
    }

    /**
     * @return 该PDF文档是否被密码保护，若是，则需要先调用reopenWithPassword解锁
     * @see #reopenWithPassword(String)
     */
    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    /**
     * @return 此PDF是否被修改过
     */
    public boolean isEdited() {
        // Unlike hasUnsavedChanges, this stays true after markSaved, because nothing resets it.
        return this.edited;
    }

    /**
     * 判断当前文档是否具有所有者权限
     *
     * @return true/false
     */
    public boolean isOwner() {
        return isValid() && native_isOwner(nativePdfDoc);
    }

    /**
     * 判断是否为扫描版本
     *
     * @return true/false
     */
    public boolean isScanner() {
        // Only a native result of exactly 1 counts as scanned.
        return native_isScanner(nativePdfDoc) == 1;
    }

    public final boolean isValid() {
        // Short-circuits, so native_isValid is never called with a zero pointer.
        return isNativeOpen() && native_isValid(nativePdfDoc);
    }

    /**
     * @return 获取 TextSelection
     * @see cn.norvavio.moffice.pdf.core.select.TextSelection
     */
    public final synchronized TextSelection getSelection() {
        // Synchronized so that concurrent callers share one lazily created TextSelection.
        if (selection == null) {
            selection = new TextSelection();
        }
        return selection;
    }

    /**
     * 标记当前文档:已保存
     */
    public void markSaved() {
        // Resetting lastEditTime to 0 makes any later markEdited time exceed lastSaveTime. The
        // edited flag is left true.
        lastEditTime = 0;
        lastSaveTime = System.currentTimeMillis();
    }

    /**
     * @hide
     * 标记文档已被修改过
     */
    public void markEdited() {
        // Notifies the listener synchronously on the calling thread, after both the flag and the
        // timestamp are set.
        this.edited = true;
        lastEditTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onDocumentChanged();
        }
    }

    /**
     * @hide
     */
    public static PDFDocument open(String filePath) {
        // Each listed negative status maps to its own exception type. -3 instead returns a usable
        // object flagged passwordRequired, which the caller unlocks with reopenWithPassword. Any
        // other non-zero code becomes an AppException carrying that code.
        NativeHandle pdfDocument = NativeHandleFactory.create();

        int ret = native_openPDF(filePath, pdfDocument);

        if (ret == -6) {
            throw new ChainedAppException();
        }

        if (ret == -5) {
            throw new WrappedAppException();
        }

        if (ret == -4) {
            throw new PdfException();
        }

        if (ret == -3) {
            PDFDocument pdfDoc = new PDFDocument(pdfDocument.value());
            pdfDoc.passwordRequired = true;
            return pdfDoc;
        }

        if (ret == -2) {
            throw new DefaultAppException();
        }

        if (ret != 0) {
            String message = "Unknown Error: " + ret;
            AppLog.warn2("PDFDocument", "JNI_openPDF, " + message);
            throw new AppException(message);
        }

        return new PDFDocument(pdfDocument.value());
    }

    /**
     * pageNo here is zero-based; a non-zero status returns null instead of a page.
     */
    private PDFPage loadPage(int pageNo) {
        NativeHandle nativePdfPage = NativeHandleFactory.create();

        int ret = native_getPage(nativePdfDoc, pageNo, nativePdfPage);
        if (ret == 0) {
            return PDFPage.obtain(this, nativePdfPage.value(), pageNo);
        }

        return null;
    }

    public PDFPage appendPage(double pageWidth, double pageHeight) {
        // Passing the current count makes createPage place the page after the last one.
        return createPage(getPageCount(), pageWidth, pageHeight);
    }

    /**
     * 释放相关资源
     */
    public synchronized void dispose() {
        // Releases the cached doc info and the element map before closing the native document,
        // then drops the listener so no later change events are sent.
        if (docInfo != null) {
            docInfo.dispose();
        }

        if (elementMap != null) {
            elementMap.clear();
            elementMap = null;
        }

        AppLog.debug3("PDFDocument", "PDFDocument dispose start");
        closeDocument();

        AppLog.debug3("PDFDocument", "PDFDocument dispose success");
        listener = null;
        clear();
    }

    public PDFPage insertDefaultPage(int pageNo) {
        // Uses the default rectangle's right and bottom as the width and height, 612 by 792
        // points.
        return insertPage(pageNo, defaultPageRect.right, defaultPageRect.bottom);
    }

    /**
     * The author given to new annotations: the account name set on opening, or null.
     */
    public String getAnnotationAuthor() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return native_getUserPassword(nativePdfDoc);
    }

    /**
     * Copies field by field into the caller's rect, so the shared static default cannot be altered
     * through it.
     */
    public void fillDefaultRect(RectF rectF) {
        rectF.left = defaultPageRect.left;
        rectF.top = defaultPageRect.top;
        rectF.right = defaultPageRect.right;
        rectF.bottom = defaultPageRect.bottom;
    }

    /**
     * @return 判断当前文档是否允许指定操作
     */
    public boolean hasPermission(int permission) {
        // An owner passes every check. Otherwise every bit of the requested mask must be set: mask
        // 0b0110 against permissions 0b0100 fails.
        return isOwner() || (getPermissions() & permission) == permission;
    }

    /**
     * 此方法只能是被密码保护的PDF上使用
     * @param password 密码,允许为null
     * @return true if sucess
     */
    public boolean reopenWithPassword(String password) {
        // A -3 status, the code open treats as password-protected, returns false and leaves the
        // document open for another attempt. -2 and every other non-zero code close the native
        // document before throwing, so the object is unusable afterwards.
        if (!isNativeOpen()) {
            return false;
        }

        int ret = native_reopenInPassword(nativePdfDoc, password);
        if (ret == -3) {
            return false;
        }

        if (ret == -2) {
            String message = "FileFormat Error: " + ret;
            AppLog.warn2("PDFDocument", "JNI_OpenPDF, " + message);
            closeDocument();
            throw new DefaultAppException();
        }

        if (ret != 0) {
            String message = "Unknown Error: " + ret;
            closeDocument();
            throw new AppException(message);
        }

        return true;
    }

    /**
     * 创建大纲根目录
     * @return 若成功，返回PDF的最顶层大纲目录，否则返回NULL
     */
    public PDFOutline createOutline() {
        // Same status convention as getOutline: 0 wraps the new root handle, and anything else
        // gives null.
        NativeHandle rootOutline = NativeHandleFactory.create();

        int ret = native_createOutline(nativePdfDoc, rootOutline);
        if (ret == 0) {
            return new PDFOutline(rootOutline.value(), this);
        }

        return null;
    }

    /**
     * @param pageNo 页号(从1开始，合法范围为(0, getPageCount()])
     * @return 返回一个PDFPage，可能为null
     */
    public PDFPage getPage(int pageNo) {
        // One-based: pageNo 1 loads native page 0 through loadPage.
        Assert.assertTrue(pageNo >= 1);
        Assert.assertTrue(pageNo <= getPageCount());

        if (!isNativeOpen()) {
            return null;
        }

        return loadPage(pageNo - 1);
    }

    /**
     * 保存当前的文件操作权限
     * @param filePath 文件路径
     * @param ownerPassword 所有者密码
     * @param userPassword 用户密码
     * @return true 设置成功, 反之失败
     */
    public boolean setPasswords(String filePath, String ownerPassword, String userPassword,
                               int passwordType, boolean repair) {
        return native_setPasswords(nativePdfDoc, filePath, ownerPassword, userPassword,
                passwordType, repair);
    }

    /**
     * @param filePath 文件重新打开的路径
     * @return 是否重新打开成功
     */
    public synchronized boolean reopen(String filePath) {
        // A missing file returns false without touching the document. A native failure closes the
        // document, so afterwards getPageCount is 0.
        if (!new File(filePath).exists()) {
            return false;
        }

        if (native_reopen(nativePdfDoc, filePath) == 0) {
            return true;
        }

        closeDocument();
        return false;
    }

    /**
     * 设置文档修改监听
     * @param listener DocumentChangeListener
     */
    public void setListener(DocumentChangeListener listener) {
        // Only one listener may ever be set: a second non-null assignment throws even for the same
        // listener. dispose clears it.
        if (this.listener != null) {
            throw new IllegalArgumentException("不允许在多处监听，可以通过在DocumentMgr监听");
        }
        this.listener = listener;
    }

    private native int native_isScanner(long pdfPtr);

    private native boolean native_isOwner(long pdfPtr);

    private native int native_closePDF(long nativePdfDoc);

    private static native int native_openPDF(String filePath, NativeHandle nativePdfDoc);

    //创建pdf
    private static native int native_newPDF(NativeHandle nativePdfDoc);

    private native String native_getUserPassword(long nativePdfDoc);

    private native int native_getOutlineRoot(long nativePdfDoc, NativeHandle rootOutline);

    private native int native_createOutline(long nativePdfDoc, NativeHandle rootOutline);

    private native int native_getPage(long nativePdfDoc, int pageNo, NativeHandle nativePdfPage);

    private native int native_getPageCount(long nativePdfDoc);

    private native int native_getPdfDocInfo(long nativePdfDoc, NativeHandle handle);

    private native int native_getPermissions(long nativePdfDoc);

    private native boolean native_isValid(long nativePdfDoc);

    private native int native_newPage(long nativePdfDoc, NativeHandle newPage, int pageNo, double pageWidth, double pageHeight);

    private native int native_reopen(long nativePdfDoc, String filePath);

    private native int native_reopenInPassword(long nativePdfDoc, String newPassword);

    private native boolean native_setPasswords(long nativePdfDoc, String filePath, String ownerPassword, String userPassword,
                                           int passwordType, boolean repair);

    /**
     * The single callback fired from markEdited on every recorded change.
     */
    public interface DocumentChangeListener {
        void onDocumentChanged();
    }
}
