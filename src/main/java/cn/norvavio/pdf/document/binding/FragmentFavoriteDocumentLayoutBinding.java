package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;

/**
 * Binds fragment_favorite_document_layout: the list and its empty-state stub.
 */
public class FragmentFavoriteDocumentLayoutBinding extends FavoriteDocumentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_stub, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  private long dirtyFlags = -1L;

  public FragmentFavoriteDocumentLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentFavoriteDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        , (cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView) bindings[2]
        );
    this.emptyLayout.setContainingBinding(this);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
