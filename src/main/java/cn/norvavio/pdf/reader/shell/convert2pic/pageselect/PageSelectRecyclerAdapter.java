/*
 * Supplies one thumbnail per document page to the page-select list and holds which pages are
 * selected. The item count comes from Convert2PicManager's total page count. Every selection query
 * and change goes to a PageSelector built from the ConvertSelection passed in, so the selection
 * lives as long as this adapter. Binding an item only loads its thumbnail.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.pageselect;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.norvavio.pdf.reader.databinding.PageItemBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.PageSelection;
import cn.norvavio.pdf.reader.shell.convert2pic.PageSelector;
import cn.norvavio.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertSelection;
import cn.norvavio.pdf.share.image.decode.ImageMeasure;

import java.util.List;

public class PageSelectRecyclerAdapter extends BaseRecyclerViewAdapter<PageItemBinding>
        implements PageSelection<Integer, List<Integer>> {

    private PageSelector selectionState = null;

    public PageSelectRecyclerAdapter(Context context, int layoutId, ConvertSelection selection) {
        super(context, layoutId);
        selectionState = new PageSelector(context, selection);
    }

    @Override
    protected int getDataCount() {
        return Convert2PicManager.getInstance().getTotalPageCount();
    }

    public ConvertSelection getPageSelectInfo() {
        return selectionState.getSelectionState();
    }

    public List<Integer> getSelectedPages() {
        return selectionState.getSelectedPages();
    }

    public boolean isAllSelected() {
        return selectionState.isSelectionFull();
    }

    @Override
    protected void onBindItem(PageItemBinding binding, int position) {
        loadThumbnail(binding.thumbnailImage, position);
    }

    /**
     * Toggle specific page in/out selection list.
     *
     * @param page page to be toggled
     */
    public boolean isPageSelected(Integer page) {
        // Returns whatever PageSelector.togglePage returns, which PageSelectFragment does not use.
        return selectionState.togglePage(page);
    }

    /**
     * Select or deselect all pages.
     *
     * @param allSelected all pages selected or not
     */
    public void setAllSelected(boolean allSelected) {
        selectionState.resetSelection(allSelected);
    }

    /**
     * Draws through Convert2PicManager.showFillThumbnail once the view has a size; e.g. a freshly
     * inflated ImageView measuring 0×0 defers loading to its next pre-draw pass.
     */
    private void loadThumbnail(final ImageView imageView, final int index) {
        int width = ImageMeasure.measureWidth(imageView);
        int height = ImageMeasure.measureHeight(imageView);
        if (width <= 0 || height <= 0) {
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first, so the deferred load runs at most once for each bind.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Skips loading when the adapter was released between the bind and the draw.
                    if (released) {
                        return false;
                    }
                    Convert2PicManager.getInstance().showFillThumbnail(imageView, index);
                    // Returning false cancels this drawing pass.
                    return false;
                }
            });
        } else {
            Convert2PicManager.getInstance().showFillThumbnail(imageView, index);
        }
    }
}
