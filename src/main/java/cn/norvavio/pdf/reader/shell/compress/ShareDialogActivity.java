/*
 * Bottom-sheet share menu with three themed items: open the compress panel in the reader, start
 * the long-picture export, or send the file over Wi-Fi. The compress and long-picture items act on
 * the reader found through ReaderViewsManager and then close this activity after a short delay.
 * The Wi-Fi item routes the file path to its own activity and dismisses the sheet.
 */
package cn.norvavio.pdf.reader.shell.compress;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.databinding.FileListBaseBinding;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.ActivityRouter;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/pdf/compress/ShareDialogActivity")
public class ShareDialogActivity extends BaseShareActionActivity {
    /**
     * Finishes this activity 100 ms later on the main thread.
     */
    private void finishWithDelay() {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareDialogActivity.this.finish();
            }
        }, 100L);
    }

    @Override
    protected int getBackgroundRes() {
        return ThemeManager.getShareDialogBgRes();
    }

    @Override
    protected int getDividerColor() {
        return ThemeManager.getThemeColor(R.styleable.reader_window_line_color);
    }

    @Override
    protected int getTextColor() {
        return ThemeManager.getThemeColor(R.styleable.reader_window_text_color);
    }

    public void shareAsLongPic() {
        // Expects a controller with a reader; the menu item checks both before calling this
        // method.
        Convert2PicPreviewFragment.showIn(ReaderViewsManager.getInstance().getController().getReader());
        this.finishWithDelay();
        FirebaseTracker.logEventResource("tools", "PDF2image", R.string.als_long_share_reader_share);
        StatisticsReporter.getInstance().reportPdf2ImageSource("path|share");
    }

    @Override
    public void onBindingReady(FileListBaseBinding binding) {
        super.onBindingReady(binding);
        // The bottom sheet's background is tinted with the reader theme's background color once
        // the binding exists.
        DisplayUtils.tintBackground(this.getWindow().findViewById(R.id.design_bottom_sheet), ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
    }

    public void openCompressFragment(File pdfPath) {
        // The reader is reached through the controller. Without one, no panel is shown, but the
        // activity still closes and the event is logged.
        BaseFragmentActivity activity = ReaderViewsManager.getInstance().getController() == null ? null : (PDFReader) ReaderViewsManager.getInstance().getController().getReader();
        if (activity != null) {
            // An existing CompressFragment is reused so only one panel exists; otherwise a new one
            // is built from the same router path as its @Route.
            Fragment fragment = activity.findFragmentByClass(CompressFragment.class);
            if (fragment == null) {
                fragment = (Fragment) activity.createPopupDialog("/pdf/shell/CompressFragment").navigate();
            }

            activity.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
        }

        this.finishWithDelay();
        StatisticsReporter.getInstance().logCompress(71);
    }

    @Override
    protected void onSheetCreated(ViewGroup sheetLayout) {
        super.onSheetCreated(sheetLayout);
        sheetLayout.addView(this.createMenuItem(R.string.pdf_compress_title, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ShareDialogActivity.this.openCompressFragment(ShareDialogActivity.this.shareFile);
            }
        }));
        sheetLayout.addView(this.updateSheetHeight());
        sheetLayout.addView(this.createMenuItem(R.string.public_title_bar_long_pic, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (ReaderViewsManager.getInstance().getController() != null && ReaderViewsManager.getInstance().getController().getReader() != null) {
                    ShareDialogActivity.this.shareAsLongPic();
                }

            }
        }));
        sheetLayout.addView(this.updateSheetHeight());
        sheetLayout.addView(this.createMenuItem(R.string.public_wifi_share_file, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The single path goes into a list under EXTRA_FILE_PATHS for the Wi-Fi send
                // screen.
                String filePath = ShareDialogActivity.this.shareFile.getPath();
                ArrayList<String> pdfPath = new ArrayList<>();
                pdfPath.add(filePath);
                ActivityRouter router = ShareDialogActivity.this.createPopupDialog("/wifi/wifiShare/WifiSendActivity");
                router.putStringList("EXTRA_FILE_PATHS", pdfPath);
                router.navigate();
                ShareDialogActivity.this.dismissSheet(true);
                StatisticsReporter.getInstance().reportQuickShareSource("path|share");
            }
        }));
        sheetLayout.addView(this.getPeekHeight());
    }

    @Override
    protected TextView createMenuItem(int resId, DebouncedClickListener l) {
        // Each item gets the theme's touch background and reader text color on top of the base
        // item.
        TextView tv = super.createMenuItem(resId, l);
        tv.setBackgroundResource(ThemeManager.getTouchBackgroundRes());
        ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color), new TextView[]{tv});
        return tv;
    }
}
