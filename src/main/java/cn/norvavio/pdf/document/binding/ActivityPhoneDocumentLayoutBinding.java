package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

/**
 * Binds the phone browser (activity_phone_document_layout): a toolbar, the root path label, the
 * OK and new-folder buttons and the included document list.
 */
public class ActivityPhoneDocumentLayoutBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
            new String[] {"fragment_home"},
            new int[] {1},
            new int[] {R.layout.fragment_home});
  }
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.first_path_text, 3);
    sViewsWithIds.put(R.id.ok, 4);
    sViewsWithIds.put(R.id.img_add_folder, 5);
  }
  public final DocumentListBinding includedBinding;
  public final View toolbar;
  public final TextView firstPathText;
  public final TextView ok;
  public final TextView imgAddFolder;
  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public ActivityPhoneDocumentLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityPhoneDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.includedBinding = (DocumentListBinding) bindings[1];
    setContainedBinding(this.includedBinding);
    this.toolbar = (View) bindings[2];
    this.firstPathText = (TextView) bindings[3];
    this.ok = (TextView) bindings[4];
    this.imgAddFolder = (TextView) bindings[5];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return includedBinding.hasPendingBindings();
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
    executeBindingsOn(includedBinding);
  }

  @Override
  public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedBinding.setLifecycleOwner(lifecycleOwner);
  }
}
