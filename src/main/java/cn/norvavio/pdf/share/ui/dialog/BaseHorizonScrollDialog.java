/*
 * Builds a bottom-anchored share dialog whose items sit in a horizontally paged RecyclerView with
 * a page indicator beneath. initViews styles the root and cancel button, sizes the window, lets
 * the subclass configure the RecyclerView, and then attaches PagingScrollHelper. It registers this
 * dialog as the helper's page listener, so the indicator follows swipes.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.ShareDialogBaseBinding;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.DisplayUtils;

public abstract class BaseHorizonScrollDialog extends BaseDialog<ShareDialogBaseBinding> implements PagingScrollHelper.OnPageChangeListener {

    private PagingScrollHelper pagingHelper = new PagingScrollHelper();
    protected final Context context;
    /**
     * Set in setDialogwidth before initRecyclerView runs, so subclasses can use it to size their
     * items.
     */
    protected int dialogWidth;

    public BaseHorizonScrollDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void initViews() {
        this.binding.rootLayout.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        this.binding.cancelButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
        this.binding.cancelButton.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));

        setDialogwidth();
        initRecyclerView(binding.gridView);
        pagingHelper.attachToRecyclerView(binding.gridView);
        pagingHelper.setOnPageChangeListener(this);
        // The page count is read in a posted runnable, on a later pass of the UI thread after this
        // setup returns, rather than straight after attaching.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                binding.indicator.setPageCount(pagingHelper.getPageCount());
            }
        });
    }
    protected void setDialogwidth() {
        // The shorter screen side is used, so a 1080 x 2340 screen gives a width of 1080 in either
        // orientation; nothing is applied when there is no window.
        dialogWidth = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = dialogWidth;
            // The height follows the content.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Called once from initViews before the paging helper attaches, so the layout manager and
     * adapter set here are already in place when it does.
     */
    public abstract void initRecyclerView(RecyclerView recyclerView);

    @Override
    public void onPageChanged(int position) {
        // Keeps the indicator's selected dot matched to the page the helper reports.
        binding.indicator.setSelectedPage(position);
    }

}
