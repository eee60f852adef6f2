/*
 * Wraps a native PDF destination tied to a document and reports where it points: a page number,
 * one of eight zoom modes and that mode's parameters. getPageNumber asks the native side for a
 * 0-based index while holding the document's monitor and turns it into a 1-based number.
 * getZoomParams reads the raw parameters and, for the modes that carry page coordinates, maps them
 * through the display matrix of the page held in SharedPageCache. Because of that lookup, the page
 * must be reachable in the shared cache when XYZ, FitR, FitH or FitBH destinations are read, and
 * toString depends on it too.
 */
package cn.norvavio.moffice.pdf.core.outline;

import android.graphics.Matrix;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.Arrays;

public class PDFDestination {
    /**
     * Opaque pointer to the native destination, passed unchanged to every native call.
     */
    protected long nativeHandle;
    protected PDFDocument document;

    public PDFDestination(long handle, PDFDocument doc) {
        nativeHandle = handle;
        document = doc;
    }

    /**
     * 
     * @return the page number [1, ...], or -1 if not found
     */
    public int getPageNumber() {
        // Locks on the document so the index lookup doesn't run alongside other threads that
        // synchronize on the same document.
        synchronized (document) {
            int pageIndex = native_getPageIndex(nativeHandle, document.getNativePointer());
            // Example: native index 0 becomes page 1, and a native -1 stays -1 rather than
            // becoming 0.
            return (pageIndex == -1) ? -1 : pageIndex + 1;
        }
    }

    /**
     * Zoom mode codes returned by getZoomMode; getZoomModeName gives the label for each of the
     * eight values.
     */
    public static final int XYZ_ZOOM_MODE = 0;
    public static final int FIT_ZOOM_MODE = 1;
    public static final int FITH_ZOOM_MODE = 2;
    public static final int FITV_ZOOM_MODE = 3;
    public static final int FITR_ZOOM_MODE = 4;
    public static final int FITB_ZOOM_MODE = 5;
    public static final int FITBH_ZOOM_MODE = 6;
    public static final int FITBV_ZOOM_MODE = 7;

    /**
     * 
     * @return one of the ZOOM_MODE constants
     */
    public int getZoomMode() {
        return native_getZoomMode(nativeHandle);
    }

    /**
     * 
     * @return the page coordinate or resized coordinate for the destination.
     *         this method already transforms the native page coordinate to
     *         display coordinate.
     */
    public float[] getZoomParams() {
        float[] params = native_getZoomParams(nativeHandle);

        int zoomMode = getZoomMode();
        switch (zoomMode) {
            case XYZ_ZOOM_MODE:
            case FITR_ZOOM_MODE: {
                    // The page is looked up by the 1-based number from getPageNumber, and its
                    // display matrix converts PDF page coordinates into view coordinates.
                    Matrix pageMatrix = SharedPageCache.releasePages().getPage(getPageNumber()).getDisplayMatrix();
                    // Android's mapPoints transforms each consecutive x,y pair in the array in
                    // place, so every coordinate pair here is converted.
                    pageMatrix.mapPoints(params);

                    /* destination in PDF is from bottom-left */
                    /* but in android it starts from top-left */
                    /* so we need to exchange vertical value */
                    if (zoomMode == FITR_ZOOM_MODE && params[3] < params[1]) {
                        float fmax = params[1];
                        params[1] = params[3];
                        params[3] = fmax;
                    }
                    return params;
                }
            case FITH_ZOOM_MODE:
            case FITBH_ZOOM_MODE: {
                    /* only the top coordinate is given, map it as a point on the left edge */
                    Matrix pageMatrix = SharedPageCache.releasePages().getPage(getPageNumber()).getDisplayMatrix();
                    // A two-float scratch point (0, top) lets the single y value go through the
                    // same matrix; only its mapped y is kept.
                    float[] math = new float[2];
                    math[0] = 0;
                    math[1] = params[0];
                    pageMatrix.mapPoints(math);
                    params[0] = math[1];
                    return params;
                }
            case FITV_ZOOM_MODE:
            case FITBV_ZOOM_MODE:
            case FIT_ZOOM_MODE:
            // These modes, and any unknown code, return the native values unchanged.
            default:
                return params;
        }
    }

    @Override
    public String toString() {
        // Calls getZoomParams, so building the string also needs the page from the shared cache.
        return "[" + getPageNumber() + ", " + getZoomModeName(getZoomMode()) + " " + Arrays.toString(getZoomParams()) + "]";
    }

    public static final String getZoomModeName(int zoomMode) {
        switch (zoomMode) {
            case XYZ_ZOOM_MODE:
                return "XYZ";
            case FIT_ZOOM_MODE:
                return "Fit";
            case FITH_ZOOM_MODE:
                return "FitH";
            case FITV_ZOOM_MODE:
                return "FitV";
            case FITR_ZOOM_MODE:
                return "FitR";
            case FITB_ZOOM_MODE:
                return "FitB";
            case FITBH_ZOOM_MODE:
                return "FitBH";
            case FITBV_ZOOM_MODE:
                return "FitBV";
        }
        // Any code outside 0 to 7 gets this label.
        return "Unknown";
    }

    private native int native_getPageIndex(long nativeDestination, long nativeDocument);

    private native int native_getZoomMode(long nativeHandle);

    private native float[] native_getZoomParams(long nativeHandle);
};
