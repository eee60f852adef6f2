package cn.norvavio.pdf.document.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.norvavio.pdf.share.database.DatabaseManager;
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

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
