/*
 * Java front for native editing of a PDF document. It handles touch, key and character input, text
 * focus, font and color, undo/redo, and committing pending annotation or text edits. The
 * constructor stores the document pointer and registers it with native code; release unregisters
 * and zeroes it, after which the methods that check isNativeActive return false or do nothing.
 * Methods taking a PDFPage pass its handle to native code. For geometry they map native rectangles
 * and points into display space with the page's display matrix, or into page space with its
 * inverse. PDFDocument creates one per document and, on close, releases and then disposes it.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public class PDFEditor  {

    /**
     * Document pointer shared with PDFDocument, which frees it; zero after release.
     */
    private long nativePtr = 0;

    public PDFEditor(long nativePdfDoc) {
        this.nativePtr = nativePdfDoc;
        this.register();
    }

    private boolean isNativeActive() {
        return nativePtr != 0;
    }

    private void register() {
        native_register(nativePtr);
    }

    private native boolean native_setDocStatus(long nativePdfDoc, int docStatus);

    /**
     * 注册编辑器
     *
     * @param nativePdfDoc 文档指针
     * @return 是否注册成功.
     */
    private native boolean native_register(long nativePdfDoc);

    private native boolean native_dispose();

    /**
     * 触摸落点
     *
     * @param pageHandle 页指针
     */
    private native boolean native_onTouchDown(long nativePdfDoc, long pageHandle, float x,
                                              float y, int flags);

    /**
     * 触摸落点
     *
     * @param pageHandle 页指针
     */
    private native boolean native_onTouchOnAnnotation(long pageHandle, long annotHandle);

    /**
     * 触摸落点
     *
     * @param pageHandle 页指针
     */
    private native boolean native_onTouchUp(long nativePdfDoc, long pageHandle, float x, float y);


    /**
     * 按键按下
     *
     * @param keyCode 按下的键值
     * @param flags   按下时的状态
     */
    private native boolean native_onKeyDown(long nativePdfDoc, long pageHandle, int keyCode, int flags);

    /**
     * 设置获焦控件矩形
     *
     * @param rect 获焦控件矩形
     */

    private native boolean native_setFocusWriterRect(long pageHandle, RectF rect);

    /**
     * 获取文字框
     */
    private native boolean native_getFocusRect(long pageHandle, RectF rectF);

    /**
     * 获取当前区域转换关系
     */
    private native boolean native_getFocusMatrix(long pageHandle, float[] matrix);

    private native int native_getFocusCharCount(long handle);

    /**
     * 获取当前的选择范围，不完整
     */
    private native boolean native_getSelection(long pageHandle, int[] selection);

    private native boolean native_setSelection(long pageHandle, int startCharIndex, int endCharIndex);

    private native boolean native_getCaretInfo(long pageHandle, RectF rectF);

    private native String native_getFontStyle(long pageHandle);

    private native float native_getFontSize(long pageHandle);

    private native int native_getTextColor(long pageHandle);

    private native boolean native_setFontStyle(long pageHandle, String fontStyle);

    private native boolean native_setFontSize(long pageHandle, float fontSize);

    private native boolean native_setTextColor(long pageHandle, int textColor);

    /**
     * 输入字符
     */
    private native boolean native_onChars(long nativePdfDoc, long pageHandle, String chars);

    /**
     * 删除批注
     */

    private native boolean native_delete(long pageHandle);

    /**
     * 重做
     */
    private native boolean native_redo();

    /**
     * 撤销
     */
    private native boolean native_undo();


    /**
     * 实时输入
     */
    private native boolean native_saveWriter(long nativePdfDoc, long pageHandle, boolean force);

    /**
     * 圈定文字
     */
    private native boolean native_saveText(long nativePdfDoc, long pageHandle, boolean force);

    /**
     * 根据字符索引获取框选范围的文字信息
     */
    private native String native_getTextByRange(long pageHandle, int startCharIndex, int endCharIndex);

    /**
     * 释放native指针.
     */
    private native boolean native_unregister(long nativePdfDoc);

    /**
     * 是否可撤销
     */
    private native boolean native_canUndo();


    /**
     * 取消编辑焦点
     */
    private native boolean native_killEditorFocus(long nativePdfDoc);


    /**
     * Runs a full tap: touch-up runs only if touch-down returned true, and the result is true only
     * when both accepted the point.
     */
    public boolean touchDown(PDFPage page, float x, float y, int flags) {
        return this.onTouchDown(page, x, y, flags) && this.onTouchUp(page, x, y);
    }

    /**
     * 触摸事件落点
     *
     * @param page  页指针
     * @param x     矩阵变换后的点
     * @param y     矩阵变换后的点
     * @param flags 状态
     * @return 返回处理结果.
     * true 表明为有效编辑
     * <p>
     * false 表明结束本次编辑
     */
    public boolean onTouchDown(PDFPage page, float x, float y, int flags) {
        if (!isNativeActive()) {
            return false;
        }
        // page must be non-null; its native handle tells native code which page the coordinates
        // belong to.
        return native_onTouchDown(nativePtr, page.getHandle(), x, y, flags);
    }

    /**
     * Guarded like the touch methods, so it returns false once released.
     */
    public boolean killEditorFocus() {
        if (!isNativeActive()) {
            return false;
        }
        return native_killEditorFocus(nativePtr);
    }

    /**
     * 获取字体样式.
     */
    public String getFontStyle(long handle) {
        // The font, size and color getters and setters take a raw handle and skip the
        // isNativeActive check, so they still reach native code after release.
        return native_getFontStyle(handle);
    }

    /**
     * 获取字体颜色.
     */
    public int getTextColor(long pageHandle) {
        return native_getTextColor(pageHandle);
    }

    /**
     * 释放native指针.
     */
    public void release() {
        // The zero check makes a second call a no-op, and zeroing disables every guarded method.
        if (!isNativeActive()) {
            return;
        }
        this.native_unregister(nativePtr);
        nativePtr = 0;
    }

    /**
     * 触摸事件触点
     *
     * @param page 页指针
     * @param x    矩阵变换后的点
     * @param y    矩阵变换后的点
     * @return 返回处理结果.
     * true 表明为有效编辑
     * <p>
     * false 表明结束本次编辑
     */
    public boolean onTouchUp(PDFPage page, float x, float y) {
        if (!isNativeActive()) {
            return false;
        }
        return native_onTouchUp(nativePtr, page.getHandle(), x, y);
    }

    /**
     * 重做操作
     */
    public void redo() {
        // undo and redo are not guarded, and their native calls take no document pointer.
        this.native_redo();
    }

    public void undo() {
        this.native_undo();
    }


    /**
     * 按键输入
     *
     * @param pageHandle  页指针
     * @param keyCode     键值
     * @param flags       标识
     * @return 返回处理结果.
     * true 表明为有效编辑
     * <p>
     * false 表明结束本次编辑
     */

    public boolean onKeyDown(long pageHandle, int keyCode, int flags) {
        if (!isNativeActive()) {
            return false;
        }
        return native_onKeyDown(nativePtr, pageHandle, keyCode, flags);
    }

    /**
     * 获取字体大小.
     */
    public float getFontSize(long handle) {
        return native_getFontSize(handle);
    }

    /**
     * 处理批注上的点击
     *
     * @param annot 批注
     * @return 返回处理结果.
     */
    public boolean onTouchOnAnnotation(PDFAnnotation annot) {
        // Uses the annotation's own page handle, so the caller passes no page.
        return native_onTouchOnAnnotation(annot.getPage().getHandle(), annot.getHandle());
    }

    /**
     * 获取范围.
     */
    public int[] getSelection(PDFPage page) {
        // Returns the two-element array whatever the native result; it starts as {0, 0}.
        int[] selection = new int[2];
        if (native_getSelection(page.getHandle(), selection)) {
        }
        return selection;
    }

    /**
     * 设置编辑状态.
     *
     * @return 返回处理结果.
     * true 表示设置成功;
     * false
     */
    public boolean setDocStatus(int docStatus) {
        // Uses the same released-handle check as the other guarded methods.
        if (!isNativeActive()) {
            return false;
        }
        return native_setDocStatus(nativePtr, docStatus);
    }

    public boolean setFocusWriterRect(PDFPage page, RectF focusWriterRect) {
        RectF focusBoxRect = new RectF();
        // Maps the display-space rectangle back into page space with the inverse matrix before
        // handing it to native code. The caller's rect is not modified.
        page.getInverseMatrix().mapRect(focusBoxRect, focusWriterRect);
        return native_setFocusWriterRect(page.getHandle(), focusBoxRect);
    }

    /**
     * 设置选择范围。
     * 字符索引 从0开始计算，包含空行和断行
     */
    public boolean setSelection(long pageHandle, int startCharIndex, int endCharIndex) {
        return native_setSelection(pageHandle, startCharIndex, endCharIndex);
    }

    /**
     * 输入字符
     */
    public void onChars(long pageHandle, String chars) {
        if (!isNativeActive()) {
            return;
        }
        native_onChars(nativePtr, pageHandle, chars);
    }

    /**
     * 设置字体样式.
     */
    public boolean setFontStyle(long handle, String fontStyle) {
        return native_setFontStyle(handle, fontStyle);
    }

    /**
     * 获取可编辑区矩形.
     */
    public void getFocusRect(PDFPage page, RectF rectF) {
        // A null or invalid page leaves rectF untouched. Otherwise the native focus rectangle is
        // mapped in place into display space.
        if (page == null || !page.isValid()) {
            return;
        }

        native_getFocusRect(page.getHandle(), rectF);
        Matrix m = page.getDisplayMatrix();
        m.mapRect(rectF);
    }

    /**
     * 获取光标所在区域四个顶点的坐标.
     */
    public float[] getCaretQuad(PDFPage page) {
        // The caret rectangle is widened by one unit on the right before transforming, so a
        // zero-width caret still yields a quad with two distinct vertical edges.
        RectF rectF = new RectF();
        float[] matrix = new float[9];
        this.native_getFocusMatrix(page.getHandle(), matrix);
        this.native_getCaretInfo(page.getHandle(), rectF);
        rectF.right += 1;
        return transformQuad(page, rectF, matrix);
    }

    /**
     * 获取焦点区域四个顶点的坐标
     *
     * @return 可编辑区四个顶点的坐标, 焦点区域无效时返回null
     */
    public float[] getFocusQuad(PDFPage page) {
        // Three outcomes: an eight-float zero array for a null or invalid page, null when the
        // native focus rectangle is all zero, and otherwise the four transformed corners.
        if (page == null || !page.isValid()) {
            return new float[8];
        }
        RectF rectF = new RectF();
        this.native_getFocusRect(page.getHandle(), rectF);
        if (!isRectValid(rectF)) {
            return null;
        }
        float[] matrix = new float[9];
        this.native_getFocusMatrix(page.getHandle(), matrix);
        return transformQuad(page, rectF, matrix);
    }

    /**
     * 保存批注
     *
     * @param pageHandle  页指针
     * @param force       是否强制提交
     * @return 返回处理结果.
     * true  表明操作集合合法，schedule或执行成功
     * <p>
     * false 1.非指令集操作，未进入编辑或撤销不可用时, 执行为空;
     * 2.无效的编辑状态,如,圈定非当前AddAnnot类型(画笔etc)
     */
    public boolean saveWriter(long pageHandle, boolean force) {
        if (!isNativeActive()) {
            return false;
        }
        return native_saveWriter(nativePtr, pageHandle, force);
    }

    /**
     * 释放native指针
     */
    public void dispose() {
        // Not guarded and takes no pointer, so it runs even after release. PDFDocument calls it
        // right after release.
        this.native_dispose();
    }

    /**
     * 获得当前可编辑区的字符数
     */
    public int getFocusCharCount(long handle) {
        return native_getFocusCharCount(handle);
    }

    /**
     * 设置字体大小.
     */
    public boolean setFontSize(long handle, float fontSize) {
        return native_setFontSize(handle, fontSize);
    }

    /**
     * 设置字体颜色.
     */
    public boolean setTextColor(long pageHandle, int textColor) {
        return native_setTextColor(pageHandle, textColor);
    }

    /**
     * 删除批注.
     */
    public void deleteObject(long pageHandle) {
        this.native_delete(pageHandle);
    }

    /**
     * 保存坐标文字.
     */
    public boolean saveText(long pageHandle, boolean force) {
        if (!isNativeActive()) {
            return false;
        }
        return native_saveText(nativePtr, pageHandle, force);
    }

    /**
     * 获取文字信息.
     */
    public String getTextByRange(long pageHandle, int start, int end) {
        return this.native_getTextByRange(pageHandle, start, end);
    }

    /**
     * 判断是否能回退.
     */
    public boolean canUndo() {
        return native_canUndo();
    }

    /**
     * Corners go top-left, top-right, bottom-right, bottom-left by rect fields, flattened into
     * eight floats as x,y pairs.
     */
    private float[] transformQuad(PDFPage page, RectF rect, float[] pointArray) {
        float[] q1 = transformPoint(page, pointArray, rect.left, rect.top);
        float[] q2 = transformPoint(page, pointArray, rect.right, rect.top);
        float[] q3 = transformPoint(page, pointArray, rect.right, rect.bottom);
        float[] q4 = transformPoint(page, pointArray, rect.left, rect.bottom);
        return new float[]{q1[0], q1[1], q2[0], q2[1], q3[0], q3[1], q4[0], q4[1]};
    }

    /**
     * pointArray is read as a 3x3 row-major matrix applied to the row vector (px, py, 1), with its
     * third column ignored. Example: a0=2, a4=3, a6=10, a7=5 and the rest 0 take (1,1) to (12, 8)
     * before the display matrix.
     */
    private float[] transformPoint(PDFPage page, float[] pointArray, float px, float py) {

        float[] q1 = new float[2];
        q1[0] = px * pointArray[0] + py * pointArray[3] + pointArray[6];
        q1[1] = px * pointArray[1] + py * pointArray[4] + pointArray[7];
        //缩放的处理
        Matrix m = page.getDisplayMatrix();
        // mapPoints overwrites q1 in place, so the returned array already holds display
        // coordinates.
        m.mapPoints(q1);
        return q1;
    }

    private boolean isRectValid(RectF rectF) {
        // Only a rectangle left all zero by the native call counts as invalid.
        return rectF != null && !(rectF.left == 0
                && rectF.right == 0 && rectF.top == 0 && rectF.bottom == 0);
    }
}
