/*
 * Variant of the save-location list for choosing a cloud service. Every row uses the content
 * layout and shows a clickable action label instead of making the whole row clickable. The action
 * view is tagged with its position, so the inherited onClick can map a tap back to the item and
 * pass it to the listener.
 */
package cn.norvavio.pdf.document.save.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ImageTextBinding;

public class ChooseCloudAdapter extends SavePathAdapter {
    /**
     * Kept here because the parent's context field is private.
     */
    private Context context;

    public ChooseCloudAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SavePathAdapter.BindingViewHolder holder, int position) {
        // Bind is reached only when items is non-null, since getItemCount returns 0 for a null
        // list.
        SavePathItem item = items.get(position);

        ImageTextBinding binding = (ImageTextBinding) DataBindingUtil.getBinding(holder.itemView);
        binding.nameText.setText(item.label);
        binding.iconView.setBackground(context.getResources().getDrawable(item.iconRes));
        binding.actionText.setText(R.string.pdf_save_as_wps_cloud_grant);
        // setTextSize(float) uses sp, so this is 14sp.
        binding.actionText.setTextSize(14);
        binding.actionText.setTextColor(context.getResources().getColor(R.color.public_selected_touch_bg_color));
        binding.actionText.setVisibility(View.VISIBLE);
        binding.actionText.setOnClickListener(this);
        // SavePathAdapter.onClick reads this tag back to find the tapped item.
        binding.actionText.setTag(position);

        // Applies the binding now, so the row shows correct content in the same layout pass.
        holder.bindPending();
    }

    @Override
    public SavePathAdapter.BindingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every view type inflates the same content layout here. The holder still records viewType
        // for the parent class.
        ViewDataBinding viewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_save_path_content_item, viewGroup, false);

        return new SavePathAdapter.BindingViewHolder(viewDataBinding, viewType);
    }
}
