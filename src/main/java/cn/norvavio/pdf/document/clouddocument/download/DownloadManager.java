/*
 * Lazily created singleton that downloads one cloud file, from either a WPS-style CloudFile or a
 * OneDriveItem, into a local folder. A public download call stores its item, folder and sid in
 * instance fields, then builds a reactive chain on the url. The chain skips urls already in
 * progress, builds a DownloadManagerInfo from the stored item, creates an empty temp file and runs
 * DownloadSubscribe. DownloadSubscribe streams the body into the temp file, emits progress, and on
 * success renames the temp file to the real name. Active calls are kept by url so cancel can stop
 * them, and each one is removed when its download ends.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import android.app.Activity;

import app.util.AppLog;
import base.app.core.util.IOUtils;

import cn.norvavio.pdf.document.clouddocument.download.downloadUtils.DownloadManagerInfo;
import cn.norvavio.pdf.document.clouddocument.uploadAws.OneDriveItem;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.util.NetworkUtil;

import d.b.g_2;
import d.b.i;
import d.b.j;
import d.b.s.f_2;
import d.b.s.h;

import e.a0;
import e.c0;
import e.e_2;
import e.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadManager {

    /**
     * Holds the single instance; getInstance fills it with compareAndSet, so no lock is needed.
     */
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    private x mClient;
    /**
     * Keyed by download url; an entry exists only while that url's request is running, from just
     * before execution until the finally block.
     */
    private HashMap<String, e_2> downCalls;//用来存放各个下载的请求
    private DownloadManagerInfo downloadInfo;
