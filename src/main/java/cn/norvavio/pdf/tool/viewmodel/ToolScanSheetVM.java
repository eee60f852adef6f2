/*
 * View model for a scan tool sheet whose two click handlers open the same routed picture-chooser
 * screen, differing only in scan_fragment: 2 from openScanChooser, 1 from openImportChooser.
 * Navigation starts from the application context, not from the held activity.
 */
package cn.norvavio.pdf.tool.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;

public class ToolScanSheetVM extends AndroidViewModel {

    private WeakReference<Activity> activityRef;

    public ToolScanSheetVM(@NonNull Activity activity) {
        super(activity.getApplication());
        // A WeakReference does not keep the activity from being garbage collected.
        activityRef=new WeakReference<>(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openScanChooser(View view) {
        ARouter.getInstance()
                .build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment",2)
                .navigation(getApplication());
    }

    public void openImportChooser(View view) {
        ARouter.getInstance()
                .build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment",1)
                .navigation(getApplication());
    }
}
