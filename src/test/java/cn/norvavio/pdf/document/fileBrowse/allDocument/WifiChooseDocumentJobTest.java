package cn.norvavio.pdf.document.fileBrowse.allDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.binding.OkFooterBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.document.label.FavoriteAndLabelsActivity;
import cn.norvavio.pdf.document.scan2.CacheDataCenter;
import cn.norvavio.pdf.document.scan2.CacheStore;
import cn.norvavio.pdf.document.scan2.FileScanner;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;
import cn.norvavio.pdf.wifi.transfer.ui.WifiShareMainActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

/**
 * Wi-Fi "Send files" opens the document list in choose mode; its phone entry lists a PDF on the
 * device in choose mode, a tap on the PDF's row picks its path, and "OK" sends it.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WifiChooseDocumentJobTest {

    /** ARouter passes the interceptors on a worker thread, then starts the screen from the main thread. */
    private static Intent nextScreen(Activity from) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 250 && (intent == null || intent.getComponent() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The Wi-Fi send chooser's first screen, as Send files opens it. */
    private static ActivityController<AllDocumentActivity> openChooser() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllDocumentActivity.class)
                .putExtra("all_document_choose_mode", true);
        return Robolectric.buildActivity(AllDocumentActivity.class, open).setup();
    }

    private static OkFooterBinding bindingOf(AllDocumentActivity chooser) {
        return DataBindingUtil.getBinding(((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void openRoutes() throws Exception {
        Launcher.seedRouteCache();
        // ARouter's state is static across test classes: reload the tables and start its interceptor service.
        LogisticsCenter.init(RuntimeEnvironment.getApplication(), DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @Test
    public void sendOpensChooserThatPicksADevicePdf() throws Exception {
        openRoutes();
        File pdf = new File(Environment.getExternalStorageDirectory(), "to-send.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }

        ActivityController<WifiShareMainActivity> entryController = Robolectric.buildActivity(WifiShareMainActivity.class).setup();
        WifiShareMainActivity entry = entryController.get();
        ViewGroup content = entry.findViewById(android.R.id.content);
        PdfWifiEntranceFragmentBinding entrance = DataBindingUtil.getBinding(content.getChildAt(0));
        entrance.send.performClick();

        Intent intent = nextScreen(entry);
        assertEquals(AllDocumentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AllDocumentActivity> allController = Robolectric.buildActivity(AllDocumentActivity.class, intent).setup();
        AllDocumentActivity all = allController.get();
        ViewGroup allRoot = all.findViewById(android.R.id.content);
        OkFooterBinding allBinding = DataBindingUtil.getBinding(allRoot.getChildAt(0));
        assertEquals(all.getString(R.string.home_all_documents), allBinding.titleBar.getTitle().toString());
        // "OK" sits below the title bar; the recent list's filter button has its word.
        assertTrue(allBinding.okText.getTop() >= allBinding.titleBar.getBottom());
        assertNotNull(ReaderJobs.viewWithText(allRoot, all.getString(R.string.home_pdf_label_filter)));
        // Row 0: the phone storage entry.
        clickRow(allBinding.includedBinding.recyclerView, 0);

        intent = nextScreen(all);
        assertEquals(PhoneDocumentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PhoneDocumentActivity> phoneController = Robolectric.buildActivity(PhoneDocumentActivity.class, intent).setup();
        PhoneDocumentActivity phone = phoneController.get();
        ViewGroup phoneRoot = phone.findViewById(android.R.id.content);
        RecyclerView list = ((ActivityPhoneDocumentLayoutBinding) DataBindingUtil.getBinding(phoneRoot.getChildAt(0))).includedBinding.recyclerView;
        BaseDocumentAdapter adapter = (BaseDocumentAdapter) list.getAdapter();
        for (int i = 0; i < 250 && adapter.getSection(99).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(pdf.getPath(), ((FileNode) adapter.getSection(99).get(0)).getPath());

        // A finger on the row's box picks the file, and the box shows it.
        CheckBox box = ((CheckableItemBindingBase) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(adapter.getSection(1).size()).itemView)).selectCheckBox;
        ReaderJobs.tap(box);
        assertTrue(adapter.getSelectedFiles().contains(pdf.getPath()));
        assertTrue(box.isChecked());

        // "OK" hands the picked files to the send screen.
        ReaderJobs.tap(((ActivityPhoneDocumentLayoutBinding) DataBindingUtil.getBinding(phoneRoot.getChildAt(0))).ok);
        intent = nextScreen(phone);
        assertEquals(WifiSendActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Collections.singletonList(pdf.getPath()), intent.getStringArrayListExtra("EXTRA_FILE_PATHS"));
        assertTrue(phone.isFinishing());
        // A second send starts with nothing picked.
        assertTrue(adapter.getSelectedFiles().isEmpty());
        phoneController.pause().stop().destroy();
        allController.pause().stop().destroy();
        entryController.pause().stop().destroy();
    }

    /** A file picked in a chooser left by the back key, no OK: the next Send's chooser has nothing picked. */
    @Test
    public void chooserLeftByBackForgetsItsPick() throws Exception {
        openRoutes();
        File pdf = new File(Environment.getExternalStorageDirectory(), "not-sent.pdf");
        new FileOutputStream(pdf).close();
        ActivityController<AllDocumentActivity> first = openChooser();
        OkFooterBinding firstBinding = bindingOf(first.get());
        BaseDocumentAdapter adapter = (BaseDocumentAdapter) firstBinding.includedBinding.recyclerView.getAdapter();
        adapter.selectFile(pdf.getPath(), false);
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ActivityController<AllDocumentActivity> second = openChooser();
        assertTrue(adapter.getSelectedFiles().isEmpty());
        second.pause().stop().destroy();
    }

    /** The chooser's label row, under phone storage, opens Favorites & labels. */
    @Test
    public void labelRowOpensFavoritesAndLabels() throws Exception {
        openRoutes();
        ActivityController<AllDocumentActivity> allController = openChooser();
        AllDocumentActivity all = allController.get();
        OkFooterBinding allBinding = bindingOf(all);
        clickRow(allBinding.includedBinding.recyclerView, 1);

        Intent intent = nextScreen(all);
        assertNotNull("the label row opened nothing", intent);
        assertEquals(FavoriteAndLabelsActivity.class.getName(), intent.getComponent().getClassName());
        allController.pause().stop().destroy();
    }

    /** A PDF in the chooser's own list (the scanner's records), tapped, is picked and its box ticked. */
    @Test
    public void chooserListRowTapPicksThePdf() throws Exception {
        openRoutes();
        File pdf = new File(Environment.getExternalStorageDirectory(), "scanned.pdf");
        new FileOutputStream(pdf).close();
        // The scanner finds nothing on the host: its record of the PDF goes into its store.
        Field scanner = CacheDataCenter.class.getDeclaredField("store");
        scanner.setAccessible(true);
        Field store = FileScanner.class.getDeclaredField("store");
        store.setAccessible(true);
        ((CacheStore) store.get(scanner.get(CacheDataCenter.getInstance()))).addPath(4, pdf.getPath());
        ActivityController<AllDocumentActivity> controller = openChooser();
        OkFooterBinding binding = bindingOf(controller.get());
        BaseDocumentAdapter adapter = (BaseDocumentAdapter) binding.includedBinding.recyclerView.getAdapter();
        ReaderJobs.idleUntil(() -> !adapter.getSection(99).isEmpty());
        // The rows: phone storage, the label entry, the Recent header, then the PDF.
        int row = adapter.getSection(1).size() + adapter.getSection(3).size();
        clickRow(binding.includedBinding.recyclerView, row);
        ReaderJobs.idle(200);
        assertEquals(Collections.singletonList(pdf.getPath()), adapter.getSelectedFiles());
        CheckableItemBindingBase item = DataBindingUtil.getBinding(binding.includedBinding.recyclerView.findViewHolderForAdapterPosition(row).itemView);
        assertTrue(item.selectCheckBox.isChecked());
        controller.pause().stop().destroy();
    }
}
