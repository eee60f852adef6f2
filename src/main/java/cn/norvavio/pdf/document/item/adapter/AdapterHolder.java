package cn.norvavio.pdf.document.item.adapter;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;

/**
 * Marker interface tied to an adapter type. It declares no methods.
 */
public interface AdapterHolder<T extends BaseDocumentAdapter> {

}
