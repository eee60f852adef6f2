/*
 * Shows share targets as a paged horizontal grid in a bottom dialog. onContentReady styles the
 * dialog and sizes its window. It then fills a ShareAdapter with the items given to the
 * constructor and wires a PagingScrollHelper, which calls back onPageChanged to move the page
 * indicator. A tap on an item goes to the optional ShareListener and then to
 * ShareIntentHelper.reportRecommendChannel, and the dialog stays open. Touches outside the window,
 * or ACTION_OUTSIDE events, dismiss it.
 */
package cn.norvavio.pdf.share.chooser;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.databinding.ShareDialogBaseBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.share.adapter.ShareAdapter;
import cn.norvavio.pdf.share.ui.widgets.share.view.HorizontalPageLayoutManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.util.List;

public class ShareTargetDialog extends BaseDataBindingDialog<ShareDialogBaseBinding> implements PagingScrollHelper.OnPageChangeListener {
    /**
     * Shared between the grid, which it pages, and the indicator, which reads its page count and
     * is moved by its page callbacks.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();
    private List<ShareItem> shareItems;
    /**
     * Optional and null until setShareListener is called. Item taps then only report the channel.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        void onShareItemClick(ShareItem shareItem);
    }

    public ShareTargetDialog(Context context, List<ShareItem> items) {
        super(context, R.style.ActionDialogStyle);
        this.shareItems = items;
        // Logs the screen view only when the context is an Activity. Other contexts log nothing.
        bindActivity(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void onContentReady() {
        this.binding.rootLayout.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        this.binding.cancelButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
        this.binding.cancelButton.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        // Taking the shorter screen side gives the same width in both orientations. Example: a
        // 1080x1920 screen yields 1080 in portrait and in landscape.
        int min = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()));
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = min;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The gravity of 81 is passed to the window as it is.
            params.gravity = 81;
            getWindow().setAttributes(params);
        }
        ShareAdapter adapter = new ShareAdapter(getContext());
        // The adapter is given the window's width rather than the full screen width.
        adapter.setAvailableWidth(min);
        // The items are copied into the adapter's own list before the adapter is attached to the
        // grid.
        adapter.getItems().addAll(this.shareItems);
        this.binding.gridView.setAdapter(adapter);
        this.binding.gridView.setHorizontalScrollBarEnabled(true);
        this.binding.gridView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        // The helper is attached after the layout manager is set, and this dialog is then
        // registered as its page listener.
        this.pagingHelper.attachToRecyclerView(this.binding.gridView);
        this.pagingHelper.setOnPageChangeListener(this);
        // The page count is read in a posted task that runs later on the UI thread, rather than
        // while the grid is still being set up.
        this.binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                ShareTargetDialog.this.binding.indicator.setPageCount(ShareTargetDialog.this.pagingHelper.getPageCount());
            }
        });
        adapter.setItemListener(new BaseRecyclerAdapter.OnItemClickListener<ShareItem>() {
            @Override
            public void onItemClick(ShareItem data, View view, int position) {
                if (ShareTargetDialog.this.shareListener != null) {
                    ShareTargetDialog.this.shareListener.onShareItemClick(data);
                }
                // Reporting runs after the listener and also runs when no listener is set.
                ShareIntentHelper.reportRecommendChannel(data.getPackageName());
            }

            @Override
            public void onItemLongClick(ShareItem data, View view, int position) {
            }
        });
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTargetDialog.this.dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN dismisses only outside the slop-widened bounds. ACTION_OUTSIDE always dismisses.
        boolean dismiss = event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(getContext(), event);
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss = true;
        }
        // Nothing is consumed while the dialog is hidden or for a touch that should not dismiss
        // it.
        if (!isShowing() || !dismiss) {
            return false;
        }
        dismiss();
        return true;
    }

    private void bindActivity(Context context) {
        if (context instanceof Activity) {
            StatisticsReporter.getInstance().logScreen((Activity) context, 22368);
        }
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The check is against the decor view's size. Example: with a slop of 16 and a decor 1080
        // wide, x = 1090 still counts as inside, while x = 1100 counts as outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        return x < (-slop) || y < (-slop) || x > getWindow().getDecorView().getWidth() + slop || y > getWindow().getDecorView().getHeight() + slop;
    }

    @Override
    public void onPageChanged(int index) {
        this.binding.indicator.setSelectedPage(index);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }
}
