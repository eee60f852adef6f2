package cn.norvavio.pdf.cloud.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud2.CloudFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A WPS cloud folder lists only its PDFs and sub-folders (the PDF build shows no Office files),
 * with the server's seconds turned into item ids and groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudItemsTest {

    @Test
    public void shareFilesKeepOnlyPdfsAndFolders() {
        List<CloudItem> items = CloudItems.fromShareFiles(Arrays.asList(
                file(1, "report.pdf", "file"), file(2, "letter.docx", "file"), file(3, "Invoices", "folder")));

        assertEquals(2, items.size());
        assertEquals("report.pdf", items.get(0).getFileName());
        assertEquals("1", items.get(0).getCloudItemId());
        assertTrue(items.get(1).isFolder());
        assertEquals(9, items.get(1).getGroupId());
    }

    private static CloudFile file(long id, String name, String type) {
        CloudFile file = new CloudFile();
        file.id = id;
        file.fname = name;
        file.fType = type;
        file.groupId = 9;
        return file;
    }
}
