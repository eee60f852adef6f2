/*
 * Collects written bytes in a fixed-capacity array and lets them be read back one at a time after
 * rewind. Any write stops read-back, so rewind must follow the last write.
 */
package cn.norvavio.pdf.share.crypto;

class FixedBuffer {
    private byte[] buf;
    private int count;
    private int cursor;
    private int maximum;
    private boolean overflowed;

    public FixedBuffer(int initialCapacity) {
        this.buf = new byte[initialCapacity];
        this.cursor = -1;
        this.maximum = initialCapacity;
    }

    // Once more data than the capacity is written, the buffer can no longer be rewound.
    public void write(byte[] input, int offset, int length) {
        // Every write, even one that overflows, ends the current read-back, so hasRemaining stays
        // false until rewind.
        this.cursor = -1;
        if (this.count + length > this.maximum) {
            // A write that would pass capacity stores none of its bytes, and count stays
            // unchanged.
            this.overflowed = true;
            return;
        }
        System.arraycopy(input, offset, this.buf, this.count, length);
        this.count += length;
    }

    public byte readByte() {
        int position = this.cursor;
        this.cursor = position + 1;
        return this.buf[position];
    }

    public void rewind() {
        if (!this.overflowed) {
            this.cursor = 0;
        }
    }

    public boolean hasRemaining() {
        int position = this.cursor;
        // A cursor of -1 means the buffer has not been rewound since the last write.
        return position != -1 && position < this.count;
    }
}
