/*
 * Wraps a native pointer value that subclasses set and callers read through value().
 */
package cn.norvavio.moffice.pdf.core;

public class NativeHandle {
    protected long mValue;

    public long value() {
        return this.mValue;
    }
}
