package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolCloudDocumentModel;

/**
 * Binds the signed-out header of the tool's cloud list (fragment_tool_cloud_unsign_layout): its
 * open button asks the model to start the login.
 */
public class CloudDocumentBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  public final View openButton;
  private ToolCloudDocumentModel mCloudDocumentModel;
  private long dirtyFlags = -1L;

  public CloudDocumentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CloudDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    ((View) bindings[0]).setTag(null);
    this.openButton = (View) bindings[1];
    this.openButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setCloudDocumentModel(ToolCloudDocumentModel cloudDocumentModel) {
    this.mCloudDocumentModel = cloudDocumentModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    requestRebind();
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
    final ToolCloudDocumentModel model = mCloudDocumentModel;
    openButton.setOnClickListener(model == null ? null : model::onOpenClick);
  }
}
