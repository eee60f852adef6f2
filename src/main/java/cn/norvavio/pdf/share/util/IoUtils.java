/*
 * Reads a whole file or stream into a byte array, closing the stream when done and ignoring errors
 * from close.
 */
package cn.norvavio.pdf.share.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A null or missing file returns null. Errors while opening or reading propagate as
     * IOException.
     */
    public static byte[] readFile(File file) throws IOException {
        InputStream inputStream = null;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(file);
            return readBytes(inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // Copies in 4 KB chunks until read returns -1. The caller's stream is closed even when
        // reading fails.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                baos.write(buffer, 0, count);
            }
        } finally {
            closeQuietly(inputStream);
        }
        return baos.toByteArray();
    }
}
