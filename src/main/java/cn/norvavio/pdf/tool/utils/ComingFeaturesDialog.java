/*
 * Shows one ToolDetailItem in a centered dialog. The constructor only stores the item. When the
 * base dialog reports its content ready, onContentReady configures the window, binds the item to
 * the layout and makes the close button dismiss the dialog. Touching outside the dialog does not
 * close it, so the close button is the only exit this code provides.
 */
package cn.norvavio.pdf.tool.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.tool.R;
import cn.norvavio.pdf.tool.databinding.ToolComingFeaturesDialogLayoutBinding;
import cn.norvavio.pdf.tool.item.ToolDetailItem;

public class ComingFeaturesDialog extends BaseDataBindingDialog<ToolComingFeaturesDialogLayoutBinding> {
    private ToolDetailItem item;

    public ComingFeaturesDialog(Context context, ToolDetailItem item) {
        super(context, R.style.ActionCommentDialogStyle);
        this.item = item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tool_coming_features_dialog_layout;
    }

    @Override
    protected void onContentReady() {
        // The window is set up before binding, as the first step once the content is ready.
        setupWindow();
        binding.setItem(item);
        binding.closeButton.setOnClickListener(v -> dismiss());
        this.setCanceledOnTouchOutside(false);
    }

    protected void setupWindow() {
        WindowManager.LayoutParams window = this.getWindow().getAttributes();
        window.gravity = Gravity.CENTER;
        // Plain assignment replaces every flag already on the window with these three, rather than
        // adding to them.
        window.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        this.getWindow().setAttributes(window);
        // A null background removes the window's own backdrop, so only the layout's drawing shows.
        this.getWindow().setBackgroundDrawable(null);
    }
}
