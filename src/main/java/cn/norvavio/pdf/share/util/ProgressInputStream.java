package cn.norvavio.pdf.share.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it and reports the running total to a listener (which may be
 * null), e.g. for upload progress.
 */
public class ProgressInputStream extends FilterInputStream {

    public interface ProgressListener {
        void onProgress(long currentBytes);
    }

    private final ProgressListener listener;
    private long total;

    public ProgressInputStream(InputStream in, ProgressListener listener) {
        super(in);
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            onRead(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count > 0) {
            onRead(count);
        }
        return count;
    }

    private void onRead(int count) {
        total += count;
        if (listener != null) {
            listener.onProgress(total);
        }
    }
}
