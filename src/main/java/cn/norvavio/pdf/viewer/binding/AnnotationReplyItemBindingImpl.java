/*
 * Binds a reply row, keeps a ChildViewHolder, and gives annotationTypeIcon a BindingClickListener
 * whose handler, onItemClick, calls the holder's showPopup. setViewHolder sets dirty bit 1 and
 * invalidateAll sets bit 2, but executeBindings acts only on bit 2, attaching the click listener.
 * Because onItemClick reads mViewHolder at click time, swapping holders needs no reattachment.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.list.holder.ChildViewHolder;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

public class AnnotationReplyItemBindingImpl extends AnnotationReplyItemBinding implements
    BindingClickListener.BindingClickHandler {

  /**
   * Ids for slots 2 to 6; slot 0 is the root and slot 1 has no id entry here.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  static {
    viewIdMap.put(R.id.v_divide_line, 2);
    viewIdMap.put(R.id.iv_annotation_type, 3);
    viewIdMap.put(R.id.tv_annotation_type, 4);
    viewIdMap.put(R.id.tv_reply_mark, 5);
    viewIdMap.put(R.id.tv_reply_content, 6);
  }

  private final LinearLayout rootLayout;
  private final View.OnClickListener clickListener;
  private long dirtyFlags = -1L;

  public AnnotationReplyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }

  private AnnotationReplyItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 is passed as the unstored first ImageView, so annotationTypeIcon receives slot 1; the
    // text views take slots 4, 6 and 5 and the divider slot 2.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[1],
        (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5],
        (View) bindings[2]);
    this.annotationTypeIcon.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The single listener is tagged 1; onItemClick does not look at the flag.
    this.clickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setViewHolder(ChildViewHolder childViewHolder) {
    this.mViewHolder = childViewHolder;
    synchronized (this) {
      // Sets bit 1 without touching bit 2, so the next pass attaches no listener, e.g. flags 1 & 2
      // = 0.
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(BindingIds.childViewHolder);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags under the lock so bits set while views are updated land in the
    // next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    if ((dirtyFlags & 2L) != 0L) {
      ViewBindingAdapters.setOnClick(this.annotationTypeIcon, clickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean bindResult = true;
    // Only the childViewHolder id is accepted; any other id returns false and stores nothing.
    if (BindingIds.childViewHolder == variableId) {
      setViewHolder((ChildViewHolder) variable);
    } else {
      bindResult = false;
    }
    return bindResult;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onItemClick(int flag, View view) {
    ChildViewHolder mViewHolder = this.mViewHolder;
    // A click before any holder is set, or after it is set to null, does nothing.
    boolean hasViewHolder = mViewHolder != null;
    if (hasViewHolder) {
      mViewHolder.showPopup(view);
    }
  }
}
