package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small disk cache of images under the app's cache directory ("image_cache"): put copies a file
 * in under its key, getBitmap decodes it again. Closing it ends its use.
 */
public class ImageDiskCache implements Closeable {

    private final File dir;
    private boolean closed;

    public ImageDiskCache(Context context) throws IOException {
        dir = new File(context.getCacheDir(), "image_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public void put(String key, File file, Context context) {
        if (closed || key == null || file == null || !file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(fileOf(key))) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            fileOf(key).delete();
        }
    }

    public Bitmap getBitmap(String key) {
        if (closed || key == null) {
            return null;
        }
        File file = fileOf(key);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
