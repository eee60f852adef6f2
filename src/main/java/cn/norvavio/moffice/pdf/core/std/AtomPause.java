/*
 * Wraps a native object created when the instance is built, exposing its handle, letting flush
 * pause it and letting destroy free it.
 */
package cn.norvavio.moffice.pdf.core.std;

public class AtomPause implements RenderHandle {
    private long handle = native_create();

    @Override
    public long getNativeHandle() {
        return handle;
    }

    @Override
    public synchronized void destroy() {
        if (0 == handle) {
            return;
        }
        native_destroy(handle);
        // Zeroing the handle turns later destroy and flush calls into no-ops, so the native object
        // is freed only once.
        handle = 0;
    }

    @Override
    public synchronized void flush() {
        if (0 == handle) {
            return;
        }
        native_pause(handle);
    }

    private native long native_create();

    private native void native_destroy(long handle);

    private native void native_pause(long handle);
}
