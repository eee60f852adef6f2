package cn.norvavio.pdf.cloud.files;

import android.text.TextUtils;

import c.c.a.a0.j.w;
import c.e.b.b.d.e_2;
import c.i.a.d.n;
import c.i.a.d.u;

import cn.norvavio.pdf.cloud.model.CloudItems;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.cloud2.CloudFile;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import d.b.g_2;
import d.b.q.a_2;
import d.b.q.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the folder and group loads are tracked by the disposable, so cancel() does not stop Drive
 * or OneDrive requests.
 */
public class CloudFileLoader {
    private a_2 disposable;

    public void loadDriveFiles(Drive driveService, String parentId, final FileListCallback callback) {
        c.e.b.b.d.h<FileList> filesTask = DriveFiles.listDriveFiles(driveService, parentId);
        // The success listener keeps only PDFs and folders, putting folders ahead of files.
        filesTask.a((e_2<FileList>) fileList -> {
            List<File> allFiles = fileList.getFiles();
            List<File> pdfFiles = new ArrayList<>(allFiles.size());
            for(File file : allFiles){
                // A file with a null mime type passes the equals check and then throws on
                // contains.
                if(!TextUtils.equals("application/pdf", file.getMimeType())
                && !file.getMimeType().contains("folder"))
                    continue;
                pdfFiles.add(file);
            }

            // Collections.sort is stable, so files keep their server order within the folder group
            // and within the file group.
            Collections.sort(pdfFiles, new FolderFirstComparator());
            if(callback != null)
                callback.onFilesLoaded(CloudItems.fromGoogleDriveFiles(pdfFiles));
        });
        // Any task failure is reported as a bare onError, and the exception is dropped.
        filesTask.a((c.e.b.b.d.d_2) e -> {
            if(callback != null)
                callback.onError();
        });
    }

    public void loadFolderFiles(c.c.a.a0.a_2 client, String dir, final FileListCallback callback) {
        // The list call runs on the scheduler given to b() and the results arrive on the one given
        // to a(); a throw in either step goes to onLoadError.
        final b_2 subscribe = g_2.a(new FolderListSubscriber(client, dir))
                .b(d.b.v.a_2.a())
                .a(d.b.p.b.a_2.a())
                .a()
                .a(wpsFiles -> {
                    filterPdfFiles(wpsFiles, callback);
                }, throwable -> onLoadError(throwable, callback));

        // The container is created lazily and shared by every load, so one cancel() disposes all
        // pending folder and group loads.
        if(disposable == null)
            disposable = new a_2();
        disposable.b(subscribe);
    }

    public void loadGroupFiles(String dir, long groupId, long folderId, final FileListCallback callback) {
        final b_2 subscribe = g_2.a(new FileListSource(folderId, groupId, dir))
                .b(d.b.v.a_2.a())
                .a(d.b.p.b.a_2.a())
                .a()
                .a(groups -> {
                    handleGroups(groups, callback);
                }, throwable -> onLoadError(throwable, callback));

        if(disposable == null)
            disposable = new a_2();
        disposable.b(subscribe);
    }

    public class FolderListSubscriber implements d.b.i<List<w>> {
        private c.c.a.a0.a_2 client;
        private String path;

        public FolderListSubscriber(c.c.a.a0.a_2 client, String path) {
            this.client = client;
            this.path = path;
        }

        @Override
        public void subscribe(d.b.h<List<w>> emitter) throws c.c.a.h {
            // The whole listing is emitted once and the emitter is never completed.
            emitter.onNext(client.a().b(path).a());
        }
    }

    private void filterPdfFiles(List<w> wpsFiles, final FileListCallback callback) {
        List<w> pdfFiles = new ArrayList<>();
        for(w wFile : wpsFiles) {
            // Names match case-insensitively, so "A.PDF" is kept; entries of type j are kept
            // whatever their name.
            if(wFile.a().toLowerCase().endsWith(".pdf")
                    || wFile instanceof c.c.a.a0.j.j)
                pdfFiles.add(wFile);
        }

        if(callback != null)
            callback.onFilesLoaded(CloudItems.fromWpsItems(pdfFiles));
    }

    private void handleGroups(List<CloudFile> groups, final FileListCallback callback) {
        // A null or empty group list counts as a failure, not as an empty folder.
        if(groups != null && groups.size() > 0) {
            if(callback != null)
                callback.onFilesLoaded(CloudItems.fromShareFiles(groups));
        } else if(callback != null) {
            callback.onError();
        }
    }

    private void onLoadError(Throwable throwable, FileListCallback callback) {
        if(callback != null)
            callback.onError();
    }

    public void fetchFileInfo(n oneDriveService, String fileId, final FileListCallback callback) {
        // A null service returns at once and the callback is never called.
        if(oneDriveService == null) {
            return;
        }
        oneDriveService.c().b(fileId).b()
                .a(buildFields(oneDriveService))
                .a(new ErrorAlertHandler<u>(BaseApplication.getInstance()) {
                    @Override
                    public void a(u userInfo) {
                        if (callback != null) {
                            callback.onFilesLoaded(CloudItems.fromOneDriveChildren(userInfo));
                        }
                    }

                    @Override
                    public void a(c.i.a.c.b_2 info) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * Microsoft accounts ask for thumbnails on each child as well; other account types get only
     * the plain children list.
     */
    private String buildFields(n oneDriveService) {
        switch (oneDriveService.b().b().c()) {
            case MicrosoftAccount: return "children(expand=thumbnails),thumbnails";
            default: return "children,thumbnails";
        }
    }

    /**
     * The name and parentId are not sent with this call; they are handed back unchanged to
     * onSuccess.
     */
    public void updateFile(n oneDriveService, String fileId,
                           final String name, final String parentId,
                           final ResultCallback callback) {
        if(oneDriveService == null) {
            return;
        }
        oneDriveService.c().b(fileId).b()
                .b(new ErrorAlertHandler<Void>(BaseApplication.getInstance()){
                    @Override
                    public void a(Void d) {
                        if(callback != null) {
                            callback.onSuccess(name, parentId);
                        }
                    }

                    @Override
                    public void a(c.i.a.c.b_2 info) {
                        if(callback != null) {
                            callback.onError(info.getMessage());
                        }
                    }
                });
    }

    /**
     * After dispose the container stays disposed, and any later load added to it is disposed at
     * once.
     */
    public void cancel() {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
