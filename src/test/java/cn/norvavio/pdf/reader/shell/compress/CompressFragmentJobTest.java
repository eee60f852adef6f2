package cn.norvavio.pdf.reader.shell.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Tools → Compress: a level is estimated, "Compress" saves its copy, and share and open use that copy. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class CompressFragmentJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCompressedCopyIsSharedAndOpened() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        SharedPageCache.getInstance().release();
        File pdf = folder.newFile("plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 10; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    s.beginText();
                    s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                    s.newLineAtOffset(72, 700);
                    s.showText("Page " + i + " of an uncompressed document");
                    s.endText();
                }
            }
            doc.save(pdf, CompressParameters.NO_COMPRESSION);
        }
        Intent intent = new Intent(app, PDFReader.class).putExtra("FILEPATH", pdf.getPath());
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, intent).setup();
        PDFReader reader = controller.get();
        long end = System.currentTimeMillis() + 15000;
        while (DocumentSession.getInstance().getPageCount() != 10 && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(500);

        reader.findViewById(R.id.tools_icon).performClick();
        idle(500);
        // The tool's cell in the dialog's grid.
        View cell = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pdf_compress_begin));
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        idle(500);
        CompressFragment compress = reader.findFragmentByClass(CompressFragment.class);
        View screen = compress.getView();
        screen.findViewById(R.id.normal_quality).performClick();
        CompressVM vm = compress.getBinding().getViewModel();
        end = System.currentTimeMillis() + 20000;
        while (vm.modeResults.get(0) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(300);

        viewWithText(screen, app.getString(R.string.pdf_compress_begin)).performClick();
        end = System.currentTimeMillis() + 20000;
        while (!vm.finished.get() && System.currentTimeMillis() < end) {
            idle(100);
        }
        File copy = new File(vm.modeResults.get(0).copyPath);
        assertTrue(copy.getName().endsWith("_Normal_quality.pdf") && copy.length() > 0);

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("application/pdf"), mail);
        screen.findViewById(R.id.share_button).performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.dismiss();

        screen.findViewById(R.id.open_button).performClick();
        idle(2000);
        assertEquals(copy.getAbsolutePath(), DocumentSession.getInstance().getSourceFile().getAbsolutePath());

        reader.finish();
        idle(1000);
        controller.pause().stop().destroy();
        idle(500);
    }
}
