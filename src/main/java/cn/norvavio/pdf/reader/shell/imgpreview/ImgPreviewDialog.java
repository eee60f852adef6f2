/*
 * Bottom-anchored dialog offering actions for one image file on disk. The constructor stores the
 * path, and onContentReady sizes the window and binds a new ImgPreviewDialogVM built from this
 * dialog and that path. When the window goes away, onDetachedFromWindow asks the view model to
 * cancel any pending save.
 */
package cn.norvavio.pdf.reader.shell.imgpreview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.PdfImgPreviewDialogBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

public class ImgPreviewDialog extends BaseDataBindingDialog<PdfImgPreviewDialogBinding> {

    private String imagePath = null;

    public ImgPreviewDialog(Activity mContext,String imagePath) {
        super(mContext, R.style.ActionDialogStyle);
        this.imagePath = imagePath;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_img_preview_dialog;
    }

    @Override
    protected void onContentReady() {

        if(getWindow() != null){
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(layoutParams);
        }

        ImgPreviewDialogVM vm = new ImgPreviewDialogVM(this,imagePath);
        binding.setVm(vm);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binding.getVm() returns the instance created in onContentReady, so this cancels the save
        // task that view model started.
        binding.getVm().cancelSave();
    }
}
