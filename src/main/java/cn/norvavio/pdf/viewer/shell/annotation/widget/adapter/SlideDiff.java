/*
 * Abstract DiffUtil.Callback base that adds no members; subclasses supply the list comparison.
 */
package cn.norvavio.pdf.viewer.shell.annotation.widget.adapter;

import android.support.v7.util.DiffUtil;

public abstract class SlideDiff extends DiffUtil.Callback {
}
