package cn.norvavio.pdf.reader.shell.encryptfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.EncryptFileFragmentBinding;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The reader's encrypt job: a reading password typed twice is written into the open file, which then opens with it only. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EncryptViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readingPasswordLocksTheFileAndOpensIt() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pdf = folder.newFile("open.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Intent intent = new Intent(app, PDFReader.class).putExtra("FILEPATH", pdf.getAbsolutePath());
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, intent).setup();
        idleUntil(() -> DocumentSession.getInstance().getPageCount() > 0);

        EncryptFileFragmentBinding binding = DataBindingUtil.inflate(controller.get().getLayoutInflater(),
                R.layout.pdf_encrypt_file_fragment_layout, null, false);
        binding.i.setText("1234");
        binding.h.setText("1234");
        EncryptViewModel viewModel = new EncryptViewModel(controller.get(), binding);
        viewModel.applyPassword();
        idleUntil(() -> !viewModel.isEncrypting());

        assertFalse(viewModel.isEncrypting());
        try (PDDocument locked = Loader.loadPDF(pdf, "1234")) {
            assertTrue(locked.isEncrypted());
        }
        try (PDDocument ignored = Loader.loadPDF(pdf)) {
            fail("opened without the password");
        } catch (InvalidPasswordException expected) {
            // the reading password is required now
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Reopened, the reader asks for the password: a wrong one is refused with its message, the
        // right one opens the file.
        controller = Robolectric.buildActivity(PDFReader.class, intent).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        enterPassword("4321");
        assertEquals(app.getString(R.string.pdf_prompt_password_error), ShadowToast.getTextOfLatestToast());
        enterPassword("1234");
        idleUntil(() -> DocumentSession.getInstance().getPageCount() == 1);
        assertEquals(1, DocumentSession.getInstance().getPageCount());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file whose owner password limits editing opens with a notice; a wrong owner password is refused in the prompt, the right one allows editing. */
    @Test
    public void ownerPasswordNoticeUnlocksEditing() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("owner.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            AccessPermission limited = new AccessPermission();
            limited.setCanModify(false);
            StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "", limited);
            policy.setEncryptionKeyLength(128);
            doc.protect(policy);
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 1);
        View notice = controller.get().findViewById(R.id.toast);
        assertTrue(notice.isShown() && ((TextView) notice).getText().length() > 0);
        ReaderJobs.tap(controller.get().findViewById(R.id.feedback_button));

        enterPassword("wrong");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pdf_crypt_pwd_error), ShadowToast.getTextOfLatestToast());
        enterPassword("owner");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(DocumentSession.getInstance().getPermissions().canEdit());
        assertFalse(notice.isShown());
        ReaderJobs.close(controller);
    }

    /** A file with an open and an edit password: opened with the open password, Encrypt asks for the edit one; either way Change password shows each in its own fields. */
    @Test
    public void changePasswordShowsTheOpenAndEditPasswords() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("both.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.protect(new StandardProtectionPolicy("abcd", "1234", new AccessPermission()));
            doc.save(pdf);
        }
        for (String password : new String[]{"1234", "abcd"}) {
            ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            enterPassword(password);
            ReaderJobs.idle(1000);
            assertEquals(password.equals("abcd"), DocumentSession.getInstance().getPermissions().canEdit());
            ReaderJobs.tap(controller.get().findViewById(R.id.menu_icon));
            ReaderJobs.viewWithText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.pdf_encrypt_pdf_title)).performClick();
            ReaderJobs.idle(1000);
            if (!DocumentSession.getInstance().getPermissions().canEdit()) {
                enterPassword("abcd");
            }
            ReaderJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.encrypt_permission_d));
            assertEquals("1234", ((TextView) controller.get().findViewById(R.id.encrypt_i)).getText().toString());
            assertEquals("abcd", ((TextView) controller.get().findViewById(R.id.encrypt_g)).getText().toString());
            ReaderJobs.close(controller);
        }
    }

    /** Opened with the edit password, Change password to a new open and edit password, Done: Encrypt → Change password shows the new ones in their own fields. */
    @Test
    public void changedPasswordsShowWhenChangingAgain() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("changed.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.protect(new StandardProtectionPolicy("abcd", "1234", new AccessPermission()));
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
        PDFReader reader = controller.get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        enterPassword("abcd");
        ReaderJobs.idle(1000);
        changePasswordTo(reader, "5678", "efgh");

        changePassword(reader);
        assertEquals("5678", ((TextView) reader.findViewById(R.id.encrypt_i)).getText().toString());
        assertEquals("efgh", ((TextView) reader.findViewById(R.id.encrypt_g)).getText().toString());
        ReaderJobs.close(controller);
    }

    /** Opened with the open password, Change password twice: after each, a long press on a word selects it, and the second writes the text whole under its passwords. */
    @Test
    public void changedPasswordsLeaveTheOpenDocumentReadable() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("text.pdf");
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 48, 40, 680, "Highlight me please");
            doc.protect(new StandardProtectionPolicy("abcd", "1234", new AccessPermission()));
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
        PDFReader reader = controller.get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        enterPassword("1234");
        ReaderJobs.idle(1000);
        PDFRenderView_Logic renderView = reader.findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        for (String[] passwords : new String[][]{{"5678", "efgh"}, {"2468", "wxyz"}}) {
            changePasswordTo(reader, passwords[0], passwords[1]);
            // A long press on "Highlight" (page space 100, 695).
            RectF page = ((PageLayout) renderView.getBaseLogic()).getPage(1).getBounds();
            float x = page.left + page.width() * 100 / 612f;
            float y = page.top + page.height() * (792 - 695) / 792f;
            long down = SystemClock.uptimeMillis();
            renderView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            ReaderJobs.idle(1000);
            renderView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            ReaderJobs.idle(300);
            assertEquals("Highlight", renderView.getSelection().getText());
            renderView.getSelection().reset();
        }
        try (PDDocument doc = Loader.loadPDF(pdf, "2468")) {
            assertEquals("Highlight me please", new PDFTextStripper().getText(doc).trim());
        }
        ReaderJobs.close(controller);
    }

    /** Change password to the open and edit passwords given, each typed twice, then Done. */
    private static void changePasswordTo(PDFReader reader, String open, String edit) throws InterruptedException {
        changePassword(reader);
        ((EditText) reader.findViewById(R.id.encrypt_i)).setText(open);
        ((EditText) reader.findViewById(R.id.encrypt_h)).setText(open);
        ((EditText) reader.findViewById(R.id.encrypt_g)).setText(edit);
        ((EditText) reader.findViewById(R.id.encrypt_f)).setText(edit);
        ReaderJobs.tap(reader.findViewById(R.id.encrypt_q));
        idleUntil(() -> reader.findFragmentByClass(EncryptPDFFileFragment.class) == null);
    }

    /** Menu → Encrypt (the edit password abcd when asked) → Change password. */
    private static void changePassword(PDFReader reader) throws InterruptedException {
        ReaderJobs.tap(reader.findViewById(R.id.menu_icon));
        ReaderJobs.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                reader.getString(R.string.pdf_encrypt_pdf_title)).performClick();
        ReaderJobs.idle(1000);
        if (!DocumentSession.getInstance().getPermissions().canEdit()) {
            enterPassword("abcd");
        }
        ReaderJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.encrypt_permission_d));
    }

    /** Menu → Encrypt, then the panel's back button (before any password is typed): the panel closes over the reader, which stays. */
    @Test
    public void backButtonLeavesTheEncryptPanel() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("plain.pdf"), 1);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.menu_icon));
        ReaderJobs.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                reader.getString(R.string.pdf_encrypt_pdf_title)).performClick();
        ReaderJobs.idle(1000);
        View back = ((ViewGroup) reader.findViewById(R.id.encrypt_p)).getChildAt(0);
        assertTrue(back instanceof ImageView && ((ImageView) back).getDrawable() != null);
        ReaderJobs.tap(back);
        assertNull(reader.findFragmentByClass(EncryptPDFFileFragment.class));
        assertFalse(reader.isFinishing());
        ReaderJobs.close(controller);
    }

    /** Types into the password prompt that shows and taps its OK button. */
    private static void enterPassword(String password) throws InterruptedException {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.alert_input)).setText(password);
        ReaderJobs.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> ShadowDialog.getLatestDialog() != prompt || DocumentSession.getInstance().getPageCount() > 0);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
