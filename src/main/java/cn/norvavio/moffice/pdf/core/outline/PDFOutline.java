package cn.norvavio.moffice.pdf.core.outline;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * This class can be used to query title, destination, or to manipulate
 * outlines from a PDFDocument.
 */
public class PDFOutline {
    private long nativeHandle;
    private PDFDocument document;

    public PDFOutline(long handle, PDFDocument doc) {
        nativeHandle = handle;
        document = doc;
    }

    /**
     * insert a child outline into current outline
     * 
     * @param position
     * @return the newly created outline, or null on failure
     */
    public PDFOutline addChild(int position) {
        // The native call fills this holder; its value is read only when the call returns 0.
        NativeHandle outline = NativeHandleFactory.create();
        int ret = native_addChild(document.getNativePointer(), nativeHandle, position, outline);
        if (ret == 0) return new PDFOutline(outline.value(), document);
        return null;
    }

    /**
     * set the title of current bookmark.
     * 
     * @param title
     * @return whether the operation succeed
     */
    public boolean setTitle(String title) {
        return markModified(native_setTitle(document.getNativePointer(), nativeHandle, title));
    }

    /**
     * Only successful edits flag the document as edited, so a failed call leaves the edited state
     * untouched.
     */
    private boolean markModified(boolean succeeded) {
        if (succeeded) {
            document.markEdited();
        }

        return succeeded;
    }

    /**
     * get firstchild to current outline
     * 
     * @return the first child outline, or null if there is no child
     */
    public PDFOutline getFirstChild() {
        NativeHandle child = NativeHandleFactory.create();
        int ret = native_getFirstChild(document.getNativePointer(), nativeHandle, child);
        if (ret == 0) return new PDFOutline(child.value(), document);
        return null;
    }

    /**
     * get last child to current outline
     * 
     * @return the last child location, or null if there is no child
     */
    public PDFOutline getLastChild() {
        NativeHandle child = NativeHandleFactory.create();
        int ret = native_getLastChild(document.getNativePointer(), nativeHandle, child);
        if (ret == 0) return new PDFOutline(child.value(), document);
        return null;
    }

    /**
     * get next sibling to current outline
     * 
     * @return the next sibling outline, or null if there is no sibling
     */
    public PDFOutline getNextSibling() {
        NativeHandle sibling = NativeHandleFactory.create();
        int ret = native_getNextSibling(document.getNativePointer(), nativeHandle, sibling);
        if (ret == 0) return new PDFOutline(sibling.value(), document);
        return null;
    }

    /**
     * get previous sibling to current outline
     * 
     * @return the previous sibling outline, or null if there is no sibling
     */
    public PDFOutline getPrevSibling() {
        NativeHandle sibling = NativeHandleFactory.create();
        int ret = native_getPrevSibling(document.getNativePointer(), nativeHandle, sibling);
        if (ret == 0) return new PDFOutline(sibling.value(), document);
        return null;
    }

    /**
     * get title to current outline with source
     * 
     * @return the title for current node
     */
    public String getTitle() {
        return native_getTitle(document.getNativePointer(), nativeHandle);
    }

    /**
     * whether has child for current outline
     * 
     * @return whether has child
     */
    public boolean hasChildren() {
        return native_hasChildren(document.getNativePointer(), nativeHandle);
    }

    /**
     * remove and destroy current bookmark from its parent
     * 
     * @return succeed to remove or not.
     */
    public boolean removeFromParent() {
        // After a successful removal this wrapper's handle refers to a destroyed node and should
        // not be used again.
        return markModified(native_removeFromParent(document.getNativePointer(), nativeHandle));
    }

    @Override
    public String toString() {
        // Returns the native title as is, which may be null if the native side gives none.
        return getTitle();
    }

    /**
     * get the destination of this outline
     * 
     * @return the destination of this outline, or null if the outline has no
     *         destination
     */
    public PDFDestination getDestination() {
        NativeHandle destination = NativeHandleFactory.create();
        // Zero means a destination exists; any other code yields null rather than an exception.
        int ret = native_getDestination(document.getNativePointer(), nativeHandle, destination);
        if (ret == 0) return new PDFDestination(destination.value(), document);
        return null;
    }

    /**
     * @param pageNum
     *            one-based page number
     * @param zoomMode
     *            destination property of the node
     * @param zoomParams
     *            parameter of corresponding destiantion property
     * @return whether the operation succeed
     */
    public boolean setDestination(int pageNum, int zoomMode, float[] zoomParams) {
        // Converts the one-based page number to the zero-based index the native side expects, e.g.
        // page 1 becomes 0.
        return markModified(native_setDestination(document.getNativePointer(), nativeHandle, pageNum - 1, zoomMode, zoomParams));
    }

    /* native methods */
    private native int native_addChild(long nativeDocument, long nativeParentOutline, int index, NativeHandle childOutlineReturn);

    private native boolean native_setTitle(long nativeDocument, long nativeOutline, String title);

    private native int native_getFirstChild(long nativeDocument, long nativeOutline, NativeHandle firstChild);

    private native int native_getLastChild(long nativeDocument, long nativeOutline, NativeHandle lastChild);

    private native int native_getNextSibling(long nativeDocument, long nativeOutline, NativeHandle sibling);

    private native int native_getPrevSibling(long nativeDocument, long nativeOutline, NativeHandle sibling);

    private native String native_getTitle(long nativeDocument, long nativeOutline);

    private native boolean native_hasChildren(long nativeDocument, long nativeOutline);

    private native boolean native_removeFromParent(long nativeDocument, long nativeOutline);

    private native int native_getDestination(long nativeDocument, long nativeOutline, NativeHandle destination);

    private native boolean native_setDestination(long nativeDocument, long nativeOutline, int pageIndex, int zoomMode, float[] zoomParams);
};
