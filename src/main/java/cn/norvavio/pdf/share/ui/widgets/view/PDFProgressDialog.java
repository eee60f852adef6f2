/*
 * Non-cancelable dialog showing the circular progress layout. initViews only calls
 * setCancelable(false), so Back and outside touches do not close it.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

public class PDFProgressDialog extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.circle_progress_layout;
    }

    @Override
    protected void initViews() {
        setCancelable(false);
    }

    @Override
    protected void initData() {
    }

    protected PDFProgressDialog() {
        super(null, 0);
    }
}
