package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binds the tool's cloud search (activity_pdf_file_cloud_search_layout) as its SearchCloudBinding:
 * the tip text follows the view model's highlighted title and the toolbar's search input feeds it.
 */
public class ActivityPdfFileCloudSearchLayoutBinding extends SearchCloudBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.empty_stub, 4);
  }
  private final LinearLayout mboundView0;
  private long dirtyFlags = -1L;

  public ActivityPdfFileCloudSearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityPdfFileCloudSearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , new ViewStubProxy((ViewStub) bindings[4])
        , (EmptyRecyclerView) bindings[3]
        , (TextView) bindings[1]
        , (KSToolbar) bindings[2]
        );
    this.emptyStub.setContainingBinding(this);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tipText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSearchViewModel(SearchCloudViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the view model's highlighted title.
    if (localFieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized(this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The toolbar's search input reports to the view model; it is attached once per model.
    if ((flags & 0x6L) != 0 && viewModel != null) {
      toolbar.setSearchInputListener(viewModel);
    }
    ObservableField<Spanned> title = viewModel != null ? viewModel.highlightedText : null;
    updateRegistration(0, title);
    tipText.setText(title != null ? title.get() : null);
  }
}