private static String TAG = "DownloadManager";

    /**
     * All three timed settings of the client builder are set to 10 seconds, and the flag is set to
     * true.
     */
    private DownloadManager() {
        downCalls = new HashMap<>();
        x.b_2 builder = new x.b_2();
        builder.a(10, TimeUnit.SECONDS);
        builder.b(10, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        builder.a(true);
        mClient = builder.a();
    }

    /**
     * 获得一个单例类
     */
    public static DownloadManager getInstance() {
        // 通过 CAS 方式创建单例，失败则重试
        DownloadManager manager;
        // When two threads race, both may build an instance, but only one compareAndSet succeeds.
        // The loser loops, finds the winner through get() and returns it, so every caller gets the
        // same object.
        do {
            DownloadManager current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            manager = new DownloadManager();
        } while (!INSTANCE.compareAndSet(null, manager));
        return manager;
    }

    /**
     * Per-call state read later by the pipeline and DownloadSubscribe; each download call replaces
     * what the earlier call stored.
     */
    private Activity mContext;
    private CloudFile cloudFileItem;
    private OneDriveItem mOneDriveItem;
    private File tempFile;
    private String mLocalPath ;
    private String mSid = "";

    /**
     * Setting cloudFileItem makes createDownInfo use the CloudFile branch, which is checked first
     * even if mOneDriveItem is still set from an earlier call.
     */
    public void downloadWPSCloud(Activity context, CloudFile item, String sid, String localPath, DownLoadObserver observer) {
        mContext = context;
        cloudFileItem = item;
        mLocalPath = localPath;
        mSid = sid;
        loading(item.getDownloadUrl (), observer);
    }



    /**
     * Clearing cloudFileItem sends createDownInfo to the OneDrive branch; callers pass sid
     * "oneDrive" so subscribe builds a request without cookie headers.
     */
    public void downloadOneDrive(Activity context, OneDriveItem item, String sid, String localPath, DownLoadObserver observer) {
        mContext = context;
        cloudFileItem = null;
        mOneDriveItem = item;
        mLocalPath = localPath;
        mSid = sid;

        loading(item.getDownLoadUrl (), observer);
    }
    /**
     * 传url进来开启下载，通知会返回当前下载文件的名字
     * @param url  下载地址
     */
    private void loading(String url, DownLoadObserver observer) {

        // If a url's call is still in downCalls, the first check returns false for it, so
        // requesting a download that is already running starts nothing new.
        g_2.a(url)//Observable
                .a(new h<String>() {//被观察者发射事件之前的过滤
                    @Override
                    public boolean a(String s) {
                        return !downCalls.containsKey(s);
                    }
                })
                .a(new f_2<String, j<DownloadManagerInfo>>() {//被观察者转型为下载情况，此转型必须实现
                    @Override
                    public j<DownloadManagerInfo> a(String url) {
                        return g_2.a(createDownInfo(url));
                    }
                })
                .b(new f_2<DownloadManagerInfo, DownloadManagerInfo>() {//修改原本被观察者发出的数据，非必须修改，此处我们需要下载到本地
                    @Override
                    public DownloadManagerInfo a(DownloadManagerInfo info) throws Exception {
                        return createTempFile(info);
                    }
                })
                .a(new f_2<DownloadManagerInfo, j<DownloadManagerInfo>>() {//被观察者转型为下载情况，此转型必须实现
                    @Override
                    public j<DownloadManagerInfo> a(DownloadManagerInfo info) {
                        // The actual network transfer runs in DownloadSubscribe.subscribe; the
                        // earlier steps only prepare metadata and the temp file.
                        return g_2.a(new DownloadSubscribe(info));
                    }
                })
                .a(d.b.p.b.a_2.a())//最后在主线程中执行
                .b(d.b.v.a_2.a())//请求数据在子线程中执行
                .a(observer);//观察者
    }

    /**
     * 根据url创建下载信息
     *
     * @param url  下载地址
     */
    private DownloadManagerInfo createDownInfo(String url) {

        // The CloudFile item wins when both items are set.
        if (cloudFileItem != null) {

            downloadInfo = new DownloadManagerInfo (url);
            downloadInfo.setFileName(cloudFileItem.fname);
            downloadInfo.setStartTime(cloudFileItem.getStartTime());
            downloadInfo.setFileSize(cloudFileItem.fsize);

            return downloadInfo;
        } else if (mOneDriveItem != null) {

            downloadInfo = new DownloadManagerInfo (url);
            downloadInfo.setFileName(mOneDriveItem.getFname());
            downloadInfo.setStartTime(mOneDriveItem.getStartTime());
            downloadInfo.setFileSize(mOneDriveItem.getSize());

            return downloadInfo;
        }
        // Reached when neither item is set, for example after cancel has cleared both.
        return null;
    }

    /**
     * Sets the tempFile field that DownloadSubscribe writes and later renames. For name "a.pdf" it
     * becomes "a.pdf.download" in mLocalPath, recreated empty because the writer opens it in
     * append mode.
     */
    private DownloadManagerInfo createTempFile(DownloadManagerInfo info) throws IOException {
        File file = new File(mLocalPath);
        if (!file.exists())
            file.mkdirs();

        tempFile = resolveInside(file, info.getFileName() + ".download");
        // 如果存在则删掉，防止多次 append
        if (tempFile.exists()) {
            tempFile.delete();
        }

        tempFile.createNewFile();
        return info;
    }

    /**
     * Compares canonical paths so names like "../x" or symlinked parts that resolve outside base
     * throw. The trailing separator stops base "/d/docs" from accepting "/d/docs2/f".
     */
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * 真正进行下载
     */
    private class DownloadSubscribe implements i<DownloadManagerInfo> {
        private DownloadManagerInfo downloadInfo;

        private DownloadSubscribe(DownloadManagerInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        /**
         * Emits the info once before connecting, then once per chunk read, then either onError or
         * onComplete after the rename.
         */
        @Override
        public void subscribe(d.b.h<DownloadManagerInfo> e) {

            File file = new File(mLocalPath);
            if (!file.exists())
                file.mkdirs();

            long currentLength = 0;
            OutputStream os = null;

            InputStream is = null;
            final long totalLength = downloadInfo.getFileSize();
            // A size of 0 is reported as "ETIMEDOUT" before any request is made. The size is also
            // the bar for a complete download later.
            if(totalLength == 0){
                e.onError(new Throwable("ETIMEDOUT"));
                return;
            }
            boolean isSucess = true;
            if(NetworkUtil.checkNetworkAvailable(mContext, false)){
                e.onNext(downloadInfo);
            }else{
                e.onError(new Throwable("ETIMEDOUT"));
                return;
            }


            final String url = downloadInfo.getDownloadUrl();
            a0 request = null;
            // Only the exact sid "oneDrive" skips the cookie headers; every other sid is turned
            // into headers by CloudApiConfig.
            if(mSid.equals ("oneDrive")){
                a0.a_2 builder = new a0.a_2 ().b(url);
                request = builder.a();
            }else{
                request = NetworkClient.newRequestBuilder(url, CloudApiConfig.buildCookieHeaders(mSid)).a();
            }
            final e_2 call = mClient.a(request);
            // Registered before execute so cancel(url) can reach a call that is still blocked.
            downCalls.put(url, call);//把这个添加到call里,方便取消

            try {
                c0 response = call.execute();
                // On this early return the finally block still runs, closing streams and removing
                // the url.
                if (response.p() && response.k() != null) {
                    is = response.k().k();
                } else {
                    e.onError(new Throwable("request is failed"));
                    return;
                }
                os = new FileOutputStream(tempFile, true);
                byte[] buffer = new byte[2048];//缓冲数组2kB

                int len;
                // Progress is a running byte count emitted after every read. With 2 KB reads, a
                // 10,000-byte file yields at least five updates: four full 2048-byte chunks (8192)
                // and one of 1808.
                while ((len = is.read(buffer)) != -1) {

                    os.write(buffer, 0, len);
                    currentLength += len;

                    downloadInfo.setProgress(currentLength);
                    e.onNext(downloadInfo);
                }
                // The stream ending before fileSize bytes is an error. Reaching or passing
                // fileSize counts as success.
                if(currentLength < totalLength){
                    isSucess = false;
                    e.onError(new Throwable("download is incomplete"));
                }else{
                    isSucess = true;
                }
                os.flush();

            } catch (Exception exception) {
                AppLog.error3(TAG, "subscribe()> catch Exception> e1=" + exception);
                NetworkUtil.checkNetworkAvailable(mContext, true);
                // An exception after at least fileSize bytes were written, for example while
                // flushing, is still treated as a success.
                if(currentLength < totalLength){
                    isSucess = false;
                    e.onError(exception);
                }else{
                    isSucess = true;
                }
            } finally {
                IOUtils.closeQuietly(is, os);
                // 下载结束（成功或失败）都移除，之后同一地址可重新下载
                downCalls.remove(url);
            }


            // Reached only without an error; on any failure the partial ".download" file is left
            // in place.
            if(isSucess){
                AppLog.debug3(TAG, "subscribe()> if (isSucess)> fileName =" + downloadInfo.getFileName() + "" +
                        downloadInfo.getFileSize());

                File file2;
                try {
                    // The final name is checked with resolveInside too, so a server-supplied name
                    // cannot move the file outside mLocalPath.
                    file2 = resolveInside(file, downloadInfo.getFileName());
                } catch (IOException ioException) {
                    e.onError(ioException);
                    return;
                }
                // An existing file of the same name is removed first so the temp file can take its
                // name.
                if(file2.exists()){
                    file2.delete();
                }
                tempFile.renameTo(file2);
                e.onComplete();
            }
        }
    }

    /**
     * 取消
     *
     * @param url
     */
    public void cancel(String url) {
        // Cancelling the call stops the blocking execute in subscribe, which then goes through its
        // error path.
        e_2 call = downCalls.get(url);
        if (call != null) {
            call.cancel();//取消
        }
        // Clearing both items makes any later createDownInfo return null until a new download call
        // stores an item.
        cloudFileItem = null;
        mOneDriveItem = null;

        downCalls.remove(url);
    }

}
