/*
 * Shows the document outline as an expandable tree flattened into a list. The full node list comes
 * from the shared outline manager when that holds a non-empty one, and otherwise from the bookmark
 * manager's tree. refreshList narrows it to roots and nodes whose parent is expanded. It also
 * stores the full list back in the outline manager, so later adapters reuse the same nodes and
 * their expanded flags. Tapping a row jumps to its destination; tapping the arrow of a non-leaf
 * node toggles it and rebuilds the visible rows.
 */
package cn.norvavio.pdf.viewer.shell.outline.recyclerView.outlineAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.AnnotationDividerBinding;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.shell.outline.OutlineManager;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.OutlineNode;

import java.util.List;

public class PDFOutlineAdapter extends EmptyRecyclerView.EmptyAdapter<OutlineNode, AnnotationDividerBinding> implements View.OnClickListener {
    /**
     * The full node list including hidden nodes; the adapter's items are only the visible subset.
     */
    private final List<OutlineNode> outlineItems;
    private final int indentWidth;//每个层级的缩进宽度
    private final View.OnClickListener itemClickListener;

    @Override
    public void onClick(View v) {
        OutlineNode item = (OutlineNode) v.getTag(v.getId());
        int position = (Integer) v.getTag();
        OutlineManager.getInstance().setCurrentIndex(position);
        toggleExpand(item);
    }

    public PDFOutlineAdapter(Context context, BookmarkManager outline, View.OnClickListener itemClickListener) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);
        // 12 dp in pixels per level; with depth capped at 5, the widest left padding is 60 dp.
        indentWidth = DisplayUtils.dipToPx(context, 12);
        List<OutlineNode> outlineNodes = OutlineManager.getInstance().getOutlineNodes();
        // A null or empty shared list falls back to the manager's tree, while a non-empty one
        // carries over earlier expansion states.
        this.outlineItems = outlineNodes == null || outlineNodes.isEmpty() ? outline.getOutlineTree() : outlineNodes;
        this.itemClickListener=itemClickListener;

        // A row tap records its position in the outline manager, jumps, then notifies the outer
        // listener if one is set. A long press does nothing.
        setItemListener(new BaseRecyclerAdapter.OnItemClickListener<OutlineNode>() {
            @Override
            public void onItemClick(OutlineNode item, View view, int position) {
                //跳转
                OutlineManager.getInstance().setCurrentIndex(position);
                jumpToOutline(item);
                if (itemClickListener!=null){
                    itemClickListener.onClick(view);
                }
            }

            @Override
            public void onItemLongClick(OutlineNode item, View view, int position) {

            }
        });
        refreshList();
    }


    /**
     * Null and leaf nodes are ignored. Otherwise the flag flips, and because the whole visible
     * list is rebuilt, a full data-set change is reported rather than ranges.
     */
    private void toggleExpand(OutlineNode item) {
        boolean handled = item != null && !item.isLeaf();
        if (handled) {
            item.setExpanded(!item.isExpanded());
            refreshList();
            notifyDataSetChanged();
        }
    }

    /**
     * An entry without a destination shows the invalid-line toast and skips both the jump and the
     * tracking event.
     */
    private void jumpToOutline(OutlineNode item) {
        PDFDestination dest = item.getOutline().getDestination();
        if (dest == null) {
            ToastUtil.showShort(context, R.string.pdf_outline_invalid_line);
            return;
        }
        jumpTo(dest);
        FirebaseTracker.logEventResource("reading", "list", R.string.als_reader_outline_jump);
    }

    private void refreshList() {
        getItems().clear();
        for (OutlineNode item : outlineItems) {
            // Null entries are skipped. A node appears if it is a root or its isParentExpanded
            // check passes.
            if (item != null && (item.getParent() == null || item.isParentExpanded())) {
                getItems().add(item);
            }

        }
        // Stores the full list, not the visible subset, so hidden nodes keep their state for the
        // next adapter.
        OutlineManager.getInstance().setOutlineNodes(outlineItems);
    }

    @Override
    public void bindItem(AnnotationDividerBinding binding, OutlineNode item, int position) {

        // Depth is capped at 5, so a node at depth 7 is indented like depth 5: 5 × 12 dp = 60 dp.
        int depth = item.getDepth() <= 5 ? item.getDepth() : 5;
        binding.warp.setPadding(depth * indentWidth, binding.warp.getPaddingTop(), binding.warp.getPaddingRight(), binding.warp.getPaddingBottom());
        binding.desc.setText(item.getOutline().getTitle());
        binding.desc.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        if (item.isLeaf()) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            if (item.isExpanded()) {
                binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_expand));
            } else {
                binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_normal));
            }
            // These two tags are what onClick reads back. Only non-leaf rows get the listener,
            // since leaf icons are hidden.
            binding.icon.setTag(binding.icon.getId(), item);
            binding.icon.setTag(position);
            binding.icon.setOnClickListener(this);
        }
        ThemeManager.setImageViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color), new ImageView[]{binding.icon});
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode()==1||ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 2) {
            binding.line.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_line_color), new View[]{binding.line});
        }
    }

    @Override
    public void bindEmptyView(View view) {
        TextView tvEmpty = (TextView) view.findViewById(R.id.empty_view);
        tvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, tvEmpty.getResources().getDrawable(R.drawable.pdf_reader_outline_empty), null, null);
        tvEmpty.setText(R.string.pdf_outline_empty);
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode()==1) {
            DisplayUtils.refreshCompoundDrawables(tvEmpty);
        }else {
            ThemeManager.setTextViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color), new TextView[]{tvEmpty});
        }
    }

    /**
     * Uses the same state dispatch as the bookmark list. In fullscreen, however, only the page is
     * set, with no mode and no zoom transform. When no state matches, nothing is navigated.
     */
    private void jumpTo(PDFDestination dest) {
        BaseParams params = null;
        if (ViewStateController.getInstance().isSingleState()) {
            JumpParams.JumpParamsBuilder paramsBuilder = JumpParams.builder();
            paramsBuilder.setDestination(dest);
            params = paramsBuilder.build();
        } else if (ViewStateController.getInstance().isDoubleState()) {
            BaseParams.ParamsBuilder paramsBuilder = PageParams.builder();
            paramsBuilder.setPage(dest.getPageNumber());
            params = paramsBuilder.build();
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            BaseParams.ParamsBuilder paramsBuilder = ZoomParams.builder();
            paramsBuilder.setPage(dest.getPageNumber());
            params = paramsBuilder.build();
        }
        if (params != null) {
            ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().bindSource(params, null);
        }
    }
}
