/*
 * Concrete binding for the add-button layout that embeds fragment_home as a DocumentListBinding.
 * The root ConstraintLayout is in slot 0, the include in slot 1 and the button in slot 2.
 * Invalidation, pending checks, execution and the lifecycle owner are all passed on to the
 * include, and a stateId change reported by the include marks this binding dirty.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;

public class FabIncludeBindingImpl extends FabIncludeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Three slots in total; setIncludes(0, ...) says the root at index 0 contains fragment_home,
    // bound into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"fragment_home"},
            new int[] {1},
            new int[] {R.layout.fragment_home});
  }
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.add_bt, 2);
  }
  private long dirtyFlags = -1L;
  // views
  private final android.support.constraint.ConstraintLayout rootLayout;

  public FabIncludeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FabIncludeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for observing the included binding, which
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (android.support.design.widget.FloatingActionButton) bindings[2]
        , (cn.norvavio.pdf.document.binding.DocumentListBinding) bindings[1]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the full-invalidation flag; bit 0x1 is set separately by onIncludeChanged.
        dirtyFlags = 0x4L;
    }
    // The child is invalidated as well, so a full refresh also rebinds the embedded list.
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
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (includedBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (cn.norvavio.pdf.document.BindingIds.viewModel == variableId) {
      setViewModel((cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel ViewModel) {
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onIncludeChanged((cn.norvavio.pdf.document.binding.DocumentListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onIncludeChanged(cn.norvavio.pdf.document.binding.DocumentListBinding ViewModel, int fieldId) {
    // Only stateId is acted on; any other field id from the child returns false and leaves the
    // flags untouched.
    if (fieldId == cn.norvavio.pdf.document.BindingIds.stateId) {
        synchronized(this) {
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
    // Runs the child's pending bindings after this binding's flags are cleared.
    executeBindingsOn(includedBinding);
  }

    // Forwards the lifecycle owner to the included binding as well.
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }
}
