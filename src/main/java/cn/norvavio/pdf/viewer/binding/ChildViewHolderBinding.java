/*
 * Data binding glue for a reply row that wires two text views as click targets and forwards their
 * clicks to the row's ChildViewHolder. The constructor maps three views (root layout, title,
 * progress text), gives each a BindingClickListener with its own source id, and then invalidates
 * all bindings. executeBindings attaches the listeners only when the full-invalidation bit is set.
 * onItemClick reads the holder when the click happens, so setting a new holder needs no rebinding
 * of the listeners.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.annotation.list.holder.ChildViewHolder;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

public class ChildViewHolderBinding extends ChildItemBinding implements BindingClickListener.BindingClickHandler {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIncludes = null;
    private final View.OnClickListener cancelClickListener;
    /**
     * Bit 1 marks a changed view holder and bit 2 marks a full invalidation; the starting value of
     * -1 has every bit set, so bindings count as pending until the first executeBindings.
     */
    private long dirtyFlags = -1;
    private final View.OnClickListener confirmClickListener;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView progressText;

    public ChildViewHolderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIncludes));
    }

    @Override
    public void setViewHolder(ChildViewHolder viewHolder) {
        this.holder = viewHolder;
        synchronized (this) {
            // Only bit 1 is set here, so executeBindings does not reattach the listeners; that is
            // enough because clicks read this.holder when they happen.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.viewHolder);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change flagged during this
            // pass is kept for the next pass and not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are bound only once, on the full invalidation
        if ((dirtyFlags & 2) != 0) {
            ViewBindingAdapters.setOnClick(this.titleText, this.confirmClickListener);
            ViewBindingAdapters.setOnClick(this.progressText, this.cancelClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the full-invalidation bit, which is the one
            // executeBindings checks before attaching the click listeners.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view holder variable is accepted; any other id returns false so the caller
        // knows it was not applied.
        if (BindingIds.viewHolder == variableId) {
            setViewHolder((ChildViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ChildViewHolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears each mapped view's tag after the views are taken from the bindings array.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.progressText = (TextView) bindings[2];
        this.progressText.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 select the branch in onItemClick: 2 deletes the reply (progress text)
        // and 1 edits it (title text).
        this.cancelClickListener = new BindingClickListener(this, 2);
        this.confirmClickListener = new BindingClickListener(this, 1);
        // Must run after the listeners are created, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View viewSource) {
        boolean hasHolder = true;
        if (sourceId != 1) {
            if (sourceId == 2) {
                ChildViewHolder viewHolder = this.holder;
                if (viewHolder == null) {
                    hasHolder = false;
                }
                if (hasHolder) {
                    viewHolder.deleteReply();
                    return;
                }
                return;
            }
            return;
        }
        ChildViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            hasHolder = false;
        }
        if (hasHolder) {
            viewHolder.editReply();
        }
    }
}
