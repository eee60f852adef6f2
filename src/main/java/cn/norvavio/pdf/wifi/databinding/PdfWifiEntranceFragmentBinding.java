package cn.norvavio.pdf.wifi.databinding;

/**
 * Binding of pdf_wifi_entrance_fragment: back, send and receive, each calling the view model.
 */
public class PdfWifiEntranceFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.view.View back;
    public final android.view.View send;
    public final android.view.View receive;
    protected cn.norvavio.pdf.wifi.transfer.ui.entrance.WifiShareEntranceVM mViewModel;

    private long mDirtyFlags = -1L;
    public PdfWifiEntranceFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PdfWifiEntranceFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.back = (android.view.View) bindings[1];
        this.send = (android.view.View) bindings[2];
        this.receive = (android.view.View) bindings[3];
        ((android.view.View) bindings[0]).setTag(null);
        this.back.setTag(null);
        this.send.setTag(null);
        this.receive.setTag(null);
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

    public void setViewModel(cn.norvavio.pdf.wifi.transfer.ui.entrance.WifiShareEntranceVM ViewModel) {
        this.mViewModel = ViewModel;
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
        final cn.norvavio.pdf.wifi.transfer.ui.entrance.WifiShareEntranceVM viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.back.setOnClickListener(viewModel == null ? null : v -> viewModel.onBackClicked());
            this.send.setOnClickListener(viewModel == null ? null : v -> viewModel.onSendClicked());
            this.receive.setOnClickListener(viewModel == null ? null : v -> viewModel.onReceiveClicked());
        }
    }
}
