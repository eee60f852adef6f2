/*
 * Share dialog screen that adds two items after the base share items. One opens the compression
 * estimate screen for the shared file. The other starts the long-picture preview for the reader's
 * current document and closes the dialog. launch starts this screen through the base class with
 * its route and the file path.
 */
package cn.norvavio.pdf.reader.compress;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.manager.DocumentManager;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

@Route(path = "/pdf/compress/ShareDialogActivity")
public class ShareDialogActivity extends BaseShareActionActivity {

    public static void launch(Activity activity, String filePath) {
        BaseShareActionActivity.startShareActivity(activity, "/pdf/compress/ShareDialogActivity", filePath);
    }

    @Override
    protected void addShareItems(ViewGroup group) {
        super.addShareItems(group);
        View decorView = createItemView(R.string.pdf_compress_title, R.drawable.pdf_file_compress_imge, new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
               // shareFile is held by the base class.
               openEstimateActivity(shareFile);
            }
        });
        group.addView(decorView);


        decorView = createItemView(R.string.public_title_bar_long_pic, R.drawable.public_convert_pic_share, new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Convert2PicPreviewFragment.start(DocumentManager.getInstance().getReader().getDocument());

                dismissDialog();
            }
        });
        group.addView(decorView);
    }

    public void openEstimateActivity(File file){
        // Passes the path under "filePath", the extra EstimateCompressActivity.init requires. This
        // screen then finishes 100 ms later through a Handler on the calling thread.
        com.alibaba.android.arouter.d.a_2.a().a("/pdf/compress/EstimateCompressActivity").a("filePath",file.getPath()).a(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 100);
    }

}
