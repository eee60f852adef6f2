/*
 * Common abstract root for list item models, each supplying its type code.
 */
package cn.norvavio.pdf.document.item.model;

import cn.norvavio.pdf.document.item.Typed;

public abstract class BaseItem implements Typed {

}
