/*
 * Wraps a native PDF annotation pointer and exposes its properties through JNI calls, mapping
 * between display and page coordinates where points or rectangles cross the boundary. Wrappers of
 * one annotation share a single AnnotationHandle through a static cache keyed by type, pointer and
 * page hash, so delete, which writes 0 into that handle, invalidates every wrapper at once. delete
 * first snapshots author, color and creation date; reload then asks the page for a fresh
 * annotation of the same type, re-keys the cache and replays the snapshot. Most setters that
 * change visible state notify the document with the page index.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import base.lib.common.debug.DebugAssert;
import app.util.AppLog;
import app.util.SizeFormatter;

import cn.norvavio.moffice.pdf.core.action.PdfAction;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class PDFAnnotation {
    /**
     * Zone-less pattern used only for parsing; the zoned one below is used only for formatting
     * dates sent to native code.
     */
    private static final DateFormat dateFormat;
    private static final DateFormat dateFormatZone;
    /**
     * Static map from computeHash keys to shared handles; entries outlive their wrappers until
     * clearCache or reload removes them.
     */
    private static ConcurrentHashMap<Integer, AnnotationHandle> handleCache = new ConcurrentHashMap<>();
    /**
     * Key this wrapper's handle is filed under; reload changes it when the pointer changes.
     */
    private int cacheKey = -1;
    private AnnotationHandle handle = null;
    /**
     * Snapshot filled by delete and replayed by reload; 0, empty and null mean "not set" to
     * applyProperties.
     */
    private AnnotationProperties properties = new AnnotationProperties();
    private int pageIndex;
    private AnnotationType type;

    /**
     * Plain value holder for the three properties that survive a delete and reload cycle.
     */
    public static class AnnotationProperties {
        private String author = "";
        private int color = 0;
        private Date creationDate = null;

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setCreationDate(Date creationDate) {
            this.creationDate = creationDate;
        }

        public void reset() {
            this.color = 0;
            this.author = "";
            this.creationDate = null;
        }
    }

    public enum AnnotationType {
        Text,
        Line,
        Square,
        Circle,
        Polygon,
        PolyLine,
        Highlight,
        Underline,
        Squiggly,
        StrikeOut,
        Stamp,
        Caret,
        Ink,
        Link,
        Signature,
        FreeTextTypewriter,
        Widget,
        Unknown;

        /**
         * Matches the exact, case-sensitive constant name against getSupportType only, so
         * Signature is never returned; that name, null or any other unknown string gives Unknown.
         */
        public static AnnotationType instance(String name) {
            for (AnnotationType type : getSupportType()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return Unknown;
        }

        /**
         * Builds a new array on each call, so a caller changing it does not affect later calls.
         */
        public static AnnotationType[] getSupportType() {
            return new AnnotationType[]{Highlight, Underline, Squiggly, StrikeOut, Text, Line, Square, Circle, Polygon, PolyLine, Stamp, Caret, Ink, FreeTextTypewriter, Widget, Link};
        }
    }

    static {
        // The literal D: prefix is followed by year through second; Z appends an RFC 822 offset
        // such as +0800.
        dateFormatZone = new SimpleDateFormat("'D:'yyyyMMddHHmmssZ", Locale.US);
        dateFormat = new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.US);
    }

    protected PDFAnnotation(PDFPage page, long nativeHandle, AnnotationType type) {
        // type and pageIndex must be set before computeHash, which reads them through
        // type.hashCode() and getPage().
        this.type = type;
        this.pageIndex = page.getPageNumber();
        this.cacheKey = computeHash(nativeHandle);
        this.handle = obtainHandle(nativeHandle);
    }

    /**
     * Returns the cached handle when present so all wrappers share it; a cached handle reset to 0
     * stays with its deleted wrappers and a new handle replaces it in the cache.
     */
    private AnnotationHandle obtainHandle(long nativeHandle) {
        AnnotationHandle annoHandle = handleCache.get(this.cacheKey);
        if (annoHandle == null) {
            annoHandle = new AnnotationHandle(nativeHandle);
            handleCache.put(this.cacheKey, annoHandle);
        } else if (nativeHandle != annoHandle.getValue() && annoHandle.getValue() == 0) {
            // A cached handle that was released stays with its deleted wrappers
            annoHandle = new AnnotationHandle(nativeHandle);
            handleCache.put(this.cacheKey, annoHandle);
        } else {
            // Reached when the cached handle already equals this pointer or is still live, and the
            // cached handle is reused either way.
            DebugAssert.assertTrue(nativeHandle == annoHandle.getValue());
        }
        return annoHandle;
    }

    /**
     * Drops every shared handle; wrappers created afterwards get new handles that existing
     * wrappers no longer share.
     */
    public static void clearCache() {
        handleCache.clear();
    }

    /**
     * Chooses the wrapper class from the native type name: Text gets TextAnnotation, four text
     * markup types get TextMarkupAnnotation, nine other markup types get MarkupAnnotation, and
     * everything else, such as Widget, Link or Unknown, gets the base class.
     */
    public static PDFAnnotation wrap(PDFPage page, long nativeHandle) {
        AnnotationType type = AnnotationType.instance(native_getType(nativeHandle));
        switch (type) {
            case Text:
                return new TextAnnotation(page, nativeHandle);
            case Line:
            case Square:
            case Circle:
            case Polygon:
            case PolyLine:
            case Stamp:
            case Caret:
            case Ink:
            case FreeTextTypewriter:
                return new MarkupAnnotation(page, nativeHandle, type);
            case Highlight:
            case Underline:
            case Squiggly:
            case StrikeOut:
                return new TextMarkupAnnotation(page, nativeHandle, type);
            default:
                return new PDFAnnotation(page, nativeHandle, type);
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so a MarkupAnnotation never equals a
        // TextAnnotation even with the same pointer.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PDFAnnotation that = (PDFAnnotation) obj;
        // Compares the current pointer, so two wrappers of different deleted annotations with the
        // same type and page both read 0 here.
        if (getHandle() != that.getHandle() || this.type != that.type || !getPage().equals(that.getPage())) {
            result = false;
        }
        return result;
    }

    public void applyProperties() {
        // Writes back only fields holding a value: nonzero color, nonempty author, non-null date;
        // a stored color of 0 is not replayed.
        if (this.properties.color != 0) {
            setColor(this.properties.color);
        }
        if (!SizeFormatter.isEmpty(this.properties.author)) {
            setAuthor(this.properties.author);
        }
        if (this.properties.creationDate != null) {
            setCreationDate(this.properties.creationDate);
        }
    }

    public void snapshotProperties() {
        // Reads the three values from native code, so it has to run while the pointer is still
        // live.
        this.properties.reset();
        this.properties.setAuthor(getAuthor());
        this.properties.setColor(getColor());
        this.properties.setCreationDate(getCreationDate());
    }

    public void generateAppearance() {
        native_generateAPStream(getPage().getHandle(), getHandle());
    }

    public synchronized void delete() {
        // Order matters: snapshot while the pointer is live, remove through the page, notify, then
        // zero the shared handle so every wrapper reports isValid false.
        snapshotProperties();
        getPage().deleteAnnotation(this);
        getPage().getDocument().notifyRemoved(this.pageIndex);
        this.handle.setValue(0);
    }

    public PdfAction getLink() {
        // Non-link annotations return null without a native call; native type 1 yields a
        // destination action, 2 a URI action, any other value null.
        if (this.type != AnnotationType.Link) {
            return null;
        }
        PDFPage page = getPage();
        long pageHandle = page.getHandle();
        long handle = getHandle();
        switch (native_getLinkType(pageHandle, handle)) {
            case 1:
                long dest = native_getLinkDest(pageHandle, handle);
                return PdfAction.ofDestination(new PDFDestination(dest, page.getDocument()));
            case 2:
                return PdfAction.ofUri(native_getLinkUri(pageHandle, handle));
            default:
                return null;
        }
    }

    public String[] getArrowType() {
        return native_getArrowType(getHandle());
    }

    public String getAuthor() {
        return native_getAuthor(getHandle());
    }

    public float getBorderWidth() {
        return native_getBorderWidth(getHandle());
    }

    /**
     * Uses the same type, pointer and page inputs as equals, so equal wrappers hash alike; the
     * value changes after delete or reload because it reads the current pointer.
     */
    @Override
    public int hashCode() {
        return computeHash(getHandle());
    }

    public int getColor() {
        return native_getColor(getHandle());
    }

    public String getContent() {
        return native_getContent(getHandle());
    }

    public Date getCreationDate() {
        return parseDate(native_getCreationDate(getHandle()));
    }

    public long getHandle() {
        // Reads through the shared holder, so it returns 0 once any wrapper of this annotation has
        // been deleted.
        return this.handle.getValue();
    }

    public int getInkTraceCount() {
        return native_getInkTraceCount(getHandle());
    }

    /**
     * Returns the rectangle as stored natively, without the display mapping that copyRect applies.
     */
    public RectF getRect() {
        RectF rectF = new RectF();
        native_getRect(getHandle(), rectF);
        return rectF;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Looked up from the shared page cache by index on every call, so the wrapper holds no page
     * object itself.
     */
    public PDFPage getPage() {
        return SharedPageCache.getInstance().getPage(this.pageIndex);
    }

    public float getSelectFontSize() {
        return native_getSelectFontSize(getPage().getHandle(), getHandle());
    }

    public String getStampName() {
        return native_getStampName(getHandle());
    }

    public AnnotationType getType() {
        return this.type;
    }

    /**
     * False once delete has zeroed the shared handle, and true again after reload assigns a new
     * pointer.
     */
    public boolean isValid() {
        return getHandle() != 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getName() + "@").append("hashCode:" + Integer.toHexString(hashCode()) + "\n");
        builder.append(" identityHashCode: " + System.identityHashCode(this));
        return builder.toString();
    }

    public synchronized void reload() {
        long value;
        PDFPage page = SharedPageCache.getInstance().getPage(getPageIndex());
        // Creates a new native annotation of the same type; the old pointer is not reused.
        value = page.addAnnotationOfType(getType());
        // Pointing the shared holder at the new value makes every wrapper of the deleted
        // annotation follow it.
        this.handle.setValue(value);
        // The two-argument remove drops the old entry only if it still maps to this handle,
        // leaving any newer handle filed under that key.
        handleCache.remove(Integer.valueOf(this.cacheKey), this.handle);
        this.cacheKey = computeHash(value);
        handleCache.put(Integer.valueOf(this.cacheKey), this.handle);
        // Replays the snapshot taken by delete onto the new native annotation before observers
        // hear of it.
        applyProperties();
        getPage().getDocument().notifyAdded(this.pageIndex);
    }

    public boolean removeAllInkTrace() {
        return native_removeAllInkTrace(getHandle());
    }

    protected Date parseDate(String dateString) {
        // Strings shorter than 21 characters after trimming give null; longer ones are parsed from
        // their first 16 characters, the D: prefix plus 14 digits through seconds, so any zone
        // suffix is ignored and the time is read in the default time zone.
        StringBuilder builder = new StringBuilder(dateString.trim());
        if (builder.length() < 21) {
            return null;
        }
        try {
            return dateFormat.parse(builder.substring(0, 16));
        } catch (ParseException e) {
            AppLog.error2("PDFAnnotation", "ParseException", e);
            return null;
        }
    }

    /**
     * New annotations start opaque black (Color.BLACK, 0xFF000000), with the document's author and
     * the current time.
     */
    public static PDFAnnotation addNew(int pageIndex, AnnotationType type) {
        PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
        // setColor and setCreationDate each send a change notification before the add notification
        // below.
        PDFAnnotation annotation = wrap(page, page.addAnnotationOfType(type));
        annotation.setColor(Color.BLACK);
        annotation.setAuthor(page.getDocument().getAnnotationAuthor());
        annotation.setCreationDate(new Date(System.currentTimeMillis()));
        page.getDocument().notifyAdded(annotation.getPageIndex());
        return annotation;
    }

    public void setRect(RectF rect) {
        RectF deviceRect = new RectF();
        // The incoming rect is in display coordinates; the page's inverse matrix maps it to page
        // space before it is stored.
        getPage().getInverseMatrix().mapRect(deviceRect, rect);
        native_setRect(getHandle(), deviceRect);
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    public void setFlags(int flags) {
        native_setFlags(getPage().getHandle(), getHandle(), flags);
    }

    public void setAuthor(String author) {
        // Unlike most other setters, this sends no change notification.
        native_setAuthor(getHandle(), author);
    }

    /**
     * AnnotationHandle does not override hashCode, so this is the holder's identity hash and is
     * the same for every wrapper sharing it.
     */
    public int getRefHashCode() {
        return this.handle.hashCode();
    }

    public void setColor(int color) {
        native_setColor(getHandle(), color);
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    public void setContent(String content) {
        native_setContent(getHandle(), content);
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    public void setCreationDate(Date date) {
        native_setCreationDate(getHandle(), formatDate(date));
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    /**
     * Fills the caller's rect instead of allocating a new one, converted to display coordinates.
     */
    public void copyRect(RectF rect) {
        rect.set(getRect());
        getPage().getDisplayMatrix().mapRect(rect);
    }

    public void setSelectFontSize(float size) {
        native_setSelectFontSize(getPage().getHandle(), getHandle(), size);
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    public void setBorderWidth(float width) {
        native_setBorderWidth(getHandle(), width);
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    public static PDFAnnotation getFocusFreeText(PDFPage page) {
        long handle = native_getFocusFreeText(page.getHandle());
        // A native result of 0 means no focused free-text annotation, returned as null.
        if (handle == 0) {
            return null;
        }
        return wrap(page, handle);
    }

    public void commitInkTrace() {
        native_commitInkTrace(getHandle());
        getPage().getDocument().notifyChanged(this.pageIndex);
    }

    protected String formatDate(Date date) {
        return dateFormatZone.format(date);
    }

    public PointF[] getInkTrace(int index) {
        int i = 0;
        // Each point from native code is mapped in place from page to display coordinates, reusing
        // one two-float buffer.
        PointF[] points = native_getInkTrace(getHandle(), index);
        float[] temp = new float[2];
        int length = points.length;
        while (i < length) {
            PointF point = points[i];
            temp[0] = point.x;
            temp[1] = point.y;
            getPage().getDisplayMatrix().mapPoints(temp);
            point.set(temp[0], temp[1]);
            i++;
        }
        return points;
    }

    public int appendInkTrace(PointF[] points) {
        int i = 0;
        float[] temp = new float[2];
        // Arrays.copyOf copies only the array, not the PointF objects, so the caller's points are
        // converted to page coordinates in place as well.
        PointF[] copyPoints = Arrays.copyOf(points, points.length);
        int length = copyPoints.length;
        while (i < length) {
            PointF point = copyPoints[i];
            temp[0] = point.x;
            temp[1] = point.y;
            getPage().getInverseMatrix().mapPoints(temp);
            point.set(temp[0], temp[1]);
            i++;
        }
        return native_appendInkTrace(getHandle(), copyPoints);
    }

    public void addLink(RectF rect, String url, int targetPage, int linkOption, String linkName) {
        native_addLink(getPage().getHandle(), getHandle(), rect, url, targetPage, linkOption, linkName);
    }

    public int computeHash(long nativeHandle) {
        // Combines the type hash, the pointer folded to 32 bits (high half XOR low half) and the
        // page hash with multiplier 31; for example pointer 0x100000002 folds to 1 XOR 2 = 3.
        return (((((this.type.hashCode() * 31) + ((int) (nativeHandle ^ (nativeHandle >>> 32)))) * 31) + getPage().hashCode()));
    }

    private native String native_getAuthor(long handle);

    private static native String native_getType(long handle);

    protected native int native_addLink(long pageHandle, long handle, RectF rect, String url, int targetPage, int linkOption, String linkName);

    protected native int native_appendInkTrace(long handle, PointF[] points);

    protected native void native_commitInkTrace(long handle);

    protected native void native_generateAPStream(long pageHandle, long handle);

    protected native String[] native_getArrowType(long handle);

    protected native float native_getBorderWidth(long handle);

    protected native int native_getColor(long handle);

    protected native String native_getContent(long handle);

    protected native String native_getCreationDate(long handle);

    private static native long native_getFocusFreeText(long pageHandle);

    protected native PointF[] native_getInkTrace(long handle, int index);

    protected native int native_getInkTraceCount(long handle);

    protected native long native_getLinkDest(long pageHandle, long handle);

    protected native int native_getLinkType(long pageHandle, long handle);

    protected native String native_getLinkUri(long pageHandle, long handle);

    private native void native_getRect(long handle, RectF rect);

    protected native float native_getSelectFontSize(long pageHandle, long handle);

    protected native String native_getStampName(long handle);

    protected native boolean native_removeAllInkTrace(long handle);

    private native void native_setAuthor(long handle, String author);

    protected native void native_setBorderWidth(long handle, float width);

    protected native void native_setColor(long handle, int color);

    protected native void native_setContent(long handle, String content);

    protected native void native_setCreationDate(long handle, String date);

    protected native void native_setFlags(long pageHandle, long handle, int flags);

    protected native void native_setRect(long handle, RectF rect);

    protected native void native_setSelectFontSize(long pageHandle, long handle, float size);
}
