/*
 * A remark editor, an EditText plus a confirm button, inflated into this RelativeLayout once its
 * own XML finishes inflating. On each global layout it schedules a check, 150 ms later, that
 * measures how much of the activity's window is covered below the visible frame. If more than the
 * navigation bar is covered, it raises its bottom margin by that amount to sit above the keyboard;
 * otherwise it treats the keyboard as closed and dismisses itself. Confirm hands the text to the
 * listener and then dismisses.
 */
package cn.norvavio.pdf.reader.common.remark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.context.ReaderContext;
import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;

public class RemarkEditText extends RelativeLayout implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private EditText contentEdit;
    private Button confirmButton;
    private ConfirmListener confirmListener;

    /**
     * Reused by every keyboard check; it is created in setupViews, so the check must not run
     * before onFinishInflate.
     */
    private Rect visibleRect;

    /**
     * Example: root height 2340, visible bottom 1500 and navigation bar 120 give anchor 840, so
     * bottomMargin becomes 840. A visible bottom of 2220 gives anchor 120, which is not more than
     * 120, so the editor dismisses.
     */
    private Runnable keyboardListener = new Runnable() {
        @Override
        public void run() {
            Activity activity = ReaderContext.getInstance().getActivityProvider().getActivity();
            // With no current activity the check does nothing, and the margin keeps its last
            // value.
            if (activity != null) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);

                int height = activity.getWindow().getDecorView().getRootView().getHeight();
                int deviceReserveHeight = ScreenUtil.getNavigationBarHeight(activity.getApplicationContext());

                int anchor = (height - visibleRect.bottom);

                // The cast to RelativeLayout.LayoutParams requires the parent to be a
                // RelativeLayout.
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                // the keyboard is gone once the covered area is no taller than the reserved one
                if (anchor <= deviceReserveHeight) {
                    dismiss();
                } else {
                    // Reassigning only on a change matters because setLayoutParams triggers a new
                    // layout, which fires onGlobalLayout and schedules another check. Skipping
                    // equal values keeps this from looping.
                    if (anchor != layoutParams.bottomMargin) {
                        layoutParams.bottomMargin = anchor;
                        setLayoutParams(layoutParams);
                    }
                }
            }
        }
    };

    public RemarkEditText(Context context) {
        this(context, null);
    }

    public RemarkEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemarkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Children are inflated and looked up before super.onFinishInflate, so contentEdit and
        // confirmButton exist once inflation completes.
        LayoutInflater.from(getContext()).inflate(R.layout.pdf_annotation_remark_edit_layout, this);
        bindViews();
        setupViews();
        super.onFinishInflate();
    }

    private void bindViews() {
        contentEdit = (EditText) findViewById(R.id.edit_remark);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    private void setupViews() {
        visibleRect = new Rect();
        confirmButton.setOnClickListener(this);
    }

    public String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Stops keyboard tracking first, by unregistering the layout listener and cancelling a pending
     * check, so that hiding the keyboard and the view cannot trigger another margin change.
     */
    public void dismiss() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TaskExecutor.getInstance().removeCallbacks(keyboardListener);
        SoftKeyboardUtil.hideSoftKeyboard(contentEdit);
        setVisibility(View.GONE);
    }

    public void setOnConfirmClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // The frame is read 150 ms after each layout pass rather than during it; dismiss removes
        // pending runs.
        TaskExecutor.getInstance().postDelayed(keyboardListener, 150L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_confirm == id) {
            // Without a listener the click does nothing, and the editor is not dismissed either.
            if (confirmListener != null) {
                confirmListener.onConfirm(contentEdit.getText().toString());
                dismiss();
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm(String remarkContent);
    }

}
