/*
 * Concrete binding for the OK-footer layout. The RelativeLayout root in slot 0 includes
 * fragment_home as a DocumentListBinding in slot 1, with the OK text in slot 2 and the toolbar in
 * slot 3. It binds no variables of its own. It passes invalidation, pending checks, execution and
 * the lifecycle owner on to the include, and records stateId changes reported by it.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;

public class OkFooterBindingImpl extends OkFooterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Four slots: the root, the include and the two id-mapped views.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"fragment_home"},
            new int[] {1},
            new int[] {R.layout.fragment_home});
  }
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ok, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
  }
  private long dirtyFlags = -1L;
  // views
  private final android.widget.RelativeLayout rootLayout;

  public OkFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private OkFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (cn.norvavio.pdf.document.binding.DocumentListBinding) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[3]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidation, distinct from the 0x1 bit set when the include's state
        // changes.
        dirtyFlags = 0x2L;
    }
    includedBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind inside the include keeps this binding reported as pending.
    if (includedBinding.hasPendingBindings()) {
        return true;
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
    // Field 0, reserved by the count of 1 passed to super, is the included binding.
    switch (localFieldId) {
      case 0 :
        return onIncludeChanged((cn.norvavio.pdf.document.binding.DocumentListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onIncludeChanged(cn.norvavio.pdf.document.binding.DocumentListBinding ViewModel, int fieldId) {
    if (fieldId == cn.norvavio.pdf.document.BindingIds.stateId) {
        synchronized(this) {
            // Marks this binding dirty; returning true tells ViewDataBinding the change affects
            // this binding, so it requests a rebind.
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // The include is executed after the flags are cleared, so it is rebound in the same pass.
    executeBindingsOn(includedBinding);
  }

    // Forwards the lifecycle owner to the included binding as well.
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }
}
