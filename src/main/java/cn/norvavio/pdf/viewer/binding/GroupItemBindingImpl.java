/*
 * Binds a group row whose three text views act as first, second and third action buttons for a
 * GroupViewHolder. Each button gets its own BindingClickListener tagged 1, 2 or 3, attached when
 * executeBindings sees invalidateAll's bit 2, and onItemClick maps the tag to onEdit, onAddReply
 * or onDelete on the current holder. setGroupViewHolder only sets bit 1, which executeBindings
 * ignores, so holders can be swapped without reattaching listeners.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

public class GroupItemBindingImpl extends GroupItemBinding implements BindingClickListener.BindingClickHandler {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * No id map: all four slots, the root at 0 and the text views at 1 to 3, are located by
   * mapBindings without ids here.
   */
  private static final SparseIntArray viewIdMap = null;
  private final LinearLayout rootLayout;
  private final View.OnClickListener secondActionListener;
  private final View.OnClickListener thirdActionListener;
  private final View.OnClickListener firstActionListener;
  private long dirtyFlags = -1L;

  public GroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes thirdActionText, slot 1 firstActionText and slot 2 secondActionText.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[1],
        (TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.thirdActionText.setTag(null);
    this.firstActionText.setTag(null);
    this.secondActionText.setTag(null);
    setRootTag(root);
    // These tags must stay in step with the cases in onItemClick: 1 edit, 2 add reply, 3 delete.
    this.secondActionListener = new BindingClickListener(this, 2);
    this.thirdActionListener = new BindingClickListener(this, 3);
    this.firstActionListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setGroupViewHolder(GroupViewHolder groupViewHolder) {
    this.mGroupViewHolder = groupViewHolder;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(BindingIds.groupViewHolder);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock so a bit set during the view work is kept for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    // After construction the flags are 2, so 2 & 2 is nonzero and all three listeners are
    // attached; after setGroupViewHolder the flags are 1 and 1 & 2 is 0, so nothing is reattached.
    if ((dirtyFlags & 2L) != 0L) {
      ViewBindingAdapters.setOnClick(this.thirdActionText, thirdActionListener);
      ViewBindingAdapters.setOnClick(this.firstActionText, firstActionListener);
      ViewBindingAdapters.setOnClick(this.secondActionText, secondActionListener);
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
    // Only the groupViewHolder id is accepted; other ids return false.
    if (BindingIds.groupViewHolder == variableId) {
      setGroupViewHolder((GroupViewHolder) variable);
    } else {
      bindResult = false;
    }
    return bindResult;
  }

  @Override
  public final void onItemClick(int flag, View view) {
    // Reads mGroupViewHolder at click time; a null holder or a flag outside 1 to 3 does nothing.
    switch (flag) {
      case 1: {
        GroupViewHolder mViewHolder = this.mGroupViewHolder;
        boolean hasViewHolder = mViewHolder != null;
        if (hasViewHolder) {
          mViewHolder.onEdit();
        }
        break;
      }
      case 2: {
        GroupViewHolder mViewHolder = this.mGroupViewHolder;
        boolean hasViewHolder = mViewHolder != null;
        if (hasViewHolder) {
          mViewHolder.onAddReply();
        }
        break;
      }
      case 3: {
        GroupViewHolder mViewHolder = this.mGroupViewHolder;
        boolean hasViewHolder = mViewHolder != null;
        if (hasViewHolder) {
          mViewHolder.onDelete();
        }
        break;
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
