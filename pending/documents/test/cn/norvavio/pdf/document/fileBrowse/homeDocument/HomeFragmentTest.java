package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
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
 * The home tab's recent files: two PDFs opened one after the other come back from the home
 * list's loader with the last one read first; a recent entry whose file is gone is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeFragmentTest {

    @Test
    public void listsRecentPdfsLastReadFirst() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File first = pdf(dir, "first.pdf");
        File second = pdf(dir, "second.pdf");
        RecentReadingManager.addRecentReading(1, first.getName(), first.getPath());
        Thread.sleep(5);
        RecentReadingManager.addRecentReading(2, second.getName(), second.getPath());
        Thread.sleep(5);
        RecentReadingManager.addRecentReading(3, "gone.pdf", new File(dir, "gone.pdf").getPath());

        List<String> names = new ArrayList<>();
        for (FileNode node : new HomeFragment().fetch()) {
            names.add(node.getName());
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
