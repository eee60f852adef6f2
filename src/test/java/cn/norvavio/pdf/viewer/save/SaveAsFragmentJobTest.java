package cn.norvavio.pdf.viewer.save;

import static cn.norvavio.pdf.viewer.ReaderJobs.idle;
import static cn.norvavio.pdf.viewer.ReaderJobs.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.viewModel.CloudViewModel;
import cn.norvavio.pdf.document.save.SaveAsActivity;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.stream.Collectors;

/** "more" → "Save as": an empty name is refused; a new name writes the document, with its edits, to the chosen folder, closes the form and shows the copy under one toolbar; "Change" opens the folder screens, and the name of a file already there asks before it replaces the file. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class SaveAsFragmentJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aNewNameWritesTheEditedDocumentAndAnEmptyNameIsRefused() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 2);
        PDFReader reader = controller.get();
        // An edit: a bookmark added with the top bar's button.
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.bookmark_icon));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);

        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.menu_icon));
        viewWithText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(cn.norvavio.pdf.reader.R.string.pdf_save_as)).performClick();
        idle(500);
        TextView save = reader.findViewById(R.id.bt_save);
        assertEquals(app.getString(R.string.public_save), save.getText().toString());
        EditText name = ReaderJobs.find((View) save.getParent(), EditText.class);

        name.setText("");
        save.performClick();
        idle(300);
        assertEquals(app.getString(R.string.public_input_file), toast());

        // A second tap within half a second is taken as the same tap.
        idle(600);
        name.setText("report copy");
        save.performClick();
        File copy = new File(AppPaths.workDir, "report copy.pdf");
        long end = System.currentTimeMillis() + 20000;
        while (!copy.exists() && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(1000);
        try (PDDocument doc = Loader.loadPDF(copy)) {
            assertEquals(2, doc.getNumberOfPages());
            // The bookmark, under the reader's bookmark entry of the outline.
            assertEquals("Page 1", doc.getDocumentCatalog().getDocumentOutline().getFirstChild().getFirstChild().getTitle());
        }
        // The form closes and the copy's pages show under one toolbar that names the copy.
        ReaderJobs.idleUntil(() -> copy.equals(DocumentSession.getInstance().getSourceFile()));
        idle(1000);
        assertEquals(Collections.singletonList(ToolBarFragment.class), reader.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()));
        assertEquals("report copy.pdf", ((TextView) reader.findViewById(cn.norvavio.pdf.reader.R.id.file_name_text)).getText().toString());
        assertTrue(reader.getReaderController().getRenderView().isShown());

        // "Change" opens the folder screens.
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.menu_icon));
        viewWithText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(cn.norvavio.pdf.reader.R.string.pdf_save_as)).performClick();
        idle(500);
        reader.findViewById(R.id.tv_change_path).performClick();
        assertEquals(SaveAsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The name of a file already in the folder: the replace question shows, and Replace writes the file again.
        File taken = new File(AppPaths.workDir, "taken.pdf");
        Files.copy(copy.toPath(), taken.toPath());
        taken.setLastModified(0);
        ReaderJobs.find((View) reader.findViewById(R.id.bt_save).getParent(), EditText.class).setText("taken");
        reader.findViewById(R.id.bt_save).performClick();
        idle(300);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        end = System.currentTimeMillis() + 20000;
        while (taken.lastModified() == 0 && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertNotEquals(0, taken.lastModified());
        idle(1000);
        copy.delete();
        taken.delete();
        ReaderJobs.close(controller);
    }
    /** Save as → Change → Cloud → My Cloud → Docs (folder 50) → OK: the form takes Docs as the folder to save into. */
    @Test
    public void aCloudFolderChosenIsTheFolderSavedInto() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 1);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.menu_icon));
        viewWithText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(cn.norvavio.pdf.reader.R.string.pdf_save_as)).performClick();
        idle(500);
        SaveAsFragment form = (SaveAsFragment) reader.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SaveAsFragment).findFirst().get();
        // The cloud screen's OK in Docs, and the save-as screen passing the answer on.
        CloudViewModel cloud = new CloudViewModel(app);
        cloud.getPathStack().push("-1");
        cloud.getPathStack().push("0");
        cloud.getPathStack().push("50");
        Activity cloudScreen = Robolectric.buildActivity(Activity.class).setup().get();
        cloud.finishWithResult(cloudScreen, "Cloud/My Cloud/Docs", 0);
        form.onActivityResult(1501, Activity.RESULT_OK, new Intent(shadowOf(cloudScreen).getResultIntent()).putExtra("file_save_type", 5000));
        idle(300);
        assertEquals(50, ViewModelProviders.of(form).get(SaveAsViewModel.class).getParams().parentId);
        ReaderJobs.close(controller);
    }
}
