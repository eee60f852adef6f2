/*
 * Empty interface that declares no methods and no contract of its own.
 */
package cn.norvavio.pdf.business.addocument.callback;

public interface AddDocumentCallback {
}
