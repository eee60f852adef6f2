package cn.norvavio.pdf.picture.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.binding.ImageNumBinding;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.LocalImage;
import cn.norvavio.pdf.picture.widgets.SelectionModel;
import cn.norvavio.pdf.share.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery grid: each device picture with its place in the selection (1, 2, ...) shown on it;
 * a tap selects or unselects it.
 */
public class AllPictureAdapter extends RecyclerView.Adapter<AllPictureAdapter.Holder> {
    private final Activity activity;
    private final SelectionModel selector;
    private final List<LocalImage> images = new ArrayList<>();

    public AllPictureAdapter(Activity activity, SelectionModel selector) {
        this.activity = activity;
        this.selector = selector;
    }

    public void setData(List<LocalImage> data) {
        images.clear();
        images.addAll(data);
        selector.setItemCount(images.size());
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageNumBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.pdf_picture_all_picture_recycler_item_layout, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final EditedImage item = images.get(position).getEditedImage();
        ImageLoader.loadImage(activity, item.getOriginalPath(), holder.binding.image);
        showIndex(holder, item);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector.toggleSelection(item);
                notifyDataSetChanged();
            }
        });
    }

    private void showIndex(Holder holder, EditedImage item) {
        int index = selector.getSelectedIndex(item);
        holder.binding.numText.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
        holder.binding.numText.setText(String.valueOf(index + 1));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageNumBinding binding;

        Holder(ImageNumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
