package cn.norvavio.pdf.share.image.loader;

import android.graphics.Bitmap;

import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.image.request.BitmapRequest;

/**
 * Fallback loader for a wrong schema, it logs a warning and returns no bitmap
 */
public class NullLoader extends AbsLoader {

    @Override
    public Bitmap decode(BitmapRequest request) {

        // Returning null makes every unregistered scheme end in the error placeholder and a null
        // bitmap for the listener.
        ImageLoaderLog.warn("NullLoader", "onLoadImage wrong schema, your image uri is : " + request.imageUri);
        return null;
    }
}
