package cn.norvavio.pdf.share.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;

import com.norvavio.pdf.database.LabelFileItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DatabaseManager on Robolectric's SQLite: the label tables (greenDAO) and the key/value settings
 * (through PDFContentProvider).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseManagerTest {

    @Test
    public void fileReadsItsLabelsThroughTheJoinTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance(context);
        for (int i = 0; i < 100 && !manager.isDatabaseReady(); i++) {
            Thread.sleep(20);
        }

        AtomicReference<List<String>> names = new AtomicReference<>();
        manager.requestDatabase(new AsyncLoader<List<String>>(names::set) {
            @Override
            public List<String> loadData(DatabaseManager db) {
                LabelFileItem file = new LabelFileItem(null, "/sdcard/a.pdf", true);
                db.getLabelFileItemDao().insert(file);
                for (String name : new String[]{"work", "tax"}) {
                    LabelTagItem tag = new LabelTagItem(null, name, 1L, 1L, 0L);
                    db.getLabelTagItemDao().insert(tag);
                    db.getLabelTmpItemDao().insert(new LabelTmpItem(null, file.getFileId(), tag.getTagId()));
                }
                boolean refused = false;
                try {
                    db.getLabelFileItemDao().insert(new LabelFileItem(null, "/sdcard/a.pdf", false));
                } catch (RuntimeException e) {
                    refused = true;
                }

                LabelFileItem read = db.getLabelFileItemDao().queryBuilder()
                        .where(LabelFileItemDao.Properties.FullPath.eq("/sdcard/a.pdf")).unique();
                List<String> result = new ArrayList<>();
                for (LabelTagItem tag : read.getTags()) {
                    result.add(tag.getTagName());
                }
                result.add("favorite=" + read.getFavorite() + ", second row refused=" + refused);
                return result;
            }
        });
        for (int i = 0; i < 250 && names.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        manager.destroy();
        for (int i = 0; i < 100 && DatabaseManager.getInstance(null) != null; i++) {
            Thread.sleep(20);
        }

        assertTrue(names.get() != null);
        assertEquals("[work, tax, favorite=true, second row refused=true]", names.get().toString());
    }

    /** A null value is stored as "" and then read back as "", not as the default. */
    @Test
    public void settingsKeepValuesAndStoreNullAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PDFContentProvider.class, context.getPackageName() + ":database");

        assertTrue(DatabaseManager.writeProperty(context, "open_count", 3L));
        assertTrue(DatabaseManager.writeProperty(context, "open_count", 4L));
        assertTrue(DatabaseManager.writeProperty(context, "last_path", (String) null));

        assertEquals(4L, DatabaseManager.getProperty(context, "open_count", 0L));
        assertEquals("", DatabaseManager.getProperty(context, "last_path", "none"));
        assertEquals("none", DatabaseManager.getProperty(context, "missing", "none"));
    }
}
