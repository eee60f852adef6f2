/*
 * View model behind ImgPreviewDialog's cancel, save and share buttons for a single image path.
 * Each action logs an analytics event and cancels the dialog through a soft reference. Save
 * inserts the file into the system image store on a background task kept in saveTask, which
 * cancelSave interrupts; share hands the file to ShareManager. Save results are shown as toasts on
 * the reader activity rather than on the dialog, which is already cancelled by then.
 */
package cn.norvavio.pdf.reader.shell.imgpreview;

import android.app.Dialog;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.provider.MediaStore;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.SizeFormatter;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

public class ImgPreviewDialogVM extends AndroidViewModel {
    private String imagePath = null;
    private Future saveTask = null;
    /**
     * Soft reference to the dialog; every action reads it through get() to cancel the dialog or
     * reach its context.
     */
    private SoftReference<Dialog> dialogRef = null;

    public ImgPreviewDialogVM(Dialog dialog,String imagePath) {
        // The application for the AndroidViewModel comes from the current reader activity held by
        // ReaderViewsManager, not from the dialog.
        super(ReaderViewsManager.getInstance().getController().getReader().getApplication());
        this.imagePath = imagePath;
        this.dialogRef = new SoftReference<Dialog>(dialog);
    }


    public void cancelSave()
    {
        if (saveTask != null)
        {
            saveTask.cancel(true);
        }
        saveTask = null;
    }

    public void onCancel()
    {
        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_dialog_cancel);
        dialogRef.get().cancel();
    }

    public void onSave() {

        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_dialog_save);
        dialogRef.get().cancel();

        // A second tap while a save is still running is ignored, though the dialog has already
        // been cancelled above.
        if (saveTask != null && !saveTask.isDone()){
            AppLog.debug(ImgPreviewDialogVM.class.getSimpleName(),"Ignore onSave , reason: the task is running");
            return ;
        }

        saveTask = BackgroundTask.enqueue(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread, and the dialog's context is read here after
                // cancel() has already run.
                if (saveToSysPhoto(new File(imagePath),dialogRef.get().getContext())) {
                    ToastUtil.showShort(ReaderViewsManager.getInstance().getController().getReader(), R.string.pdf_menu_img_save_success);
                } else {
                    ToastUtil.showShort(ReaderViewsManager.getInstance().getController().getReader(), R.string.pdf_menu_img_save_fail);
                }
            }
        });
    }

    public void onShare() {

        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_dialog_share);
        dialogRef.get().cancel();

        shareImage(dialogRef.get().getContext(), imagePath);
    }


    private void shareImage(Context context,String imgPath){
        if(!FileUtils.isExistingPath(imgPath))
        {
            return;
        }

        ShareManager.Builder bd = new ShareManager.Builder(context);
        bd.setMimeType("image/*");
        bd.addFile(new File(imgPath));
        bd.setChooser(false);
        bd.build().showDialog("pictureView");
    }

    /**
     * Returns false for a missing file. Otherwise it copies the file into the system image store,
     * using the file name as title and "pdf_img" as description, and treats an empty returned URI
     * string as failure.
     */
    private boolean saveToSysPhoto(File file, Context context){

        if (file == null || !file.exists()){
            return false;
        }

        try {
            String url = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    file.getPath(),
                    file.getName(),
                    "pdf_img");
            return !SizeFormatter.isEmpty(url);
        } catch (FileNotFoundException e) {
            AppLog.error(ImgPreviewDialogVM.class.getSimpleName(),"save2SysPhoto ",e);
        }
        return false;
    }
}
