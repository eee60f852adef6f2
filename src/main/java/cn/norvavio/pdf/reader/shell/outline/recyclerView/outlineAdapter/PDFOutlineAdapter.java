/*
 * Turns a flat, level-tagged list of outline items into RecyclerView rows, hiding the entries that
 * sit below a collapsed entry. Tapping a row that has children flips its expanded flag, rebuilds
 * the visible rows and refreshes the list. Tapping a leaf instead builds a jump for the current
 * reading mode, hands it to the reader and then calls the optional click listener. The source list
 * comes from the data source and is read again on every rebuild, while the adapter's own data
 * holds only the rows now shown.
 */
package cn.norvavio.pdf.reader.shell.outline.recyclerView.outlineAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.BookmarkItemBinding;
import cn.norvavio.pdf.reader.common.ConfigEventBus;
import cn.norvavio.pdf.reader.common.ReaderContext;
import cn.norvavio.pdf.reader.base.config.ReadConfig;
import cn.norvavio.pdf.reader.reader.controller.jump.ReaderJump;
import cn.norvavio.pdf.reader.reader.controller.jump.DestinationJump;
import cn.norvavio.pdf.reader.reader.controller.jump.PageJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ScrollJump;
import cn.norvavio.pdf.reader.shell.outline.model.OutlineDataSource;
import cn.norvavio.pdf.reader.shell.outline.model.OutlineItem;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;

import java.util.List;

/**
 * Shows the outline entries as a flat list, without those under a collapsed entry, with indent by
 * level and an icon that depends on leaf or expanded state.
 */
public class PDFOutlineAdapter extends EmptyRecyclerView.EmptyAdapter<OutlineItem, BookmarkItemBinding> {

    /**
     * Full outline in document order, with each entry carrying its own level. Which rows show
     * comes from each item's expanded flag, not from this list.
     */
    private final List<OutlineItem> outlineItems;
    private final View.OnClickListener itemClickListener;

    /**
     * Levels above this share one indent, so deep entries do not run off the row.
     */
    private final int maxLevel = 5;
    private final int indentPx;

