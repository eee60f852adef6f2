/*
 * Lists the children of a Google Drive folder off the main thread and returns the result as a Play
 * Services Task.
 */
package cn.norvavio.pdf.cloud.files;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveFiles {
    /**
     * One shared worker thread, so listings from all calls run one at a time in submission order.
     */
    private static final Executor executor =
            Executors.newSingleThreadExecutor();

    public static Task<FileList> listDriveFiles(final Drive driveService,
                                                        final String parentId) {
        return Tasks.call(executor, new Callable<FileList>() {
            @Override
            public FileList call() throws Exception {
                // The query selects entries whose parents include parentId, and fields "*" asks
                // for every field. An exception from execute makes the Task fail.
                return driveService.files().list()
                        .setFields("*")
                        .setQ("'" + parentId + "' in parents")
                        .execute();

            }
        });
    }
}
