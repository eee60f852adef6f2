package cn.norvavio.pdf.tool.viewmodel;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

// Opens the picture chooser either on the scan page or on the import page
public class ToolActionHandler {
    /**
     * Request code 3 must match the scan branch in ToolScanBottomSelectActivity.onActivityResult;
     * the view's context has to be an Activity or the cast fails.
     */
    public void openPictureScanner(View v) {
        ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment", 2)
                .navigation((Activity) v.getContext(), 3);
    }

    /**
     * Request code 4 pairs with the import branch of the same onActivityResult.
     */
    public void openPictureImport(View v) {
        ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment", 1)
                .navigation((Activity) v.getContext(), 4);
    }
}
