package cn.norvavio.pdf.share.image.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.norvavio.pdf.share.image.decode.BitmapDecoder;
import cn.norvavio.pdf.share.image.request.BitmapRequest;

import java.io.File;

/**
 * Load file from local file system(or sd card).
 */
public class FileLoader extends AbsLoader {

    @Override
    public Bitmap decode(final BitmapRequest request) {

        // Only the path part of the uri is used, so a file uri maps straight to a local File.
        String finalUri = Uri.parse(request.imageUri).getPath();

        File imageFile = new File(finalUri);

        // A missing file yields null, which the caller shows as the error placeholder.
        if (!imageFile.exists()) {
            return null;
        }

        request.needsReload = true;
        // Width is passed before height, in line with decodeFile's parameters.
        return BitmapDecoder.getInstance().decodeFile(imageFile, request.getTargetWidth(), request.getTargetHeight());

    }
}
