/*
 * Lists the document's bookmarks and lets the user jump to, rename or delete them. reload copies
 * the manager's bookmark list into the adapter's items; it runs at construction and again after
 * each successful rename or delete, so the rows match the manager. A tap navigates with parameters
 * chosen by the current view state and then forwards the click to the caller's listener. A long
 * press opens a popup menu whose actions run only when the document allows editing. Row and
 * empty-view colors follow the theme and the render view's reading-background mode.
 */
package cn.norvavio.pdf.viewer.shell.outline.recyclerView.bookmarkAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.widgets.popup.PopupMenu;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.binding.AnnotationDividerBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.OutlineItem;

import java.util.LinkedList;

public class PDFBookmarkAdapter extends EmptyRecyclerView.EmptyAdapter<OutlineItem, AnnotationDividerBinding> {

    /**
     * Source of the bookmark items, read again on every reload.
     */
    private BookmarkManager outline;
    /**
     * May be null; it is called after the jump on each tap.
     */
    private final View.OnClickListener itemClickListener;

    public PDFBookmarkAdapter(Context context, BookmarkManager outline, View.OnClickListener itemClickListener) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);
        this.outline = outline;
        this.itemClickListener=itemClickListener;
        // A tap jumps first and then passes the tapped view to the outer listener. A long press
        // opens the rename/delete menu anchored on the row.
        setItemListener(new BaseRecyclerAdapter.OnItemClickListener<OutlineItem>() {
            @Override
            public void onItemClick(OutlineItem item, View view, int position) {
                //跳转
                onBookmarkClick(item);
                if (itemClickListener!=null){
                    itemClickListener.onClick(view);
                }
            }

            @Override
            public void onItemLongClick(OutlineItem item, View view, int position) {
                showBookmarkMenu(view, item, position);
            }
        });
        // Fills the items at construction so the first bind already has data.
        reload();
    }

    /**
     * Replaces all items with the manager's current list, and a null list leaves the adapter
     * empty. It does not notify the view, so callers must do that themselves.
     */
    public void reload() {
        getItems().clear();
        LinkedList<OutlineItem> bookmarks = outline.getBookmarkItems();
        if (bookmarks != null) {
            getItems().addAll(bookmarks);
        }
    }

    @Override
    public void bindItem(AnnotationDividerBinding binding, OutlineItem item, int position) {
        binding.desc.setText(item.getTitle());
        binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_bookmark_item));
        binding.desc.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        DisplayUtils.tintImageWithColor(binding.icon,R.color.public_theme_blue_select);
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode()==1||ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode() == 2) {
            binding.line.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_line_color), new View[]{binding.line});
        }
    }

    @Override
    public void bindEmptyView(View view) {
        TextView tvEmpty = (TextView) view.findViewById(R.id.empty_view);
        tvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, tvEmpty.getResources().getDrawable(R.drawable.pdf_reader_bookmark_empty), null, null);
        tvEmpty.setText(R.string.pdf_bookmark_empty);
        if (ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode()==1) {
            DisplayUtils.refreshCompoundDrawables(tvEmpty);
        }else {
            ThemeManager.setTextViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color), new TextView[]{tvEmpty});
        }

    }


    /**
     * 书签菜单
     */
    private void showBookmarkMenu(View anchor, OutlineItem item, int position) {
        // These localized labels label the menu and are later compared with the picked item text,
        // so both must come from the same strings.
        final String renameLabel = anchor.getResources().getString(R.string.public_rename);
        final String deleteLabel = anchor.getResources().getString(R.string.public_delete);

        PopupMenu.Builder mBuilder = new PopupMenu.Builder();
        // The cast requires the list to sit in an Activity context; any other context throws
        // ClassCastException.
        mBuilder.setContext((Activity) anchor.getContext());
        mBuilder.setItems(renameLabel, deleteLabel);
        mBuilder.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        mBuilder.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        mBuilder.setBackgroundRes(ThemeManager.getTouchBackgroundRes());
        mBuilder.setAnchor(anchor);
        mBuilder.setGravity(4);
        mBuilder.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(View v, String itemName) {
                // Without edit permission, the chosen action is dropped and a permission prompt is
                // shown instead. The password callback is empty, so after confirming, the user has
                // to open the menu again.
                if (!DocumentSession.getInstance().getPermissions().canEdit()) {
                    DocumentSession.getInstance().getPermissions().confirmWithAllPermissions(context, new PermissionChecker.PasswordCallback() {
                        @Override
                        public void onPasswordEntered(String password) {
                        }
                    });
                } else {
                    handleMenuAction(itemName, renameLabel, deleteLabel, item, position);
                }

            }
        });
        PopupMenu mPopupMenu = mBuilder.build();
        mPopupMenu.showAsDropDown(anchor);
    }

    /**
     * Dispatches by matching the picked text against the two labels; any other text does nothing.
     */
    private void handleMenuAction(String action, String renameLabel, String deleteLabel, OutlineItem item, int position) {
        if (action.equals(renameLabel)) {
            showRenameDialog(item, position);
        } else if (action.equals(deleteLabel)) {
            // Only a successful delete reloads the list and reports the row at position as
            // removed; a failed one leaves the list as it was.
            if (item.delete()) {
                ToastUtil.showShort(context, R.string.pdf_bookmark_del_success);
                reload();
                // Because reload runs first, the items already lack the deleted row when the
                // removal is reported. For example, deleting position 2 of 5 leaves four items,
                // and the old rows 3 and 4 move up.
                notifyItemRemoved(position);
            } else {
                ToastUtil.showShort(context, R.string.pdf_bookmark_del_failed);
            }
        }
    }

    /**
     * 重命名书签弹窗
     */
    private void showRenameDialog(OutlineItem item, int position) {
        AlertDialogHelper.create(context, context.getResources().getString(R.string.public_rename))
                .getBuilder()
                .setBackgroundColor2(ThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor2(ThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setInputWithOptions(item.getTitle(), "", false, true )
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setInputPositiveButton(context.getResources().getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence text) {
                        if (!TextUtils.isEmpty(text)) {
                            if (item.setTitle(text.toString())) {
                                reload();
                                // After reload refreshes the items, only the renamed row is
                                // redrawn.
                                notifyItemChanged(position);
                            } else {
                                ToastUtil.showShort(context, R.string.pdf_bookmark_rename_failed);
                            }
                        }
                    }
                }, -1)
                .show();
    }

    /**
     * 跳转
     */
    private void onBookmarkClick(OutlineItem item) {
        PDFDestination dest = item.getDestination();
        if (dest == null) {
            ToastUtil.showShort(context, R.string.pdf_outline_invalid_line);
            return;
        }
        jumpTo(dest);
        FirebaseTracker.logEventResource("reading", "list", R.string.als_reader_bookmark_jump);
    }

    /**
     * Builds navigation parameters for the active view state. Single state jumps straight to the
     * destination, and double state opens the destination's page. Fullscreen opens the page with
     * mode 1 plus the destination's zoom transform when one exists. If no state matches, params
     * stays null and nothing is navigated.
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
            ZoomParams.ZoomParamsBuilder paramsBuilder = ZoomParams.builder();
            paramsBuilder.setPage(dest.getPageNumber());
            paramsBuilder.setMode(1);
            float[] zoomParams = dest.getZoomParams();
            // Arrays shorter than three entries leave the builder without a transform. The order
            // is index 2, then 0, then 1: for {a, b, c} the call is setTransform(c, a, b).
            if (zoomParams != null && zoomParams.length >= 3) {
                paramsBuilder.setTransform(zoomParams[2], zoomParams[0], zoomParams[1]);
            }
            params = paramsBuilder.build();
        }
        if (params != null) {
            // Navigation is handed to the render view's read manager, with null as the second
            // argument.
            ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().bindSource(params, null);
        }
    }
}
