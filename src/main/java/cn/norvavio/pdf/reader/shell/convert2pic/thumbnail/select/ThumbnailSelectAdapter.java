/*
 * Supplies the thumbnail cells for the page-selection screen and keeps all selection state in a
 * PageSelector built from the ConvertSelection passed in. The checkbox view is reported to the
 * base adapter as the clickable view. bindContent styles a cell as selected when its position
 * appears in the selected pages list. The fragment changes the selection through toggleSelection
 * and selectAll and must then rebind the affected cells itself, since none of these methods
 * notifies the list.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ThumbnailSelectItemBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.PageSelection;
import cn.norvavio.pdf.reader.shell.convert2pic.PageSelector;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertSelection;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.BaseThumbnailRecyclerAdapter;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.util.List;

public class ThumbnailSelectAdapter extends
        BaseThumbnailRecyclerAdapter<ThumbnailSelectItemBinding>
        implements PageSelection<Integer, List<Integer>> {

    /**
     * Created once in the constructor, so a different starting selection needs a new adapter.
     */
    private PageSelector selector = null;

    public ThumbnailSelectAdapter(Context context,
                                  int layoutId,
                                  ConvertSelection selection,
                                  int column) {
        super(context, layoutId);
        // spanCount is the base adapter's field, set here from the caller's column count so a
        // recreated adapter keeps the chosen layout.
        spanCount = column;
        selector = new PageSelector(context, selection);
    }

    public ConvertSelection getSelectionState() {
        return selector.getSelectionState();
    }

    public boolean toggleSelection(Integer position) {
        // The boolean comes straight from PageSelector; the fragment ignores it and reads
        // isAllSelected afterwards.
        return selector.togglePage(position);
    }

    public void selectAll(boolean select) {
        // true selects every page and false clears them all, as driven by the select-all box.
        selector.resetSelection(select);
    }

    public List<Integer> getSelectedPages() {
        return selector.getSelectedPages();
    }

    public boolean isAllSelected() {
        return selector.isSelectionFull();
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams(ThumbnailSelectItemBinding binding) {
        return binding.imageView.getLayoutParams();
    }

    @Override
    protected View getClickableView(ThumbnailSelectItemBinding binding) {
        // Clicks on the checkbox reach the same item click listener as whole-cell clicks; the
        // fragment tells them apart by view id.
        return binding.ivSelector;
    }

    @Override
    protected void bindContent(ThumbnailSelectItemBinding binding, int position) {
        binding.pageNumText.setText(String.valueOf(position + 1));

        // position is autoboxed to Integer, so contains compares by value against the stored page
        // indexes.
        if (getSelectedPages().contains(position)) {
            binding.pageNumText.setTextColor(context.getResources()
                    .getColor(R.color.colorAccent));
            binding.imageView.setBorderColor(context.getResources()
                    .getColor(R.color.colorAccent));
            binding.imageView.setBorderBoldSize(
                    DisplayUtils.dipToPx(context.getApplicationContext(), 1));
            binding.ivSelector.setImageResource(R.drawable.public_checkbox_select);
        } else {
            // Every styled property, including the checkbox image, is set in both branches because
            // recycled cells keep the previous position's look.
            binding.pageNumText.setTextColor(context.getResources()
                    .getColor(R.color.text_color));
            binding.imageView.setBorderColor(context.getResources()
                    .getColor(R.color.pdf_thumbnail_border));
            binding.imageView.setBorderBoldSize(1.0F);
            binding.ivSelector.setImageResource(R.drawable.public_checkbox_unselect);
        }
    }

    @Override
    protected ImageView getThumbnailView(ThumbnailSelectItemBinding binding) {
        return binding.imageView;
    }
}
