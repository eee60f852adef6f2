/*
 * Receives a DebugVM but stores nothing and performs no work.
 */
package cn.norvavio.pdf.share.debug;

public final class DebugSectionStub {
    public DebugSectionStub(DebugVM vm) {
    }
}
