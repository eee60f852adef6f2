package cn.norvavio.pdf.tool.databinding;

/**
 * Binding of pdf_too_scan_bottom_sheet_select_layout: two rows (camera scan, gallery import)
 * whose clicks go to the handler.
 */
public class PdfTooScanBottomSheetSelectLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.view.View scanCamera;
    public final android.view.View scanGallery;
    protected cn.norvavio.pdf.tool.viewmodel.ToolActionHandler mHandler;

    private long mDirtyFlags = -1L;
    public PdfTooScanBottomSheetSelectLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PdfTooScanBottomSheetSelectLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scanCamera = (android.view.View) bindings[1];
        this.scanGallery = (android.view.View) bindings[2];
        ((android.view.View) bindings[0]).setTag(null);
        this.scanCamera.setTag(null);
        this.scanGallery.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setHandler(cn.norvavio.pdf.tool.viewmodel.ToolActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final cn.norvavio.pdf.tool.viewmodel.ToolActionHandler handler = mHandler;
        if ((dirtyFlags & 0x3L) != 0) {
            this.scanCamera.setOnClickListener(handler == null ? null : handler::openPictureScanner);
            this.scanGallery.setOnClickListener(handler == null ? null : handler::openPictureImport);
        }
    }
}
