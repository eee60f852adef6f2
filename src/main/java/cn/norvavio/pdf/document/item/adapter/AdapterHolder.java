package cn.norvavio.pdf.document.item.adapter;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;

/**
 * Lets an adapter of the given type be handed in before the views are built.
 */
public interface AdapterHolder<T extends BaseDocumentAdapter> {
    void setAdapter(T adapter);

}
