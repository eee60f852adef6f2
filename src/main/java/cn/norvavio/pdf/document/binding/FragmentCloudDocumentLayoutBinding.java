package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolCloudDocumentModel;

/**
 * Binds the tool's cloud list (fragment_cloud_document_layout): the signed-out header, the path
 * bar with its root button, and the list, whose refresh state follows the model.
 */
public class FragmentCloudDocumentLayoutBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
            new String[] {"fragment_tool_cloud_unsign_layout"},
            new int[] {1},
            new int[] {R.layout.fragment_tool_cloud_unsign_layout});
  }
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_button, 3);
    sViewsWithIds.put(R.id.path_container, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
    sViewsWithIds.put(R.id.empty_view, 6);
  }
  public final CloudDocumentBinding cloudHeader;
  public final SwipeRefreshLayout swipeRefresh;
  public final View rootButton;
  public final LinearLayout pathContainer;
  public final RecyclerView recyclerView;
  public final View emptyView;
  private ToolCloudDocumentModel mCloudDocumentModel;
  private long dirtyFlags = -1L;

  public FragmentCloudDocumentLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentCloudDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    ((View) bindings[0]).setTag(null);
    this.cloudHeader = (CloudDocumentBinding) bindings[1];
    setContainedBinding(this.cloudHeader);
    this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
    this.swipeRefresh.setTag(null);
    this.rootButton = (View) bindings[3];
    this.pathContainer = (LinearLayout) bindings[4];
    this.recyclerView = (RecyclerView) bindings[5];
    this.emptyView = (View) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  public void setCloudDocumentModel(ToolCloudDocumentModel cloudDocumentModel) {
    this.mCloudDocumentModel = cloudDocumentModel;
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
    cloudHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return cloudHeader.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the model's refreshing flag.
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    ToolCloudDocumentModel model = mCloudDocumentModel;
    ObservableBoolean refreshing = model != null ? model.refreshing : null;
    updateRegistration(0, refreshing);
    swipeRefresh.setRefreshing(refreshing != null && refreshing.get());
    swipeRefresh.setOnRefreshListener(model != null ? model.swipeRefreshListener : null);
    executeBindingsOn(cloudHeader);
  }
}
