/*
 * Lists the document's bookmarks in the drawer and acts on them. reloadData reads them from
 * OutlineDataSource.getBookmarks; the constructor calls it, and so does every rename or delete
 * that succeeds. A tap jumps the reader to the bookmark in the current read mode and then runs the
 * close listener. A long press opens a popup with rename and delete, each of which goes through
 * the OutlineItem and refreshes the list only if that call reports success. Rows and the empty
 * view take their colours from the current theme.
 */
package cn.norvavio.pdf.reader.shell.outline.recyclerView.bookmarkAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.core.config.ReadConfig;
import cn.norvavio.pdf.reader.databinding.BookmarkItemBinding;
import cn.norvavio.pdf.reader.util.ConfigEventBus;
import cn.norvavio.pdf.reader.util.ReaderContext;
import cn.norvavio.pdf.reader.reader.controller.jump.DestinationJump;
import cn.norvavio.pdf.reader.reader.controller.jump.PageJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ReaderJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ScrollJump;
import cn.norvavio.pdf.reader.shell.outline.data.OutlineDataSource;
import cn.norvavio.pdf.reader.shell.outline.data.OutlineItem;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.dialog.InputDialog;
import cn.norvavio.pdf.share.ui.dialog.OnInputConfirmListener;
import cn.norvavio.pdf.share.ui.widgets.popup.PopupMenu;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.LinkedList;

public class PDFBookmarkAdapter extends EmptyRecyclerView.EmptyAdapter<OutlineItem, BookmarkItemBinding> {
    private OutlineDataSource outlineSource;
    /**
     * Run after each tap's jump attempt; when null, the drawer is left open.
     */
    private final View.OnClickListener itemClickListener;