    public PDFOutlineAdapter(Context context, OutlineDataSource dataSource, View.OnClickListener listener) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);

        // One indent step of 12dp in pixels, multiplied by the clamped level when binding.
        indentPx = ScreenUtil.dp2px(context, 12);

        outlineItems = dataSource.getOutlineItems();
        itemClickListener = listener;
        this.setOnItemActionListener(new BaseRecyclerAdapter.OnItemActionListener<OutlineItem>() {
            @Override
            public void onItemClick(OutlineItem model, View v, int position) {
                // Every non-leaf item is consumed by the toggle, so only leaves trigger a jump and
                // the outer listener.
                if(!toggleExpand(model)){
                    jumpToOutline(model);
                    if(itemClickListener != null){
                        itemClickListener.onClick(v);
                    }
                }
            }

            @Override
            public void onItemLongClick(OutlineItem model, View v, int position) {
            }
        });

        // Runs after outlineItems is set, so the first layout already shows only the visible rows.
        filterItems();
    }

    /**
     * Rebuilds the visible rows from scratch. Null entries are skipped. An item is kept unless it
     * follows a collapsed item at a deeper level.
     */
    private void filterItems(){
        getData().clear();
        // Level of the last collapsed item, where MAX_VALUE means nothing is being hidden. For
        // example, levels 0 (collapsed), 1, 2, 0 give rows for the first and last items only: 1
        // and 2 exceed 0, and the second level-0 item does not.
        int hideDeeperThan = Integer.MAX_VALUE;
        for (OutlineItem model : outlineItems) {
            if(model == null) continue;

            if(model.getLevel() > hideDeeperThan) continue;
            // An item at or above the hiding level ends the hidden run.
            hideDeeperThan = Integer.MAX_VALUE;
            getData().add(model);
            if(!model.isLeaf() && !model.isExpanded()){
                hideDeeperThan = model.getLevel();
            }
        }
    }

    @Override
    public void onBindItemView(BookmarkItemBinding binding, OutlineItem model, int position) {

        // Level 3 indents by 3 × indentPx, while level 8 is clamped to 5 and indents by 5 ×
        // indentPx.
        int level = model.getLevel() <= maxLevel ? model.getLevel() : maxLevel;

        // Only the left padding changes, and the top, right and bottom padding from the layout are
        // kept.
        binding.container.setPadding(
                level * indentPx,
                binding.container.getPaddingTop(),
                binding.container.getPaddingRight(),
                binding.container.getPaddingBottom());

        binding.title.setText(model.getOutline().getTitle());

        binding.title.setTextColor(
                ConfigEventBus.resolveColor(R.styleable.reader_window_text_color));

        // Leaves get a dot, expanded parents one arrow and collapsed parents another.
        if(model.isLeaf()){
            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_circle));
        }else if(model.isExpanded()){
            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_expand));
        }else {
            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_normal));
        }

        ConfigEventBus.tintViews(ConfigEventBus.resolveColor(R.styleable.reader_window_icon_color), binding.icon);

        // Background modes 1 and 2 take a fixed divider color from resources, and all other modes
        // tint the divider from the current theme attribute.
        if(ReaderContext.getInstance().getApp().getReader().getReadBGMode() == 1 ||
                ReaderContext.getInstance().getApp().getReader().getReadBGMode() == 2) {
            binding.divider.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ConfigEventBus.tintViews(ConfigEventBus.resolveColor(R.styleable.reader_window_line_color), binding.divider);
        }
    }

    @Override
    public void onBindEmptyView(View view) {
        TextView emptyTxt = (TextView) view.findViewById(R.id.empty_view);

        emptyTxt.setCompoundDrawablesWithIntrinsicBounds(null,
                emptyTxt.getResources().getDrawable(R.drawable.pdf_reader_outline_empty), null, null);

        emptyTxt.setText(R.string.pdf_outline_empty);

        ConfigEventBus.tintViews(ConfigEventBus.resolveColor(R.styleable.reader_window_icon_color), emptyTxt);
    }

    private boolean toggleExpand(OutlineItem model){
        // Returning false here tells the click handler to jump instead.
        if(model == null || model.isLeaf()) return false;

        model.setExpanded(!model.isExpanded());

        // The rows must be rebuilt before notifying, or the list would redraw the old set.
        filterItems();

        notifyDataSetChanged();

        return true;
    }

    private void jumpToOutline(OutlineItem model){
        PDFDestination pdfDestination = model.getOutline().getDestination();
        // An entry without a destination only shows a message, with no jump and no analytics
        // event.
        if (pdfDestination == null) {
            ToastUtil.show(context, R.string.pdf_outline_invalid_line);
            return;
        }
        openDestination(pdfDestination);
        Analytics.sendEvent("reading", "list", R.string.als_reader_outline_jump);
    }

    private void openDestination(PDFDestination destination) {

        ReaderJump jump = null;
        // Destination mode passes the full destination, while page and scroll modes use only its
        // page number. If no mode matches, jump stays null and nothing happens.
        if (ReadConfig.getInstance().isDestinationMode()) {
            DestinationJump.Builder builder = DestinationJump.obtain();
            builder.setDestination(destination);
            jump = builder.build();
        } else if (ReadConfig.getInstance().isPageMode()) {
            PageJump.Builder builder = PageJump.obtain();
            builder.setPage(destination.getPageNum());
            jump = builder.build();
        } else if (ReadConfig.getInstance().isScrollMode()){
            ScrollJump.Builder builder = ScrollJump.obtain();
            builder.setPage(destination.getPageNum());
            jump = builder.build();
        }

        if (jump != null){
            ReaderContext.getInstance().getApp().getReader().getReadMgr().jumpTo(jump, null);
        }
    }
}
