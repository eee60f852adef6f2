/*
 * Lists the pictures to be saved in a RecyclerView whose position 0 is a header and whose later
 * positions are thumbnails numbered from 1, with drag reordering. The pictures start as a copy of
 * ImageListManager's list; onItemMove reorders only this copy, and commitOrder writes the copy
 * back into the manager's list. Removal runs the other way: onClick asks the manager to remove an
 * image, and onImageRemoved drops it from the copy. Adapter positions are one more than list
 * indices because of the header, so every conversion adds or subtracts 1.
 */
package cn.norvavio.pdf.picture.ui;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.binding.SavePictureHeaderBinding;
import cn.norvavio.pdf.picture.binding.RoundImageNumBinding;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.widgets.RotationTransformation;
import cn.norvavio.pdf.picture.widgets.SavePictureAdapterItemCallback;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ImageLoader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavePictureAdatper extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder>
        implements ImageListManager.ImageListener, View.OnClickListener,
        SavePictureAdapterItemCallback.DragStateListener {

    /**
     * Local working copy; its indices are adapter positions minus 1.
     */
    private List<EditedImage> pictures = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;
    private int itemWidth;
    private int itemHeight;
    /**
     * Limits the reorder report to the first move made through this adapter instance.
     */
    private boolean firstSwap = true;

    @Override
    public void onImageChanged(EditedImage image) {
        notifyDataSetChanged();
    }

    @Override
    public void onImageAdded(EditedImage image) {

    }

    @Override
    public void onImageRemoved(EditedImage image) {
        // List.remove(Object) drops the first entry that equals image.
        pictures.remove(image);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(EditedImage entry, View view, int position);
    }

    public SavePictureAdatper(Activity context) {
        this.context = context;
        this.itemWidth = DisplayUtils.dipToPx(context, 120);
        this.itemHeight = DisplayUtils.dipToPx(context, 170);
        // Starting from a copy lets drags reorder locally without touching the manager until
        // commitOrder.
        pictures.addAll(ImageListManager.getInstance().copyImages());
    }

    /**
     * Positions arrive as adapter positions and are shifted to list indices. Moving from adapter
     * position 2 to 4 means indices 1 to 3: swaps (1,2) then (2,3) carry the picture to index 3
     * and shift the two in between up by one.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        fromPosition -= 1;
        toPosition -= 1;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictures, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictures, i, i - 1);
            }
        }

        // Notifies with adapter positions, adding back the header offset.
        notifyItemMoved(fromPosition + 1, toPosition + 1);

        if (firstSwap) {
            PictureReporter.track(1);
            firstSwap = false;
        }

        return true;
    }

    public void commitOrder(RecyclerView.ViewHolder item) {

        // A full refresh rebinds every row so the 1-based numbers match the new order.
        notifyDataSetChanged();

        // Mutates the list returned by getImages in place: it is cleared, then refilled in the
        // local order.
        List<EditedImage> ret = ImageListManager.getInstance().getImages();
        ret.clear();
        ret.addAll(pictures);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty picture list still shows the header.
        return pictures.size() + 1;
    }

    public boolean isPictureListEmpty() {
        return getItemCount() - 1 <= 0;
    }

    @Override
    public void onClick(View view) {
        // Casts the view tag to an int and passes it to the manager as the index to remove.
        int position = (int) view.getTag();
        ImageListManager.getInstance().removeImageAt(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {

        // The header has nothing to bind.
        if (position < 1) {
            return;
        }

        final int entryPos = position - 1;

        final RoundImageNumBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        final EditedImage image = pictures.get(entryPos);

        RotationTransformation transformation = new RotationTransformation(context, image.getRotation());
        // The transformation also serves as the cache signature, and override loads at the fixed
        // 120x170 dp item size rather than the view's own size.
        RequestOptions options = new RequestOptions().transforms(new Transformation[]{transformation})
                .signature(transformation)
                .override(itemWidth, itemHeight);
        ImageLoader.loadImageWithOptions(context, image.getDisplayPath(), binding.image, options);

        // The shown number is 1-based: list index 0, at adapter position 1, reads "1".
        String displayText = Integer.toString(entryPos + 1);
        binding.num.setText(displayText);
        // Every bind resets to the unselected border, so a recycled row never keeps a drag
        // highlight.
        setItemSelected(viewHolder, false);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The listener receives the list index, not the adapter position.
                    itemClickListener.onItemClick(image, binding.getRoot(), entryPos);
                }
            }
        });
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        // getItemViewType returns 0 only for position 0.
        if (viewType == 0) {
            // inflate a header
            SavePictureHeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.pdf_picture_save_picture_header, parent, false);
            view = binding.getRoot();

        } else {
            // inflate a picture item
            RoundImageNumBinding binding = DataBindingUtil.inflate(inflater, R.layout.pdf_picture_save_picture_recycler_item_layout, parent, false);
            view = binding.getRoot();

            sizeThumbnail(binding.image);
        }

        return new BaseRecyclerAdapter.BaseViewHolder(view);
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        setItemSelected(viewHolder, true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // first item is for header
        return position < 1 ? 0 : 1;
    }

    /**
     * Makes each thumbnail a square 153/360 of the screen width, centred within half of the screen
     * width less 22 dp. Example on a 360 px screen at density 1: (360 - 22) / 2 = 169, the
     * thumbnail is 153, and each side margin is (169 - 153) / 2 = 8 px.
     */
    private void sizeThumbnail(ImageView imageView) {
        int screenHPadding = DisplayUtils.dipToPx(context, 22);
        int outterPadding = (DisplayUtils.getScreenWidth(context) - screenHPadding) / 2;
        int thumbnailWidth = (int) (DisplayUtils.getScreenWidth(context) * 153 / 360.0f);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.width = thumbnailWidth;
        params.height = thumbnailWidth;
        params.leftMargin = params.rightMargin = (outterPadding - thumbnailWidth) / 2;
        imageView.requestLayout();
    }

    /**
     * Selected rows get the selected colour, a 2 dp border and number text in that same colour;
     * unselected rows get a 1 dp border and the normal number colour. invalidate is needed because
     * the RoundImageView setters do not redraw.
     */
    private void setItemSelected(RecyclerView.ViewHolder viewHolder, boolean isSelected) {
        RoundImageNumBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        int strokeColor = context.getResources().getColor(isSelected ?
                R.color.pdf_picture_save_picture_recycler_item_selected_border_color :
                R.color.pdf_picture_save_picture_recycler_item_border_color);
        int strokeWidth = DisplayUtils.dipToPx(context, isSelected ? 2 : 1);
        binding.image.setBorderColor(strokeColor);
        binding.image.setBorderWidth(strokeWidth);
        binding.image.invalidate();

        int textColor = isSelected ? strokeColor :
                context.getResources().getColor(R.color.pdf_picture_save_picture_recycler_item_num_text_color);
        binding.num.setTextColor(textColor);
    }
}
