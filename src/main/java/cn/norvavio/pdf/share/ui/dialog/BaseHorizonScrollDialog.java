package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.ShareDialogLayoutBinding;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.ScreenUtil;

/**
 * Bottom share dialog that pages its RecyclerView horizontally and keeps the page indicator in
 * step with the current page.
 */
public abstract class BaseHorizonScrollDialog extends BaseDialog<ShareDialogLayoutBinding> implements PagingScrollHelper.OnPageChangeListener {

    private PagingScrollHelper pagingHelper = new PagingScrollHelper();
    protected final Context context;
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
    protected void initView() {
        ((ShareDialogLayoutBinding) this.binding).contentLayout.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        ((ShareDialogLayoutBinding) this.binding).cancelView.setTextColor(getContext().getResources().getColor(R.color.text_color));
        ((ShareDialogLayoutBinding) this.binding).cancelView.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));

        // Width is set first so subclasses can read dialogWidth inside initRecyclerView.
        setDialogwidth();
        initRecyclerView(((ShareDialogLayoutBinding) binding).recyclerView);
        pagingHelper.attachToRecyclerView(((ShareDialogLayoutBinding) binding).recyclerView);
        pagingHelper.setOnPageChangeListener(this);
        ((ShareDialogLayoutBinding) binding).recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ((ShareDialogLayoutBinding) binding).pageIndicator.setPageCount(pagingHelper.getPageCount());
            }
        });
    }
    protected void setDialogwidth() {
        // Uses the shorter screen side so the width is the same in both orientations. For example,
        // 1080x1920 gives 1080.
        dialogWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = dialogWidth;
            // -2 is WRAP_CONTENT, so the height follows the content.
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
        }
    }

    public abstract void initRecyclerView(RecyclerView recyclerView);

    @Override
    public void onPageChange(int position) {
        ((ShareDialogLayoutBinding) binding).pageIndicator.setSelectedPage(position);
    }

}
