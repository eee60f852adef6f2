/*
 * Checks whether a classifier model should be fetched, drives its download and reports progress to
 * an optional listener. checkUpdate resets deferral and calls checkAndFetch, which needs network
 * access, enough free storage and a worker thread before it hands off to fetchModels. fetchModels
 * builds a pending map of models whose name matches the requested type, takes one entry, and
 * either downloads it at once through ModelDownloader or queues it with DownloadManager. The
 * pending map is shared state: download callbacks mark entries true or false by file name, and a
 * failure is rechecked against the models directory.
 */
package model.update;

import android.content.Context;

import app.classify.ClassifierFactory;
import app.model.ModelManager;
import app.model.download.DownloadListener;
import app.model.download.DownloadManager;
import app.model.download.DownloadState;
import app.model.download.ModelDownloader;
import com.google.gson.Gson;
import app.util.DeviceSupport;
import app.model.util.Logger2;
import model.update.response.ModelItem;
import model.update.response.ModelListResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public class ModelUpdater {
    private Context context;
    private DownloadListener listener;
    /**
     * Maps each candidate model to whether its download has finished. It is replaced on every
     * fetchModels call and read by the download callbacks, which find entries by name.
     */
    private HashMap<ModelItem, Boolean> pendingModels;
    /**
     * Created once by startDownload and reused after that, so every queued download shares one
     * callback object.
     */
    private DownloadListener downloadListener;

    /**
     * 是否推迟下载
     */
    private boolean deferDownload = false;


    public ModelUpdater(Context context) {
        this.context = context;
    }


    private HashMap<ModelItem, Boolean> filterModels(Context context, ClassifierFactory.ModelType type){
        // Parses a fixed JSON literal into the model list, so the candidates come from this string
        // and not from a network reply.
        String temp = "{\"Status\": \"OK\",\"Data\": [{\"ID\": 3,\"Name\": \"rect_detection\",\"Msg\": \"四边形检测\",\"Ctime\": \"2018-11-20T17:49:06Z\"}]}";
        ModelListResponse models = new Gson().fromJson(temp, ModelListResponse.class);

        HashMap<ModelItem, Boolean> filterModel = new HashMap<>();
        // Keeps only the first item whose name equals the type's string form, marked not yet
        // downloaded. With no match the map is empty, which fetchModels reports as a cancel.
        for(ModelItem item: models.getModels()){
            if(type.toString().equals(item.getName())){
                filterModel.put(item, false);
                break;
            }
        }

        return filterModel;
    }

    /**
     * Synchronized on this updater, so only one check and fetch runs at a time, including its
     * retries and sleeps.
     */
    private synchronized DownloadState checkAndFetch(Context context, ClassifierFactory.ModelType type) {
        File storeDir = Logger2.getStorageDir(context);
        long availableFilesize = Logger2.getAvailableSize(storeDir);
        // True means storage is too low, and that blocks the fetch below.
        boolean flag = availableFilesize < 50;

        // Used only in the rejection log message. It does not decide whether the fetch goes ahead.
        boolean wifiConnected = DeviceSupport.isWifiConnected(context) || ModelManager.isReady();
        // The fetch goes ahead only when a network is available and storage is not low.
        boolean unfinished = DeviceSupport.isNetworkAvailable(context) && !flag;
        if(unfinished) {
            if(!Logger2.isMainThread()) {
                // Starts with two retries left, which allows up to three attempts in all.
                return fetchModels(context, type, 2);
            } else {
                // A fetch does network work and may sleep between retries, so a call on the main
                // thread is rejected with the thread-exception state.
                Logger2.log("do not check model in main thread!!!");
                if (listener != null)
                    listener.onError("NetworkError", DownloadState.STATE_THREAD_EXCEPTION);
                return DownloadState.STATE_THREAD_EXCEPTION;
            }
        } else {
            Logger2.log("Current network state is not wifi or storage is no capacity, ignore model update check." + "(" + wifiConnected + ", " + flag + ")");
            notifyNetworkError();
            return DownloadState.NET_STATE_ERROR;
        }

    }


    /**
     * Clears deferral, so fetchModels downloads on this thread and the caller gets the final
     * download state.
     */
    public DownloadState checkUpdate(Context context, ClassifierFactory.ModelType type) {
        deferDownload = false;

        return checkAndFetch(context, type);
    }

    private void notifyNetworkError(){
        if(listener != null){
            listener.onError("NetworkError", DownloadState.NET_STATE_ERROR);
        }
    }

    /**
     * remainChances counts the retries left; after a caught exception the state from the retry is
     * returned.
     */
    private DownloadState fetchModels(final Context context, final ClassifierFactory.ModelType type, int remainChances){
        // Returned unchanged when no model matched the type or when the download is only queued.
        DownloadState state = DownloadState.STATE_DEFAULT;

        try{
            pendingModels = filterModels(context, type);
            if(pendingModels == null){
                return state;
            }

            // No model matched the type, so the listener gets a cancel rather than an error.
            if(pendingModels.keySet().size() == 0){
                if(listener != null){
                    listener.onCancel();
                }
            }else{
                ModelItem clt = null;
                // 只能取一个model
                Iterator iterator = pendingModels.keySet().iterator();
                // Only the first entry is used. ResponseBase.onMessage has an empty body, so
                // passing the type's extension here has no effect for ModelItem.
                if(iterator.hasNext()){
                    clt = (ModelItem) iterator.next();
                    clt.onMessage(ModelUrls.extensionFor(type));
                }
                // Without deferral the download runs now and its state is returned. With deferral
                // it is queued, and the method falls through to return the default state.
                if(!deferDownload){
                    state = downloadModel(clt, deferDownload);
                    Logger2.logInfo(type.toString()+" update model result: "+state);
                    return state;
                }else{
                    startDownload(clt);
                }
            }
        } catch (Exception e){
            // Only JSON and I/O errors set a specific state and notify the listener. Other
            // exceptions keep the earlier state but are still retried.
            if(e instanceof JSONException) {
                state = DownloadState.STATE_SER_API_ERR;
                if(listener != null) listener.onError("NetworkError", state);
            }
            else if(e instanceof IOException) {
                state = DownloadState.STATE_SER_IO_ERR;
                if (listener != null) listener.onError("NetworkError", state);
            }
            if(remainChances > 0) {
                // The delay grows as chances run out: 2000 ms with two left, then 3000 ms with
                // one. Counts of three or more hit the 1000 ms floor.
                int sleepTime = 4000 - 1000 * remainChances;
                sleepTime = sleepTime <= 0 ? 1000 : sleepTime;
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e1) {
                    // Restores the interrupt flag and stops retrying, returning the state of the
                    // failed attempt.
                    Thread.currentThread().interrupt();
                    return state;
                }
                Logger2.logInfo("Model update failed, retry again after("+ sleepTime +"ms)! " + e.toString());
                // The retry's state replaces this one, so the caller sees the result of the last
                // attempt.
                state = fetchModels(context, type, remainChances - 1);
            }
        }

        return state;


    }

    /**
     * Marks the named model as downloaded, then checks whether every pending entry is true. If so,
     * the shared callback's onCancel passes a cancel on to the listener.
     */
    private void onModelDownloaded(String fileName) {
        if(pendingModels != null){
            for(ModelItem clt: pendingModels.keySet()){
                if(clt.getName().equals(fileName)) {
                    pendingModels.put(clt, true);
                    break;
                }
            }
        }

        // A null or empty pending map counts as all downloaded.
        boolean allDownloaded = true;
        if(pendingModels != null){
            for(ModelItem clt: pendingModels.keySet()){
                allDownloaded &= pendingModels.get(clt);
                if(!allDownloaded){
                    break;
                }
            }
        }

        if(allDownloaded){
            if(downloadListener != null){
                downloadListener.onCancel();
            }
        }
    }

    /**
     * Marks the model as failed, then treats it as present if a file with the same name already
     * sits in the models directory.
     */
    private void onModelDownloadFailed(String fileName, DownloadState downloadState) {
        if(pendingModels != null){
            for(ModelItem clt: pendingModels.keySet()){
                if(clt.getName().equals(fileName)){
                    pendingModels.put(clt, false);
                    break;
                }
            }

        }

        //If the failed model is not in the models directory, remove the directory's files on exit.
        File models_path = Logger2.getModelsDir(context);
        boolean isEmpty = true;
        if(models_path != null && models_path.listFiles().length > 0){
            File files[] = models_path.listFiles();
            for(File f: files){
                if(f.getName().equals(fileName)){
                    isEmpty = false;
                }
            }
        }
        // A matching file turns the failure into a success: the entry is set true and the listener
        // gets onSuccess instead of onError.
        if(isEmpty != true){
            if(pendingModels != null){
                for(ModelItem clt: pendingModels.keySet()){
                    if(clt.getName().equals(fileName)){
                        pendingModels.put(clt, true);
                        break;
                    }
                }
            }
            if(listener != null) listener.onSuccess(fileName);
        }else {
            // Otherwise every file in the directory, not just the failed one, is set to be deleted
            // when the JVM exits.
            if (models_path != null && models_path.listFiles().length > 0) {
                File files[] = models_path.listFiles();
                for (File f : files) {
                    f.deleteOnExit();
                }
            }
        }
        // An error is reported only when the file was not found in the models directory.
        if (isEmpty && listener != null){
            listener.onError("NetworkError", downloadState);
        }
    }

    /**
     * Builds the shared callback only once. It logs each event, forwards it to the listener and
     * updates the pending map through onModelDownloaded or onModelDownloadFailed.
     */
    private void startDownload(ModelItem clt) {
        if(downloadListener == null){
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(String fileName) {
                    Logger2.logInfo("Download started: " + fileName);
                    if(listener != null) listener.onStart(fileName);

                }

                @Override
                public void onSuccess(String fileName) {
                    Logger2.logInfo("Download success: " + fileName);
                    if(listener != null)
                        listener.onSuccess(fileName);
                    onModelDownloaded(fileName);
                }

                @Override
                public void onError(String fileName, DownloadState downloadState) {
                    Logger2.logInfo("Download failed: " + downloadState.toString());
                    // Errors go through onModelDownloadFailed, which decides whether the listener
                    // sees onSuccess or onError.
                    onModelDownloadFailed(fileName,downloadState);
                }

                @Override
                public void onCancel() {
                    if(listener != null)
                        listener.onCancel();
                }
            };
        }

        // Queues the item on the DownloadManager singleton, which is obtained with ModelManager's
        // context and not the updater's.
        DownloadManager.getInstance(ModelManager.getContext()).enqueue(clt, downloadListener);
    }

    /**
     * Runs the download at once with a new ModelDownloader and returns its final state.
     */
    private DownloadState downloadModel(ModelItem clt, boolean needRestart) {
        return new ModelDownloader(context, clt, downloadListener).download();
    }
}
