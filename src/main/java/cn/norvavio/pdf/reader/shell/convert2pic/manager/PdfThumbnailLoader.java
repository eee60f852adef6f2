/*
 * Turns a thumbnail request into a bitmap for the image loader: it reads the page index from the
 * end of the request uri and the render type from the target view's tag, then asks
 * Convert2PicManager for a smart or fit thumbnail at the request's target size.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.manager;

import android.graphics.Bitmap;

import app.util.AppLog;
import cn.norvavio.pdf.share.image.loader.AbsLoader;
import cn.norvavio.pdf.share.image.request.BitmapRequest;

public class PdfThumbnailLoader extends AbsLoader {
    // the page index is the last "#"-separated part of the image uri
    private int parsePageIndex(String imageUri) {
        String[] tokens = imageUri.split("#");
        // Example: a uri ending in "#12" yields 12, and a uri with no "#" yields -1, which decode
        // rejects.
        if (tokens.length > 1) {
            return Integer.valueOf(tokens[tokens.length - 1]).intValue();
        }
        return -1;
    }

    @Override
    protected Bitmap decode(BitmapRequest bitmapRequest) {
        int pageIndex = parsePageIndex(bitmapRequest.imageUri);
        if (pageIndex < 0) {
            AppLog.error("PdfPvThumbnailLoader", "onLoadImage result.imageUri = " + bitmapRequest.imageUri);
            return null;
        }
        Object tag = bitmapRequest.getImageView().getTag(-1);
        // Only the tag -4 selects a fit thumbnail; a missing tag, a non-integer tag or any other
        // value falls back to the smart render.
        if (tag == null || !(tag instanceof Integer)) {
            return Convert2PicManager.getInstance().renderSmartThumb(pageIndex, bitmapRequest.getTargetWidth(), bitmapRequest.getTargetHeight());
        }
        int intValue = ((Integer) tag).intValue();
        if (intValue == -2) {
            return Convert2PicManager.getInstance().renderSmartThumb(pageIndex, bitmapRequest.getTargetWidth(), bitmapRequest.getTargetHeight());
        }
        if (intValue == -4) {
            return Convert2PicManager.getInstance().renderFitThumb(pageIndex, bitmapRequest.getTargetWidth(), bitmapRequest.getTargetHeight());
        }
        return Convert2PicManager.getInstance().renderSmartThumb(pageIndex, bitmapRequest.getTargetWidth(), bitmapRequest.getTargetHeight());
    }
}
