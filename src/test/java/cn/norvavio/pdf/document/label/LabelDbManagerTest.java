package cn.norvavio.pdf.document.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Labels: a label added to a file is stored and comes back first among the file's labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LabelDbManagerTest {

    @Test
    public void labelIsAddedToAFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A manager an earlier test in the same sandbox is destroying goes away first.
        for (int i = 0; i < 50 && DatabaseManager.getInstance(null) != null; i++) {
            Thread.sleep(20);
        }
        DatabaseManager manager = DatabaseManager.getInstance(context);
        for (int i = 0; i < 100 && !manager.isDatabaseReady(); i++) {
            Thread.sleep(20);
        }

        AtomicReference<Boolean> added = new AtomicReference<>();
        LabelDbManager.addTag(context, "/sdcard/report.pdf", "invoices", added::set, true);
        await(added);
        AtomicReference<List<LabelTagItem>> tags = new AtomicReference<>();
        LabelDbManager.findTags(context, "/sdcard/report.pdf", tags::set);
        await(tags);

        manager.destroy();
        for (int i = 0; i < 100 && DatabaseManager.getInstance(null) != null; i++) {
            Thread.sleep(20);
        }
        assertTrue(added.get());
        assertEquals("invoices", tags.get().get(0).getTagName());
    }

    /** A file holds at most three labels: a fourth label chosen for it later is not linked. */
    @Test
    public void fourthLabelIsNotAddedToAFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = "/sdcard/trip.pdf";
        DatabaseManager manager = open(context);
        for (String name : new String[]{"one", "two", "three"}) {
            AtomicReference<Boolean> added = new AtomicReference<>();
            LabelDbManager.addTag(context, path, name, added::set, true);
            await(added);
        }
        AtomicReference<Boolean> made = new AtomicReference<>();
        LabelDbManager.addTag(context, null, "four", made::set, true);
        await(made);
        close(manager);

        // a later start of the app: the file's three labels are read back from the store
        manager = open(context);
        AtomicReference<Boolean> linked = new AtomicReference<>();
        LabelDbManager.addExistingTag(context, path, "four", linked::set);
        await(linked);
        AtomicReference<List<LabelTagItem>> tags = new AtomicReference<>();
        LabelDbManager.findTags(context, path, tags::set);
        await(tags);
        boolean fourOnFile = false;
        for (LabelTagItem tag : tags.get()) {
            for (LabelFileItem file : tag.getFiles()) {
                fourOnFile |= tag.getTagName().equals("four") && path.equals(file.getFullPath());
            }
        }
        close(manager);
        assertFalse(linked.get());
        assertFalse(fourOnFile);
    }

    private static DatabaseManager open(Context context) throws InterruptedException {
        // A manager an earlier test in the same sandbox is destroying goes away first.
        for (int i = 0; i < 50 && DatabaseManager.getInstance(null) != null; i++) {
            Thread.sleep(20);
        }
        DatabaseManager manager = DatabaseManager.getInstance(context);
        for (int i = 0; i < 100 && !manager.isDatabaseReady(); i++) {
            Thread.sleep(20);
        }
        return manager;
    }

    private static void close(DatabaseManager manager) throws InterruptedException {
        manager.destroy();
        for (int i = 0; i < 100 && DatabaseManager.getInstance(null) != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
