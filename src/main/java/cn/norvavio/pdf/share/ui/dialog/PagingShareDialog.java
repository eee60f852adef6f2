/*
 * Base for a bottom share dialog whose items sit in a paged grid with a page indicator. When the
 * content is ready, it styles the root and the cancel button, sizes the window and lets the
 * subclass set up the RecyclerView. It then attaches a PagingScrollHelper, whose page changes set
 * the indicator's selected page.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.ShareDialogBaseBinding;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.DisplayUtils;

public abstract class PagingShareDialog extends BaseDataBindingDialog<ShareDialogBaseBinding> implements PagingScrollHelper.OnPageChangeListener {
    protected final Context context;
    protected int dialogWidth;

    private PagingScrollHelper pagingHelper = new PagingScrollHelper();

    public PagingShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void onContentReady() {
        binding.rootLayout.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        binding.cancelButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
        binding.cancelButton.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        // set window params
        dialogWidth = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        // dialogWidth is the shorter screen side, so a 1080 by 2340 screen gives 1080 in both
        // portrait and landscape. The window spans that width, wraps its height and sits at the
        // bottom centre.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = dialogWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(params);
        }
        // The subclass configures the grid before the paging helper is attached to it.
        setupRecyclerView(binding.gridView);
        pagingHelper.attachToRecyclerView(binding.gridView);
        pagingHelper.setOnPageChangeListener(this);
        // The page count is read in a posted runnable, so it runs after onContentReady returns
        // rather than during setup.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                binding.indicator.setPageCount(pagingHelper.getPageCount());
            }
        });
    }

    @Override
    public void onPageChanged(int index) {
        binding.indicator.setSelectedPage(index);
    }

    public abstract void setupRecyclerView(RecyclerView recyclerView);
}
