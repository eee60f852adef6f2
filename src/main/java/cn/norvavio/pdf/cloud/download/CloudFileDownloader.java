/*
 * Downloads a cloud item into a folder by one of three routes: a group-file URL looked up through
 * CloudFileApi and fetched with OkHttp, a Google Drive AsyncTask, or a Dropbox AsyncTask. The
 * OkHttp route is an Rx chain. UrlFetchSource yields the URL, downloadFile drops URLs already in
 * flight, buildItem wraps the item in a TransferState, prepareTempFile creates an empty
 * ".download" file, and FileWriteSource streams the body into it and renames it when enough bytes
 * arrived. saveDir and tempFile are fields set by one step and read by later steps, and
 * pendingCalls maps each URL to its live Call so cancel can stop it.
 */
package cn.norvavio.pdf.cloud.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import base.app.core.util.IOUtils;

import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.cloud.model.FileInfoResponse;
import cn.norvavio.pdf.cloud.model.StoreInfo;
import cn.norvavio.pdf.cloud.model.TransferState;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.net.cloud3.AsyncTaskHelper;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.dropbox.core.v2.DbxClientV2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CloudFileDownloader {
    private OkHttpClient httpClient;
    /**
     * Set by fetchUrlAndDownload and downloadFromUrl, and read later by prepareTempFile and
     * FileWriteSource, so it must be set before downloadFile runs.
     */
    private String saveDir;
    /**
     * Created empty by prepareTempFile, then appended to and renamed by FileWriteSource.
     */
    private File tempFile;
    private CompositeDisposable disposables;
    /**
     * Maps each URL to its in-flight Call. Access is synchronized on the map because the io thread
     * adds and removes entries while cancel may run on another thread.
     */
    private HashMap<String, Call> pendingCalls = new HashMap();
    /**
     * The most recent tasks are kept so that cancel can stop them while they run.
     */
    private HttpDownloadTask httpTask;
    private DriveDownloadTask driveTask;

    /**
     * Each connect, read and write step times out after 10 seconds, and OkHttp may retry a failed
     * connection.
     */
    public CloudFileDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        this.httpClient = builder.build();
    }

    /**
     * Looks up the URL on an io thread from the item's group id, item id and the stored session
     * id. The result is handled on the main thread: a URL goes to onUrlFetched and a lookup
     * failure goes to the subscriber's onError. firstElement stops after the first URL.
     */
    public void fetchUrlAndDownload(CloudItem item, String saveDir, DownloadSubscriber subscriber) {
        this.saveDir = saveDir;
        Disposable fetched = Observable.create(new UrlFetchSource(String.valueOf(item.getGroupId()), String.valueOf(item.getCloudItemId()), AccountPrefs.getInstance().getWpsSid())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe((url) -> {
            this.onUrlFetched(url, item, subscriber);
        }, (e) -> {
            this.reportError(e, subscriber);
        });
        // The disposable set is created lazily and holds only these URL lookups, which dispose()
        // ends.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        this.disposables.add(fetched);
    }

    private void onUrlFetched(String url, CloudItem item, DownloadSubscriber subscriber) {
        // An empty URL is reported to the subscriber as an error.
        if (!TextUtils.isEmpty(url)) {
            // The URL is stored on the item, where downloadFromUrl reads it.
            item.setDownLoadUrl(url);
            this.downloadFile(url, subscriber, item);
        } else {
            subscriber.onError(new Throwable("download url is empty"));
        }

    }

    private void reportError(Throwable e, DownloadSubscriber subscriber) {
        subscriber.onError(e);
    }

    /**
     * Skips the lookup and downloads from the URL already stored on the item.
     */
    public void downloadFromUrl(CloudItem item, String saveDir, DownloadSubscriber subscriber) {
        this.saveDir = saveDir;
        this.downloadFile(item.getDownLoadUrl(), subscriber, item);
    }

    public void downloadViaDrive(CloudItem item, String saveDir, DownloadListener cb) {
        this.driveTask = new DriveDownloadTask(saveDir, item, cb);
        AsyncTaskHelper.execute(this.driveTask, new Void[0]);
    }

    public void downloadViaHttp(CloudItem item, String saveDir, DbxClientV2 apiClient, DownloadListener cb) {
        this.httpTask = new HttpDownloadTask(item, saveDir, apiClient, cb);
        AsyncTaskHelper.execute(this.httpTask, new Void[0]);
    }

    /**
     * If the URL is already in pendingCalls, the filter passes nothing, so the subscriber gets
     * only onComplete and no second request starts. Otherwise the state is built, the temp file
     * prepared and the body streamed on an io thread, with events delivered on the main thread.
     */
    private void downloadFile(String url, DownloadSubscriber subscriber,CloudItem item) {
        Observable.just(url).filter((Predicate<String>) (key) -> {
            synchronized (this.pendingCalls) {
                return !this.pendingCalls.containsKey(key);
            }
        }).flatMap((Function<String, ObservableSource<TransferState>>) (key) -> {
            return Observable.just(this.buildItem(key,item));
        }).map(this::prepareTempFile).flatMap((Function<TransferState, ObservableSource<TransferState>>) (state) -> {
            return Observable.create(new FileWriteSource(state));
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * Creates saveDir if needed and deletes any leftover "<name>.download" file, so each download
     * starts from an empty file. This matters because FileWriteSource opens the file in append
     * mode.
     */
    private TransferState prepareTempFile(TransferState item) throws IOException {
        File dir = new File(this.saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        this.tempFile = resolveChild(dir, item.getMessage() + ".download");
        if (this.tempFile.exists()) {
            this.tempFile.delete();
        }

        this.tempFile.createNewFile();

        return item;
    }

    /**
     * Rejects names that would land outside dir. For "a.pdf" the canonical parent equals dir, but
     * "../a.pdf" or "sub/a.pdf" gives a different parent and throws IOException.
     */
    private static File resolveChild(File dir, String name) throws IOException {
        File file = new File(dir, name);
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(new File(dir, ".").getCanonicalFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Cancelling the Call makes the blocking execute or read in FileWriteSource throw, which
     * reports an error if the file is incomplete. The running Drive and Dropbox tasks are
     * cancelled too, whatever the URL.
     */
    public void cancel(String url) {
        Call call;
        synchronized (this.pendingCalls) {
            call = this.pendingCalls.remove(url);
        }
        if (call != null) {
            call.cancel();
        }

        if (this.httpTask != null && this.httpTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.httpTask.cancel(true);
        }

        if (this.driveTask != null && this.driveTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.driveTask.cancel(true);
        }

    }

    /**
     * Puts the URL in key, the file name in message and the item size in offset, which
     * FileWriteSource reads as the expected byte count. total gets getSecondTime and is later
     * overwritten with the bytes received.
     */
    private TransferState buildItem(String url,CloudItem cloudItem) {
        TransferState item = new TransferState(url);
        item.setMessage(cloudItem.getFileName());
        item.setOffset(cloudItem.getSize());
        item.setTotal(cloudItem.getSecondTime());
        return item;
    }

    public void dispose() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }

    }

    /**
     * Emits the download URL only when the response has file info; otherwise it emits an error.
     */
    public class UrlFetchSource implements ObservableOnSubscribe<String> {
        private String groupId;
        private String cloudItemId;
        private String userId;

        public UrlFetchSource(String groupId, String itemId, String userId) {
            this.groupId = groupId;
            this.cloudItemId = itemId;
            this.userId = userId;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            // Runs synchronously on the subscribing io thread; whether the parsed reply has file
            // info decides between emitting the URL and an error.
            String json = CloudFileApi.downloadGroupFile(this.groupId, this.cloudItemId, this.userId);
            StoreInfo storeInfo = GsonUtils.getGson().fromJson(json, FileInfoResponse.class).getFileInfo();
            if (storeInfo != null) {
                emitter.onNext(storeInfo.getDownloadUrl());
            } else {
                emitter.onError(new Throwable("file info is empty"));
            }

        }
    }

    /**
     * Writes the response into the temp file and moves it to its final name once all bytes arrived.
     */
    private class FileWriteSource implements ObservableOnSubscribe<TransferState> {
        private TransferState item;

        private FileWriteSource(TransferState item) {
            this.item = item;
        }

        @Override
        public void subscribe(ObservableEmitter<TransferState> e) {
            File dir = new File(CloudFileDownloader.this.saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The expected byte count. With an expected size of 0, any body, even an empty one,
            // passes the completeness check.
            long totalSize = item.getOffset();
            // No network is reported as "ETIMEDOUT" without sending a request.
            if (NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), false)) {
                boolean isFailed = true;

                // The first emission happens before the request, so subscribers see the state at
                // once, with total still holding the value from buildItem.
                e.onNext(item);
                String url = item.getKey();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                Call call = CloudFileDownloader.this.httpClient.newCall(request);
                // The call is registered before execute so that cancel(url) can reach it while it
                // blocks.
                synchronized (CloudFileDownloader.this.pendingCalls) {
                    CloudFileDownloader.this.pendingCalls.put(url, call);
                }
                FileOutputStream fop = null;
                InputStream rawStream = null;
                long downLoadSize = 0L;

                try {
                    Response resp = call.execute();
                    if (resp.isSuccessful() && resp.body() != null) {
                        rawStream = resp.body().byteStream();
                        // Appends to the empty temp file created by prepareTempFile.
                        fop = new FileOutputStream(CloudFileDownloader.this.tempFile, true);
                        byte[] buffer = new byte[2048];

                        int count;
                        while((count = rawStream.read(buffer)) != -1) {
                            fop.write(buffer, 0, count);
                            downLoadSize += (long)count;
                            // total becomes the running byte count, and each read of up to 2048
                            // bytes emits one progress event.
                            item.setTotal(downLoadSize);
                            e.onNext(item);
                        }

                        // Fewer bytes than the expected size counts as failure and is reported as
                        // an error.
                        isFailed = downLoadSize < totalSize;
                        fop.flush();
                        if (isFailed) {
                            CloudFileDownloader.this.tempFile.delete();
                            e.onError(new Throwable("download is incomplete"));
                        }
                    }
                    else {
                        // Closes the unsuccessful response; isFailed stays true, so no rename
                        // follows.
                        resp.close();
                        e.onError(new Throwable("request is failed"));
                    }
                } catch (Exception ex) {
                    NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true);
                    // An exception raised after all expected bytes arrived, for example from
                    // flush, is not reported, and the file is still renamed below.
                    isFailed = downLoadSize < totalSize;
                    if (isFailed) {
                        e.onError(ex);
                    }
                } finally {
                    IOUtils.closeQuietly(rawStream, fop);
                    // Removing the entry lets the same URL pass the filter in downloadFile again.
                    synchronized (CloudFileDownloader.this.pendingCalls) {
                        CloudFileDownloader.this.pendingCalls.remove(url);
                    }
                }

                if (!isFailed) {
                    File file;
                    try {
                        // The final name is the item's file name, checked to stay inside saveDir;
                        // an existing file of that name is deleted and replaced.
                        file = resolveChild(dir, item.getMessage());
                    } catch (IOException ex) {
                        e.onError(ex);
                        return;
                    }
                    if (file.exists()) {
                        file.delete();
                    }

                    CloudFileDownloader.this.tempFile.renameTo(file);
                    e.onComplete();
                }
            } else {
                e.onError(new Throwable("ETIMEDOUT"));
            }

        }
    }
}
