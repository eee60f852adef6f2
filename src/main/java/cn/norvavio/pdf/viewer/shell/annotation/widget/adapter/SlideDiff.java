package cn.norvavio.pdf.viewer.shell.annotation.widget.adapter;

import android.support.v7.util.a_2;

/**
 * Defines nothing of its own.
 */
public class SlideDiff extends a_2 {
}
