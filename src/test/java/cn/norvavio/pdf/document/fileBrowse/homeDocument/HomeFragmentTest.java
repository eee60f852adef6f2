package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import static org.junit.Assert.assertEquals;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's list: the PDFs read lately, the last one read on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeFragmentTest {

    @Test
    public void listsRecentPdfsLastReadFirst() throws Exception {
        // Recent readings are kept by a singleton that outlives one test in the same sandbox.
        RecentReadingManager.clearRecentReadings();
        File older = pdf("older.pdf");
        File newer = pdf("newer.pdf");
        RecentReadingManager.addRecentReading(1, older.getName(), older.getPath());
        Thread.sleep(20);
        RecentReadingManager.addRecentReading(2, newer.getName(), newer.getPath());

        List<String> paths = new ArrayList<>();
        for (FileNode node : new HomeFragment().fetch()) {
            paths.add(node.getPath());
        }

        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), paths);
    }

    private static File pdf(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        return file;
    }
}
