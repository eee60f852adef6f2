package cn.norvavio.pdf.document.radar;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's recent files: PDFs opened one after the other are listed in reading order, a
 * second opening moves a file to the end, and an entry whose file is gone is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RecentReadingManagerTest {

    @Test
    public void listsOpenedPdfsInReadingOrder() throws Exception {
        // Recent readings are kept by a singleton that outlives one test in the same sandbox.
        RecentReadingManager.clearRecentReadings();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File first = pdf(dir, "first.pdf");
        File second = pdf(dir, "second.pdf");
        RecentReadingManager.addRecentReading(1, first.getName(), first.getPath());
        RecentReadingManager.addRecentReading(2, second.getName(), second.getPath());
        RecentReadingManager.addRecentReading(3, "gone.pdf", new File(dir, "gone.pdf").getPath());
        RecentReadingManager.addRecentReading(1, first.getName(), first.getPath());

        List<String> names = new ArrayList<>();
        for (BookFileData data : RecentReadingManager.getRecentReadings()) {
            names.add(data.bookName);
        }

        assertEquals(Arrays.asList("second.pdf", "first.pdf"), names);
    }

    private static File pdf(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        return file;
    }
}
