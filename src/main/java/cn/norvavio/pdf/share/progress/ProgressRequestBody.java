/*
 * Wraps an OkHttp request body so that the bytes passing through it while it is written are
 * counted and reported to a listener. writeTo places a CountingSink between the delegate body and
 * the real sink. Each write adds to a running total and calls onProgress with the bytes written
 * and the delegate's length. It does so once progress has moved more than 5% since the last
 * report, or when the final byte is written.
 */
package cn.norvavio.pdf.share.progress;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh CountingSink is made on each writeTo, so a repeated write starts counting from
        // zero again.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Without the flush, data still held in the Okio buffer might never reach the counting
        // sink or the real sink.
        bufferedSink.flush(); // 必须调用flush，否则最后一部分数据可能不会被写入
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 is the value OkHttp uses for an unknown body length.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;
        private float fraction = 0;
        private float lastFraction = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Example: 30,000 of 100,000 bytes gives 0.3. With lastFraction at 0.2 the gap is 0.1,
            // which exceeds 0.05, so a report is sent.
            fraction = bytesWritten * 1.0f / contentLength();
            if (fraction - lastFraction > 0.05f || bytesWritten == contentLength()) {
                lastFraction = fraction;
                listener.onProgress(bytesWritten, contentLength());
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }
}