    public PDFBookmarkAdapter(Context context, OutlineDataSource source, View.OnClickListener itemClick) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);

        outlineSource = source;
        itemClickListener = itemClick;

        // The Object methods cast and call the OutlineItem overloads declared alongside them; Java
        // picks the more specific overload, so the calls do not recurse.
        setOnItemActionListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(Object item, View view, int index) {
                onItemLongClick((OutlineItem) item, view, index);
            }

            @Override
            public void onItemClick(Object item, View view, int index) {
                onItemClick((OutlineItem) item, view, index);
            }

            public void onItemClick(OutlineItem item, View view, int index) {
                jumpToBookmark(item);
                if (itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }

            public void onItemLongClick(OutlineItem item, View view, int index) {
                showItemMenu(view, item, index);
            }
        });

        reloadData();
    }

    /**
     * Replaces the whole list rather than patching it; a null bookmark list leaves it empty, so
     * the empty view shows. Callers send the matching change notification themselves.
     */
    public void reloadData() {
        getData().clear();
        LinkedList<OutlineItem> items = outlineSource.getBookmarks();
        if (items != null) {
            getData().addAll(items);
        }
    }

    @Override
    public void onBindItem(BookmarkItemBinding gBinding, OutlineItem item, int position) {
        gBinding.titleText.setText(item.getName());
        gBinding.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_bookmark_item));
        gBinding.titleText.setTextColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_text_color));
        ScreenUtil.tintImage(gBinding.iconImage, R.color.public_theme_blue_select);
        // Read background modes 1 and 2 use a fixed divider colour; other modes use the theme line
        // colour, as the drawer's own divider does.
        int readBgMode = ReaderContext.getInstance().getReaderManager().getRenderView().getReadBGMode();
        if (readBgMode == 1 || readBgMode == 2) {
            gBinding.dividerLine.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ConfigEventBus.applyColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_line_color), gBinding.dividerLine);
        }
    }

    @Override
    public void bindEmptyView(View emptyView) {
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_view);
        Drawable drawable = tv.getResources().getDrawable(R.drawable.pdf_reader_bookmark_empty);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tv.setText(R.string.pdf_bookmark_empty);
        ConfigEventBus.applyColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_icon_color), tv);
    }

    private void showItemMenu(View anchor, final OutlineItem item, final int pos) {
        // Actions are matched by their localized label, so these strings must be the same ones
        // passed to setItems.
        final String rename = anchor.getResources().getString(R.string.public_rename);
        final String delete = anchor.getResources().getString(R.string.public_delete);

        new PopupMenu.Builder().with((Activity) anchor.getContext()).setItems(rename, delete)
                .setBackgroundColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_text_color))
                .setDividerColor(ConfigEventBus.getDividerColor())
                .setAnchor(anchor).setType(4)
                .setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(View anchor, String action) {
                        if (action.equals(rename)) {
                            showRenameDialog(item, pos);
                        } else if (action.equals(delete)) {
                            // Only a successful delete reloads the list and reports the row at
                            // pos as removed; a failed one leaves the list as it was.
                            if (item.delete()) {
                                ToastUtil.show(context, R.string.pdf_bookmark_del_success);
                                reloadData();
                                notifyItemRemoved(pos);
                            } else {
                                ToastUtil.show(context, R.string.pdf_bookmark_del_failed);
                            }
                        }
                    }
                }).build().showAsDropDown(anchor);
    }

    private void showRenameDialog(final OutlineItem item, final int pos) {
        // The dialog starts with the current name and caps input at 32 characters.
        InputDialog.create(context, context.getResources().getString(R.string.public_rename)).withInput().setBackgroundColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ConfigEventBus.getThemeColor(R.styleable.reader_window_text_color))
                .setInput(item.getName(), "", false, true).setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setPositiveButton(context.getResources().getString(android.R.string.ok), new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which, TextInputLayout input, CharSequence name) {
                        // An empty name is ignored without a message. A failed rename shows a
                        // toast and leaves the list as it is; a successful one reloads the data
                        // and refreshes only the row at pos.
                        if (!TextUtils.isEmpty(name)) {
                            if (item.rename(name.toString())) {
                                reloadData();
                                notifyItemChanged(pos);
                            } else {
                                ToastUtil.show(context, R.string.pdf_bookmark_rename_failed);
                            }
                        }
                    }
                }, -1).show();
    }

    private void jumpToBookmark(OutlineItem item) {
        // A bookmark without a destination cannot be followed, so a toast is shown and neither the
        // jump nor the analytics event happens.
        PDFDestination pdfDest = item.getDestination();
        if (pdfDest == null) {
            ToastUtil.show(context, R.string.pdf_outline_invalid_line);
        } else {
            navigateTo(pdfDest);
            Analytics.sendEvent("reading", "list", R.string.als_reader_bookmark_jump);
        }
    }

    private void navigateTo(PDFDestination pdfDest) {
        ReaderJump jump = null;
        // The read mode decides the jump: destination mode passes the whole destination, page mode
        // only its page number, and scroll mode the page plus a position.
        if (ReadConfig.getInstance().isDestinationMode()) {
            DestinationJump.Builder builder = DestinationJump.newBuilder();
            builder.setDestination(pdfDest);
            jump = builder.build();
        } else if (ReadConfig.getInstance().isPageMode()) {
            PageJump.Builder builder = PageJump.newBuilder();
            builder.setPage(pdfDest.getPageNum());
            jump = builder.build();
        } else if (ReadConfig.getInstance().isScrollMode()) {
            ScrollJump.Builder builder = ScrollJump.newBuilder();
            builder.setPage(pdfDest.getPageNum());
            builder.setScrollMode(1);
            float[] pos = pdfDest.getPosition();
            // The position is used only when it has at least three values, and it is passed as the
            // third, first and second entries in that order; otherwise the jump carries just the
            // page.
            if (pos != null && pos.length >= 3) {
                builder.setPosition(pos[2], pos[0], pos[1]);
            }
            jump = builder.build();
        }
        // If no mode matched, nothing is jumped to, and the tap only runs the close listener.
        if (jump != null) {
            ReaderContext.getInstance().getReaderManager().getRenderView().getReadMgr().jumpTo(jump, null);
        }
    }
}
