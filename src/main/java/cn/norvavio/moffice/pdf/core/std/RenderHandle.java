/*
 * Contract exposing a native render handle plus destroy and flush.
 */
package cn.norvavio.moffice.pdf.core.std;

public interface RenderHandle {
    void destroy();

    void flush();

    long getNativeHandle();
}
