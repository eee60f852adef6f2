/*
 * Binds each ToolItem to an item layout: the icon from its drawable id, the label in the colour
 * given to setTitleColor, and a badge shown only when ToolUsageTracker reports that label as
 * already used.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.tool;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.reader.databinding.ItemBaseBinding;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.util.ToolUsageTracker;

public class PDFToolAdapter extends BaseRecyclerAdapter<ToolItem, ItemBaseBinding> {


    /**
     * Stays 0 until setTitleColor is called, so set it before any row binds.
     */
    private int titleColor;



    public PDFToolAdapter(Context context, int res) {
        super(context, res);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    @Override
    public void bindItem(ItemBaseBinding binding, ToolItem item, int position) {

        binding.itemIcon.setImageDrawable(context.getResources().getDrawable(item.iconRes));
        binding.itemTitle.setText(item.label);
        binding.itemTitle.setTextColor(titleColor);
        binding.itemBadge.setVisibility(ToolUsageTracker.getInstance(context).isToolUsed(item.label) ? View.VISIBLE : View.GONE);
    }
}
