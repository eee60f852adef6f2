/*
 * Concrete binding for the toolbar list layout. Slots 0 and 1 hold the LinearLayout root and a
 * FrameLayout, and slots 2 to 4 hold the toolbar, the list and the empty stub. The stub is wrapped
 * in a ViewStubProxy tied to this binding, and executeBindings runs the stub's binding only after
 * the stub has been inflated.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;

public class ToolbarListBindingImpl extends ToolbarListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.empty_stub, 4);
  }
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout linearContainer;
  private final android.widget.FrameLayout frameContainer;

  public ToolbarListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the two layouts without ids plus the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , new ViewStubProxy((ViewStub) bindings[4])
        , (cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView) bindings[3]
        , (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[2]
        );
    // Links the proxy to this binding, so a binding created when the stub inflates has this one as
    // its parent.
    this.emptyStub.setContainingBinding(this);
    this.linearContainer = (LinearLayout) bindings[0];
    this.linearContainer.setTag(null);
    this.frameContainer = (android.widget.FrameLayout) bindings[1];
    this.frameContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 stands for a full refresh and is the only flag this binding uses.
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
    boolean variableSet = true;
      return variableSet;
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
      // getBinding stays null while the stub is not inflated, so the empty-state layout is skipped
      // until then.
      if (this.emptyStub.getBinding() != null) {
          executeBindingsOn(this.emptyStub.getBinding());
      }
  }
}
