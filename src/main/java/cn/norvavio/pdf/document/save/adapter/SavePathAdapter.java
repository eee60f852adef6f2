/*
 * Adapts a list of SavePathItem entries for a RecyclerView of save locations. Each item's viewType
 * chooses the layout: -1 (cloud header) and 4 (local header) use the title layout, and every other
 * value uses the icon-and-label content layout. The adapter is itself the click listener.
 * Clickable views are tagged with their position, so onClick can look up the item and pass it to
 * the OnItemClickListener.
 */
package cn.norvavio.pdf.document.save.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.DualTextBinding;
import cn.norvavio.pdf.document.binding.ImageTextBinding;
import cn.norvavio.pdf.document.save.SaveStorageUtil;

import java.util.List;

public class SavePathAdapter extends RecyclerView.Adapter<SavePathAdapter.BindingViewHolder> implements View.OnClickListener {
    /**
     * Protected so subclasses can bind from it. setItems only stores the reference; it does not
     * notify the RecyclerView.
     */
    protected List<SavePathItem> items;
    private Context context;
    private SavePathAdapter.OnItemClickListener listener;

    public SavePathAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SavePathItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value reaches onCreateViewHolder and is stored in the holder, and bind then
        // switches on it.
        return items.get(position).viewType;
    }

    @Override
    public void onClick(View view) {
        // If no listener is set, taps are ignored.
        if (listener != null) {
            // The tag holds the position boxed as an Integer when the row was bound.
            int position = (int) view.getTag();
            SavePathItem item = items.get(position);
            listener.onItemClick(item);
        }

    }

    public void setOnItemClickListener(SavePathAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SavePathItem item);
    }


    @Override
    public void onBindViewHolder(SavePathAdapter.BindingViewHolder holder, int position) {
        SavePathItem item = items.get(position);

        switch (holder.viewType) {
            case -1:
                DualTextBinding dualTextBinding = (DualTextBinding) DataBindingUtil.getBinding(holder.itemView);
                dualTextBinding.subtitleText.setText(R.string.pdf_save_as_cloud_file);
                // The cloud header's title is shown and made clickable only while cloud save is
                // not available. Tapping it passes the header item to the listener.
                if (!SaveStorageUtil.isCloudSaveAvailable()) {
                    dualTextBinding.titleText.setVisibility(View.VISIBLE);
                    dualTextBinding.titleText.setOnClickListener(this);
                    dualTextBinding.titleText.setTag(position);
                }

                break;
            case 4:
                DualTextBinding localFileBinding = (DualTextBinding) DataBindingUtil.getBinding(holder.itemView);
                localFileBinding.subtitleText.setText(R.string.pdf_save_as_local_file);
                break;
            // Content rows are clickable across their whole root. iconRes and label are used as
            // resource ids.
            default:
                ImageTextBinding binding = (ImageTextBinding) DataBindingUtil.getBinding(holder.itemView);
                binding.nameText.setText(item.label);
                binding.getRoot().setOnClickListener(this);
                binding.getRoot().setTag(position);
                binding.iconView.setBackground(context.getResources().getDrawable(item.iconRes));
                break;
        }


        holder.bindPending();
    }

    @Override
    public SavePathAdapter.BindingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        // Both header types share the title layout; any other value gets the content layout.
        switch (viewType) {
            case 4:
            case -1:
                layout = R.layout.pdf_save_path_title_item;
                break;
            default:
                layout = R.layout.pdf_save_path_content_item;
                break;
        }

        ViewDataBinding viewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), layout, viewGroup, false);

        return new SavePathAdapter.BindingViewHolder(viewDataBinding, viewType);
    }

    /**
     * Keeps the view type the holder was created for, along with its binding, so bind can cast to
     * the right binding class.
     */
    class BindingViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        ViewDataBinding binding;


        BindingViewHolder(ViewDataBinding itemView, int viewType) {
            super(itemView.getRoot());
            this.viewType = viewType;
            this.binding = itemView;
        }


        void bindPending() {
            // Flushes pending data-binding changes immediately rather than on the next frame.
            binding.executePendingBindings();
        }
    }


}
