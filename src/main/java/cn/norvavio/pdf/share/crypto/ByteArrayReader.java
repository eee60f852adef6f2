/*
 * Reads a fixed byte array in order, remembering how far earlier reads got.
 */
package cn.norvavio.pdf.share.crypto;

class ByteArrayReader {
    private final byte[] data;
    private int position;

    public ByteArrayReader(byte[] data) {
        this.data = data;
    }

    public boolean hasRemaining() {
        return this.position < this.data.length;
    }

    /**
     * Copies at most len bytes, fewer near the end. A zero-length request returns 0 even at the
     * end, and -1 comes only once all the data is used up.
     */
    public int read(byte[] buf, int off, int len) {
        if (len == 0) {
            return 0;
        }
        if (!hasRemaining()) {
            return -1;
        }
        int lenToCopy = Math.min(this.data.length - this.position, len);
        System.arraycopy(this.data, this.position, buf, off, lenToCopy);
        this.position += lenToCopy;
        return lenToCopy;
    }
}
