/*
 * Lists cloud folders from Google Drive, Dropbox, the group cloud API and OneDrive. Each listing
 * is converted through CloudItems into a CloudItem list and passed to
 * FileListCallback.onFilesLoaded, or reported as onError. Dropbox and group listings run as RxJava
 * observables on the io scheduler and are observed on the main thread. Their subscriptions collect
 * in a shared CompositeDisposable that cancel clears. Drive listings come from a DriveFiles Task,
 * and OneDrive requests use ErrorAlertHandler callbacks. A OneDrive item can also be deleted, with
 * the outcome reported through ResultCallback.
 */
package cn.norvavio.pdf.cloud.files;

import android.text.TextUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.cloud.model.CloudItems;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.cloud2.CloudFile;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudFileLoader {
    /**
     * Created lazily by the first RxJava load; it stays null if only Drive or OneDrive calls are
     * made.
     */
    private CompositeDisposable disposable;

    public void loadDriveFiles(Drive driveService, String parentId, final FileListCallback callback) {
        Task<FileList> filesTask = DriveFiles.listDriveFiles(driveService, parentId);
        // Task listeners added without an executor run on the main thread.
        filesTask.addOnSuccessListener((OnSuccessListener<FileList>) fileList -> {
            List<File> allFiles = fileList.getFiles();
            List<File> pdfFiles = new ArrayList<>(allFiles.size());
            for(File file : allFiles){
                // Keeps PDFs and anything whose MIME type contains "folder"; every other entry is
                // skipped.
                if(!TextUtils.equals("application/pdf", file.getMimeType())
                && !file.getMimeType().contains("folder"))
                    continue;
                pdfFiles.add(file);
            }

            // Collections.sort is stable, so folders move ahead of PDFs while each group keeps the
            // order Drive returned.
            Collections.sort(pdfFiles, new FolderFirstComparator());
            if(callback != null)
                callback.onFilesLoaded(CloudItems.fromGoogleDriveFiles(pdfFiles));
        });
        filesTask.addOnFailureListener((OnFailureListener) e -> {
            if(callback != null)
                callback.onError();
        });
    }

    public void loadFolderFiles(DbxClientV2 client, String dir, final FileListCallback callback) {
        // Each source emits one list. firstElement takes that list and ends the stream, and errors
        // thrown inside the source reach onLoadError.
        final Disposable subscribe = Observable.create(new FolderListSubscriber(client, dir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(wpsFiles -> {
                    filterPdfFiles(wpsFiles, callback);
                }, throwable -> onLoadError(throwable, callback));

        // The container is shared by both RxJava loads, so cancel clears them together.
        if(disposable == null)
            disposable = new CompositeDisposable();
        disposable.add(subscribe);
    }

    public void loadGroupFiles(String dir, long groupId, long folderId, final FileListCallback callback) {
        // Arguments go in as (folderId, groupId, dir), which places groupId in FileListSource's
        // userId field.
        final Disposable subscribe = Observable.create(new FileListSource(folderId, groupId, dir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(groups -> {
                    handleGroups(groups, callback);
                }, throwable -> onLoadError(throwable, callback));

        if(disposable == null)
            disposable = new CompositeDisposable();
        disposable.add(subscribe);
    }

    public class FolderListSubscriber implements ObservableOnSubscribe<List<Metadata>> {
        private DbxClientV2 client;
        private String path;

        public FolderListSubscriber(DbxClientV2 client, String path) {
            this.client = client;
            this.path = path;
        }

        @Override
        public void subscribe(ObservableEmitter<List<Metadata>> emitter) throws DbxException {
            // A DbxException thrown here is passed to the subscriber's error handler by
            // Observable.create.
            emitter.onNext(client.files().listFolder(path).getEntries());
        }
    }

    private void filterPdfFiles(List<Metadata> wpsFiles, final FileListCallback callback) {
        List<Metadata> pdfFiles = new ArrayList<>();
        for(Metadata wFile : wpsFiles) {
            // The extension check ignores case, so "A.PDF" is kept; folders are kept whatever
            // their name.
            if(wFile.getName().toLowerCase().endsWith(".pdf")
                    || wFile instanceof FolderMetadata)
                pdfFiles.add(wFile);
        }

        if(callback != null)
            callback.onFilesLoaded(CloudItems.fromWpsItems(pdfFiles));
    }

    private void handleGroups(List<CloudFile> groups, final FileListCallback callback) {
        // A null group list counts as a failure; an empty one is an empty folder.
        if(groups != null) {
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

    public void fetchFileInfo(IOneDriveClient oneDriveService, String fileId, final FileListCallback callback) {
        // With no client the method returns without calling the callback at all.
        if(oneDriveService == null) {
            return;
        }
        // The expand string depends on the account type; see buildFields.
        oneDriveService.getDrive().getItems(fileId).buildRequest()
                .expand(buildFields(oneDriveService))
                .get(new ErrorAlertHandler<Item>(BaseApplication.getInstance()) {
                    @Override
                    public void success(Item userInfo) {
                        if (callback != null) {
                            callback.onFilesLoaded(CloudItems.fromOneDriveChildren(userInfo));
                        }
                    }

                    @Override
                    public void failure(ClientException info) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    private String buildFields(IOneDriveClient oneDriveService) {
        switch (oneDriveService.getAuthenticator().getAccountInfo().getAccountType()) {
            // Personal Microsoft accounts also get each child's thumbnails expanded; other account
            // types get children and thumbnails without nesting.
            case MicrosoftAccount: return "children(expand=thumbnails),thumbnails";
            default: return "children,thumbnails";
        }
    }

    public void updateFile(IOneDriveClient oneDriveService, String fileId,
                           final String name, final String parentId,
                           final ResultCallback callback) {
        if(oneDriveService == null) {
            return;
        }
        // Sends a delete request for the item. On success the callback receives the name and
        // parentId passed in, not anything read from the response.
        oneDriveService.getDrive().getItems(fileId).buildRequest()
                .delete(new ErrorAlertHandler<Void>(BaseApplication.getInstance()){
                    @Override
                    public void success(Void d) {
                        if(callback != null) {
                            callback.onSuccess(name, parentId);
                        }
                    }

                    @Override
                    public void failure(ClientException info) {
                        if(callback != null) {
                            callback.onError(info.getMessage());
                        }
                    }
                });
    }

    /**
     * Clearing disposes every pending load, and the container stays usable for later loads.
     */
    public void cancel() {
        // Stays null when no RxJava load has been started.
        if(disposable != null && !disposable.isDisposed()){
            disposable.clear();
        }
    }
}
