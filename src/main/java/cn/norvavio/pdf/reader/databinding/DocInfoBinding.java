package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for layout/pdf_doc_info; DocInfoBinding2 fills it.
 */
public abstract class DocInfoBinding extends ViewDataBinding {

    public final TextView docInfoHeader;
    public final TextView titleLabel;
    public final TextView title;
    public final TextView fileNameLabel;
    public final TextView fileName;
    public final TextView pathLabel;
    public final TextView path;
    public final TextView sizeLabel;
    public final TextView size;
    public final TextView pagesLabel;
    public final TextView pages;
    public final TextView modifiedLabel;
    public final TextView modified;

    protected DocInfoBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView docInfoHeader,
            TextView titleLabel,
            TextView title,
            TextView fileNameLabel,
            TextView fileName,
            TextView pathLabel,
            TextView path,
            TextView sizeLabel,
            TextView size,
            TextView pagesLabel,
            TextView pages,
            TextView modifiedLabel,
            TextView modified) {
        super(bindingComponent, root, localFieldCount);
        this.docInfoHeader = docInfoHeader;
        this.titleLabel = titleLabel;
        this.title = title;
        this.fileNameLabel = fileNameLabel;
        this.fileName = fileName;
        this.pathLabel = pathLabel;
        this.path = path;
        this.sizeLabel = sizeLabel;
        this.size = size;
        this.pagesLabel = pagesLabel;
        this.pages = pages;
        this.modifiedLabel = modifiedLabel;
        this.modified = modified;
    }
}
