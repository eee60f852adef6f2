package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.reader.R;

/**
 * Fills DocInfoBinding from layout/pdf_doc_info: the root is slot 0 and each view with an id takes the next slot.
 */
public class DocInfoBinding2 extends DocInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.doc_info_header, 1);
        viewIdMap.put(R.id.title_label, 2);
        viewIdMap.put(R.id.doc_info_title, 3);
        viewIdMap.put(R.id.file_name_label, 4);
        viewIdMap.put(R.id.doc_info_file_name, 5);
        viewIdMap.put(R.id.path_label, 6);
        viewIdMap.put(R.id.doc_info_path, 7);
        viewIdMap.put(R.id.size_label, 8);
        viewIdMap.put(R.id.doc_info_size, 9);
        viewIdMap.put(R.id.pages_label, 10);
        viewIdMap.put(R.id.doc_info_page_count, 11);
        viewIdMap.put(R.id.modified_label, 12);
        viewIdMap.put(R.id.doc_info_modified, 13);
    }

    private long dirtyFlags = -1L;

    public DocInfoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private DocInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
