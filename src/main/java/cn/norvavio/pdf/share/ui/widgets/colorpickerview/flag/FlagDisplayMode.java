/*
 * Two display modes that a FlagView receives through setFlagDisplayMode.
 */
package cn.norvavio.pdf.share.ui.widgets.colorpickerview.flag;

/**
 * flag显示模式
 */
public enum FlagDisplayMode {

    /**
     * flag一直显示
     */
    ALWAYS,

    LAST
}
