package cn.norvavio.pdf.share.image.options;

import android.graphics.BitmapFactory;

import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.util.BitmapUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image's bounds from a stream and gives the decode options that sample it down to the
 * requested size. The stream is rewound afterwards, so the same stream can then be decoded.
 */
public class BitmapOptionsFactory {
    private static final int MARK_LIMIT = 64 * 1024 * 1024;

    private final int reqWidth;
    private final int reqHeight;

    public BitmapOptionsFactory(int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    public BitmapFactory.Options create(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        boolean marked = in.markSupported();
        if (marked) {
            in.mark(MARK_LIMIT);
        }
        BitmapFactory.decodeStream(in, null, options);
        try {
            if (marked) {
                in.reset();
            } else if (in instanceof FileInputStream) {
                ((FileInputStream) in).getChannel().position(0);
            }
        } catch (IOException e) {
            ImageLoaderLog.error("BitmapOptionsFactory", "rewind failed", e);
        }
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return options;
    }
}
