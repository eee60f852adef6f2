/*
 * Wires the click handling of an annotation group row to a GroupViewHolder. Setting the holder
 * raises dirty bit 0x1 and schedules a rebind. executeBindings then attaches a reusable
 * GroupClickListener to the row root, which forwards to the holder's onItemClick. The indicator
 * icon gets a BindingClickListener that routes through onItemClick with flag 1 to the holder's
 * showTextEditPopup. Bit 0x2 marks a full rebind requested by invalidateAll.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder;
import cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener;

@SuppressWarnings("all")
public class AnnotationGroupBindingImpl extends AnnotationGroupBinding implements BindingClickListener.BindingClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_page_index, 2);
        VIEW_IDS.put(R.id.tv_pdf_annotation_item_divide, 3);
        VIEW_IDS.put(R.id.iv_annotation_type, 4);
        VIEW_IDS.put(R.id.tv_annotation_type, 5);
        VIEW_IDS.put(R.id.tv_annotation_mark, 6);
        VIEW_IDS.put(R.id.tv_annotation_content, 7);
    }

    /**
     * Bit 0x1 means the holder changed and bit 0x2 means a full rebind; the initial -1 is replaced
     * by 0x2 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created lazily on the first bind with a holder and reused afterwards, with only its holder
     * swapped.
     */
    private GroupClickListener mGroupClickListener;
    private final View.OnClickListener mCallback1;
    public AnnotationGroupBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setViewHolder(cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.groupHolder);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder viewHolder = mViewHolder;
        GroupClickListener ViewHolderViewHolderGroupHolder = null;

        // Mask 0x3 covers a new holder or a full rebind. For example, setViewHolder on a bound row
        // leaves flags at 0x1, so this block and the row-root one run while the indicator block
        // does not. With a null holder the listener stays null, and null is passed for the row
        // root.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (viewHolder != null) {
                        // listener forwarding clicks to viewHolder.onItemClick
                        ViewHolderViewHolderGroupHolder = (((mGroupClickListener == null) ? (mGroupClickListener = new GroupClickListener()) : mGroupClickListener).setHolder(viewHolder));
                    }
        }
        // The indicator callback is a fixed object, so it is attached only on a full rebind (bit
        // 0x2), not when the holder changes.
        if ((dirtyFlags & 0x2L) != 0) {
                    ViewBindingAdapters.setOnClick(this.ivIndicator, mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    ViewBindingAdapters.setOnClick(this.llRoot, ViewHolderViewHolderGroupHolder);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only BindingIds.groupHolder; any other id returns false so the caller can tell it
     * was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BindingIds.groupHolder :
                setViewHolder((cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    private AnnotationGroupBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[2],
                (android.view.View) bindings[3]
        );
        this.ivIndicator.setTag(null);
        this.llRoot.setTag(null);
        setRootTag(root);
        // Flag 1 is the value onItemClick switches on to recognise indicator clicks.
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Reads mViewHolder at click time, so a holder set after binding is still used; with no holder
     * the click does nothing.
     */
    @Override
    public final void onItemClick(int flag, android.view.View view) {
        switch (flag) {
            case 1 :
            {
                GroupViewHolder holder = mViewHolder;
                boolean holderNotNull = (holder) != (null);
                if (holderNotNull) {
                    holder.showTextEditPopup(view);
                }
                break;
            }
        }
    }

    /**
     * setHolder returns null for a null holder, and executeBindings installs the listener only
     * from a non-null holder, so onClick always has a holder to forward to.
     */
    public static class GroupClickListener implements android.view.View.OnClickListener{
        private cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder holder;

        public GroupClickListener setHolder(cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder value) {
            this.holder = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            holder.onItemClick(arg0);
        }
    }
}
