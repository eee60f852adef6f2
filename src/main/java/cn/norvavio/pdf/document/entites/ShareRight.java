/*
 * The two share rights a file node can report; LocalFileNode always reports write.
 */
package cn.norvavio.pdf.document.entites;

public enum ShareRight {
    write, unshare
}
