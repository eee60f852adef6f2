/*
 * Shows information about the document open in the current session in a bottom sheet: file name,
 * title, page count, path, size and last-modified time. start launches it by route path with a
 * bottom enter animation. It finishes at once when the session has no source path. When no
 * document is loaded, only the file name is filled. Text colors are overridden from the theme only
 * for one reader background mode.
 */
package cn.norvavio.pdf.reader.shell.docinfo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.FileUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.DocInfoBinding;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.Date;

@Route(path = "/reader/docinfo/KDocInfoActionActivity")
public class KDocInfoActionActivity extends BaseBottomSheetActivity {

    public static void start(Context context) {
        ARouter.getInstance().build("/reader/docinfo/KDocInfoActionActivity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(context);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.pdf_doc_info;
    }

    @Override
    protected void contentLayout(View view) {
        // When binding fails, the sheet stays empty rather than finishing.
        DocInfoBinding binding = DataBindingUtil.bind(view);
        if (null == binding) {
            return;
        }

        String thePath = DocumentSession.getInstance().getSourcePath();
        if (TextUtils.isEmpty(thePath)) {
            finish();
            return;
        }

        File thePDFFile = new File(thePath);
        binding.fileName.setText(thePDFFile.getName());

        PDFDocument pdfDocument = DocumentSession.getInstance().getDocument();
        // Only the file name has been set at this point; the other fields keep their layout
        // defaults.
        if (pdfDocument == null) {
            return;
        }

        String theTitle = pdfDocument.getDocInfo().getTitle();
        // A null or empty title leaves the title view's layout text in place.
        if (null != theTitle && !theTitle.isEmpty()) {
            binding.title.setText(theTitle);
        }

        // The page count is formatted into the localized resource string.
        String pageCount = String.format(getString(R.string.pdf_doc_info_pages), pdfDocument.getPageCount());
        binding.pages.setText(pageCount);
        binding.path.setText(thePDFFile.getPath());

        String size = FileUtils.formatFileSize(thePDFFile);
        binding.size.setText(size);

        // File.lastModified returns 0 for a missing file, so the modified field would then show
        // the epoch in the local time zone.
        long lastModify = thePDFFile.lastModified();
        Date lastModifyDate = new Date(lastModify);
        String lastModifyStr = DateUtil.format(lastModifyDate, "yyyy-MM-dd   HH:mm");
        binding.modified.setText(lastModifyStr);

        // rounded top corners in the theme's background color
        int roundRadius = DisplayUtils.dipToPx(this,10);
        View root = binding.getRoot();
        int colorBg = ThemeManager.getThemeColor(R.styleable.reader_window_background_color);
        DisplayUtils.setRoundRectBackground(root, colorBg, new float[] {roundRadius, roundRadius, roundRadius,roundRadius,
                0,0,0,0});

        int theme = ReaderViewsManager.getInstance().getController().getRenderView().getReadBGMode();
        // Only when the render view's background mode equals 16 are all thirteen label and value
        // views recolored with the theme's text color; otherwise they keep the layout's colors.
        if (theme == 16) {
            ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color), new TextView[]{
                    binding.docInfoHeader,
                    binding.fileNameLabel,
                    binding.fileName,
                    binding.titleLabel,
                    binding.title,
                    binding.pagesLabel,
                    binding.pages,
                    binding.pathLabel,
                    binding.path,
                    binding.sizeLabel,
                    binding.size,
                    binding.modifiedLabel,
                    binding.modified
            });
        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
