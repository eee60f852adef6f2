/*
 * Takes the debug view model and keeps nothing; the constructor does no work.
 */
package cn.norvavio.pdf.share.debug;

public final class DebugPanelStub {
    public DebugPanelStub(DebugVM vm) {
    }
}
