/*
 * Bottom sheet offering scan or import of pictures. The layout is bound to a ToolActionHandler.
 * Its two methods start the picture chooser for a result, using the clicked view's context cast to
 * an Activity, with request codes 3 and 4. The result comes back to onActivityResult here, which
 * opens the recent records screen with the chosen file path.
 */
package cn.norvavio.pdf.tool.utils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.norvavio.pdf.share.ui.activity.ActivityRouter;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.tool.R;
import cn.norvavio.pdf.tool.databinding.PdfTooScanBottomSheetSelectLayoutBinding;
import cn.norvavio.pdf.tool.viewmodel.ToolActionHandler;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/too/ToolScanBottomSelectActivity")
public class ToolScanBottomSelectActivity extends BaseBottomSheetActivity {
    @Override
    protected int getContentLayoutRes() {
        return R.layout.pdf_too_scan_bottom_sheet_select_layout;
    }

    @Override
    protected void contentLayout(View view) {
        ToolActionHandler handler = new ToolActionHandler();
        // The binding takes a fresh handler each time the content view is built. The handler holds
        // no state, so nothing carries over between bindings.
        PdfTooScanBottomSheetSelectLayoutBinding binding = DataBindingUtil.bind(view);
        binding.setHandler(handler);
    }

    /**
     * Request codes 3 (scan) and 4 (import) come from the picture chooser;
     * the resulting file is opened in the recent records screen.
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes reach only the superclass.
        if (requestCode == 3
                || requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                // A successful result that has no FILEPATH extra is dropped without any message.
                if (data.hasExtra("FILEPATH")) {
                    String filePath = data.getStringExtra("FILEPATH");
                    // The path is passed on under the same FILEPATH key it arrived with.
                    final ActivityRouter router = createPopupDialog("/document/recently/RecentRecordActivity");
                    router.putString("FILEPATH", filePath);
                    router.navigate();
                }
            }
        }
    }
}
