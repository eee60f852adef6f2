/*
 * Bottom-anchored dialog that lists share targets in horizontally paged grids of eight and reports
 * which target is tapped. initViews sizes the window, fills a ShareAdapter with the given targets
 * and attaches a paging helper whose page changes move the page indicator. Item taps go to the
 * optional select listener and to analytics. The cancel button or a touch outside the window
 * dismisses the dialog.
 */
package cn.norvavio.pdf.share.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.databinding.ShareDialogBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.ui.widgets.share.adapter.ShareAdapter;
import cn.norvavio.pdf.share.ui.widgets.share.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.share.view.HorizontalPageLayoutManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.ScreenUtil;

import java.util.List;

public class RecommendDialog extends BaseDialog<ShareDialogBinding> implements PagingScrollHelper.OnPageChangeListener {

    private static final String TAG = RecommendDialog.class.getSimpleName();

    /**
     * Attached to the RecyclerView in initViews, and this dialog receives its page-change
     * callbacks.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();
    private BaseActivity activity;

    private List<ShareTarget> items;
    private ItemSelectListener itemSelectListener;

    public RecommendDialog(BaseActivity context, List<ShareTarget> items) {
        super(context, R.style.ActionDialogStyle);
        this.activity = context;
        this.items = items;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void initViews() {

        binding.container.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));
        binding.cancelButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
        binding.cancelButton.setBackground(getContext().getResources().getDrawable(R.drawable.reader_share_dialog_default_bg));

        // Uses the shorter screen side, so the dialog keeps the same width in landscape as in
        // portrait. On a 1080 by 2340 screen this is 1080.
        int width = Math.min(ScreenUtil.getScreenWidth(activity),
                ScreenUtil.getScreenHeight(activity));

        if (getWindow() != null) {
            WindowManager.LayoutParams param = getWindow().getAttributes();
            param.width = width;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(param);
        }

        ShareAdapter shareAdapter = new ShareAdapter(getContext());
        // Each item is given the full dialog width.
        shareAdapter.setItemWidth(width);
        shareAdapter.getData().addAll(items);

        binding.recyclerView.setAdapter(shareAdapter);
        binding.recyclerView.setHorizontalScrollBarEnabled(true);
        binding.recyclerView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        pagingHelper.attachToRecyclerView(binding.recyclerView);
        pagingHelper.setOnPageChangeListener(this);

        // This is posted until the RecyclerView has been laid out, and the indicator is set up
        // with one dot for each 2-by-4 page of targets.
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {

                // Ceiling division by eight: 9 targets give (9 + 7) / 8 = 2 dots, 8 give 1, and an
                // empty list gives 0.
                binding.pageIndicator.init((items.size() + 2 * 4 - 1) / (2 * 4));
            }
        });

        shareAdapter.setOnItemActionListener(new BaseRecyclerAdapter.OnItemActionListener<ShareTarget>() {
            @Override
            public void onItemClick(ShareTarget model, View v, int position) {
                // The listener is optional, and the analytics report is sent whether or not one is
                // set. The dialog stays open after a tap.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(model);
                }
                RecommendAnalytics.report(model.getName());
            }

            @Override
            public void onItemLongClick(ShareTarget model, View v, int position) {
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Event coordinates are relative to the window, so points within the slop of its edges
        // still count as inside. With a slop of 16 and a width of 1080, x = 1090 is inside and x =
        // 1100 is outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // && binds tighter than ||, so this is true for a down press beyond the slop margin or for
        // any ACTION_OUTSIDE event.
        final boolean touchOutside = event.getAction() == MotionEvent.ACTION_DOWN
                && isTouchOutside(getContext(), event)
                || event.getAction() == MotionEvent.ACTION_OUTSIDE;
        if (isShowing() && touchOutside) {
            dismiss();
            return true;
        }

        // Touches inside the window are not consumed here.
        return false;
    }

    @Override
    public void onPageChanged(int page) {

        // page comes from the paging helper and selects the matching indicator dot.
        binding.pageIndicator.setSelectedPage(page);
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {

        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener {

        void onItemSelected(ShareTarget target);
    }
}
