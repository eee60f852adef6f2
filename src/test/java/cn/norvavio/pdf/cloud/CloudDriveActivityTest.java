package cn.norvavio.pdf.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.cloud.adapter.CloudDocumentAdapter;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The WPS cloud screen opens on the user's groups, each shown as a folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudDriveActivityTest {

    @Test
    public void wpsCloudListsTheGroupsAsFolders() {
        AccountPrefs.getInstance().setCloudGroupInfo("{\"groups\":[{\"id\":7,\"name\":\"My Cloud\",\"mtime\":1700000000},"
                + "{\"id\":8,\"name\":\"Team\",\"mtime\":1700000100}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDriveActivity.class).putExtra("cloud_type", 0);

        CloudDriveActivity activity = Robolectric.buildActivity(CloudDriveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_content);
        List<CloudItem> items = ((CloudDocumentAdapter) list.getAdapter()).getItems();
        assertEquals(2, items.size());
        assertEquals("My Cloud", items.get(0).getFileName());
        assertEquals(7, items.get(0).getGroupId());
        assertTrue(items.get(1).isFolder());
    }
}
