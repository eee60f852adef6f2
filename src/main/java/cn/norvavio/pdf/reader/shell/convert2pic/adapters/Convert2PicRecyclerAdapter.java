/*
 * Lists page thumbnails for chosen page indexes, with each row position mapped to a page index
 * held in this adapter. Binding sets the row margins, using a larger top margin when the shared
 * ConvertParams is enabled, and asks Convert2PicManager to draw the page into the row's image. If
 * the image has no measured size yet, the load waits for a pre-draw callback, which does nothing
 * after release().
 */
package cn.norvavio.pdf.reader.shell.convert2pic.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.util.AppLog;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.IconBaseBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.share.image.decode.ImageMeasure;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class Convert2PicRecyclerAdapter extends BaseRecyclerViewAdapter<IconBaseBinding> {
    /**
     * Page indexes in display order, so row position n shows page pageIndexes.get(n).
     */
    private List<Integer> pageIndexes = null;

    public Convert2PicRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.pageIndexes = new ArrayList();
    }

    public void setPreviewEnabled(boolean enabled) {
    }

    /**
     * Appends rather than replaces, so passing the same pages twice lists them twice; a null list
     * is logged and ignored.
     */
    public void addPageIndexes(List<Integer> selectedPageIndexList) {
        if (selectedPageIndexList == null) {
            AppLog.debug("Convert2PicRecyclerAdapter", "setPageIndex , Ignore ,reason : selectedPageIndexList is null ");
        } else {
            this.pageIndexes.addAll(selectedPageIndexList);
        }
    }

    @Override
    protected int getDataCount() {
        return this.pageIndexes.size();
    }

    @Override
    protected void onBindItem(final IconBaseBinding binding, final int position) {
        applyLayoutMargins(binding);
        loadThumbnail(binding.icon, position);
    }

    /**
     * Only takes effect when the root's params are RecyclerView.LayoutParams. Left and right use
     * the shared margin dimension. Top uses the long-picture dimension when ConvertParams is
     * enabled and the shared margin otherwise. Bottom is 0.
     */
    private void applyLayoutMargins(IconBaseBinding iconBaseBinding) {
        int topMargin;
        ViewGroup.LayoutParams layoutParams = iconBaseBinding.getRoot().getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
            int dimensionOffset = ResourceUtils.getDimensionOffset(this.context, R.dimen.pdf_convert_pic_margin);
            if (Convert2PicManager.getInstance().getParams().isEnabled()) {
                topMargin = ResourceUtils.getDimensionOffset(this.context, R.dimen.pdf_convert_pic_long_pic_margin);
            } else {
                topMargin = dimensionOffset;
            }
            marginLayoutParams.setMargins(dimensionOffset, topMargin, dimensionOffset, 0);
            iconBaseBinding.icon.setLayoutParams(marginLayoutParams);
        }
    }

    private void loadThumbnail(final ImageView imageView, final int position) {
        // A width or height of 0 or less from ImageMeasure means the view has not been laid out,
        // which sends the load to the pre-draw path.
        int width = ImageMeasure.measureWidth(imageView);
        int height = ImageMeasure.measureHeight(imageView);
        if (width <= 0 || height <= 0) {
            // Not laid out yet: wait for the first draw pass before loading
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself first so it fires once per bind; returning false cancels this
                    // draw pass.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // After release the image is left unloaded instead of being filled for an
                    // adapter that is no longer used.
                    if (Convert2PicRecyclerAdapter.this.released) {
                        return false;
                    }
                    // position is the value captured at bind time and is looked up in pageIndexes
                    // only when the callback fires.
                    Convert2PicManager.getInstance().showFillThumbnail(imageView, Convert2PicRecyclerAdapter.this.pageIndexes.get(position).intValue());
                    return false;
                }
            });
        } else {
            Convert2PicManager.getInstance().showFillThumbnail(imageView, this.pageIndexes.get(position).intValue());
        }
    }

}
