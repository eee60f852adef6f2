/*
 * Supplies the thumbnail cells for the preview grid. BaseThumbnailRecyclerAdapter asks it for
 * layout params, for the image view to fill and for per-cell content. bindContent numbers each
 * cell and highlights the one whose index matches Convert2PicManager's current page.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ThumbnailPreviewItemBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.BaseThumbnailRecyclerAdapter;
import cn.norvavio.pdf.share.util.DisplayUtils;

public class ThumbnailPreviewAdapter extends BaseThumbnailRecyclerAdapter<ThumbnailPreviewItemBinding> {

    public ThumbnailPreviewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams(ThumbnailPreviewItemBinding binding) {
        return binding.imageView.getLayoutParams();
    }

    @Override
    protected void bindContent(ThumbnailPreviewItemBinding binding, int position) {
        // Positions are zero-based, so position 0 is labelled page 1.
        binding.pageNumText.setText(String.valueOf(position + 1));
        // The highlight is decided at bind time, so a page change only shows once the cells are
        // rebound.
        if (position == Convert2PicManager.getInstance().getCurrentPageIndex()) {
            binding.pageNumText.setTextColor(context.getResources()
                    .getColor(R.color.colorAccent));
            binding.imageView.setBorderColor(context.getResources()
                    .getColor(R.color.colorAccent));
            binding.imageView.setBorderBoldSize(
                    DisplayUtils.dipToPx(context.getApplicationContext(), 1));
        } else {
            // Both branches set text colour, border colour and border size because recycled cells
            // keep the styling of the last position bound to them; the selected border is 1 dp
            // converted to pixels, the plain one 1.0F as given.
            binding.pageNumText.setTextColor(context.getResources()
                    .getColor(R.color.text_color));
            binding.imageView.setBorderColor(context.getResources()
                    .getColor(R.color.pdf_thumbnail_border));
            binding.imageView.setBorderBoldSize(1.0F);
        }
    }

    @Override
    protected ImageView getThumbnailView(ThumbnailPreviewItemBinding binding) {
        return binding.imageView;
    }
}
