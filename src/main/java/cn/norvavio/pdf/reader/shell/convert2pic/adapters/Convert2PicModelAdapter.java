/*
 * Shows one row per theme thumbnail and lets the user pick a theme. When a row is bound it gets a
 * check mark if it is the chosen theme, which is the index tapped in this adapter or, before any
 * tap, ConvertPicThemes.currentThemeIndex; the default theme also gets a tag. A tap moves the
 * check mark, notifies the PageSelectListener, and writes the theme's decoration paths and colors
 * into the shared ConvertParams from Convert2PicManager.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.adapters;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.reader.databinding.Convert2PicModelItemBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.ConvertPicThemes;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

public class Convert2PicModelAdapter extends BaseRecyclerViewAdapter<Convert2PicModelItemBinding> {
    /**
     * Hides the base class's context field but holds the same value, and is the one read in this
     * class.
     */
    private Context context = null;
    /**
     * The check-mark view currently shown, so a tap can hide it without rebinding every row; it is
     * cleared when its row is rebound for another theme.
     */
    private View selectedView;
    /**
     * Stays -1 until a thumbnail is tapped; while it is negative, binding uses
     * ConvertPicThemes.currentThemeIndex instead.
     */
    private int selectedIndex = -1;
    private Convert2PicPreviewFragment.PageSelectListener pageSelectedListener;

    public Convert2PicModelAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    /**
     * For the default theme both image paths become null because its drawable slots hold 0; any
     * other theme gets paths resolved from its top and bottom drawables. For example, index 2
     * takes the dark top and bottom drawables, the dark background color and the dark bottom text
     * color. modelIndex must lie within the theme arrays, 0 to 4.
     */
    public void applyTheme(int modelIndex) {
        ConvertParams convertParams = Convert2PicManager.getInstance().getParams();
        int defaultIndex = ConvertPicThemes.getDefaultThemeIndex();
        String bottomDrawablePath = null;
        convertParams.setTopImagePath(modelIndex == defaultIndex ? null : ResourceUtils.getResourceImagePath(this.context, ConvertPicThemes.getTopDrawables()[modelIndex]));
        if (modelIndex != defaultIndex) {
            bottomDrawablePath = ResourceUtils.getResourceImagePath(this.context, ConvertPicThemes.getBottomDrawables()[modelIndex]);
        }
        convertParams.setBottomImagePath(bottomDrawablePath);
        convertParams.setBackgroundColor(ResourceUtils.getColor(this.context, ConvertPicThemes.getThemeColors()[modelIndex]));
        convertParams.setBottomTextColor(ResourceUtils.getColor(this.context, ConvertPicThemes.getBottomCardTextColors()[modelIndex]));
        convertParams.setThemeIndex(modelIndex);
    }

    @Override
    protected int getDataCount() {
        // The row count follows the thumbnail array, so every other per-theme array must have at
        // least as many entries.
        return ConvertPicThemes.getThumbnails().length;
    }

    @Override
    protected void onBindItem(final Convert2PicModelItemBinding binding, final int modelIndex) {
        binding.thumbnail.setBackgroundResource(ConvertPicThemes.getThumbnails()[modelIndex]);
        // The view bound for the selected theme gets the check mark; a recycled row loses it.
        int checkedIndex = this.selectedIndex >= 0 ? this.selectedIndex : ConvertPicThemes.currentThemeIndex;
        if (modelIndex == checkedIndex) {
            binding.checkMark.setVisibility(View.VISIBLE);
            this.selectedView = binding.checkMark;
        } else {
            binding.checkMark.setVisibility(View.GONE);
            if (this.selectedView == binding.checkMark) {
                this.selectedView = null;
            }
        }
        if (modelIndex == ConvertPicThemes.getDefaultThemeIndex()) {
            binding.defaultTag.setVisibility(View.VISIBLE);
        } else {
            binding.defaultTag.setVisibility(View.GONE);
        }
        // A new listener is created on each bind and captures this row's binding and index, so a
        // recycled row reports the theme it now shows.
        binding.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightSelectedView();
                // The listener is called without a null check, so it must be set through
                // setOnModelSelectedListener before any tap.
                Convert2PicModelAdapter.this.pageSelectedListener.onPageSelected(modelIndex);
                Convert2PicModelAdapter.this.applyTheme(modelIndex);
            }

            // When this row already holds the mark, nothing visible changes, but the index is
            // still recorded so later binds keep the mark here.
            private void highlightSelectedView() {
                if (Convert2PicModelAdapter.this.selectedView != binding.checkMark) {
                    if (Convert2PicModelAdapter.this.selectedView != null) {
                        Convert2PicModelAdapter.this.selectedView.setVisibility(View.GONE);
                    }
                    binding.checkMark.setVisibility(View.VISIBLE);
                    Convert2PicModelAdapter.this.selectedView = binding.checkMark;
                }
                Convert2PicModelAdapter.this.selectedIndex = modelIndex;
            }
        });
    }

    public void setOnModelSelectedListener(Convert2PicPreviewFragment.PageSelectListener listener) {
        this.pageSelectedListener = listener;
    }
}
