/*
 * Drives a "save as" flow for the open PDF and reports its progress through observable fields and
 * LiveData. The flow has four steps: getConfig loads or creates the SaveConfig,
 * checkStorageAndSave swaps in a local default when the chosen remote account is not logged in,
 * and the caller sets the busy flag before calling saveAs or startSave. startSave writes the
 * document either straight into a local folder or into a cache file. When the save manager reports
 * completion through the SaveProgressListener, onSaveFinished starts an upload service for remote
 * targets. The busy flag is shared by cancelSave, errorHandler and onSaveFinished, so clearing it
 * turns a pending completion into a -1 result.
 */
package cn.norvavio.pdf.reader.shell.save;

import a.b.d.f;
import a.b.m;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import cn.norvavio.base.util.concurrent.ThreadPools;
import cn.norvavio.moffice.pdf.core.io.save.SaveListener;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.common.session.SaveSession;
import cn.norvavio.pdf.reader.core.document.DocumentManager;
import cn.norvavio.pdf.reader.shell.save.callback.SaveCallback;
import cn.norvavio.pdf.reader.shell.save.callback.SaveProgressListener;
import cn.norvavio.pdf.reader.shell.save.saver.convert.CloudSaver;
import cn.norvavio.pdf.reader.shell.save.saver.convert.DocSaver;
import cn.norvavio.pdf.reader.shell.save.saver.convert.LocalSaver;
import cn.norvavio.pdf.reader.shell.save.saver.convert.PdfSaver;
import cn.norvavio.pdf.reader.shell.save.saver.upload.batch.BatchSaver;
import cn.norvavio.pdf.reader.shell.save.saver.upload.copy.Copier;
import cn.norvavio.pdf.reader.shell.save.saver.upload.step.ExportSaver;
import cn.norvavio.pdf.reader.shell.save.saver.upload.step.FileSaver;
import cn.norvavio.pdf.reader.shell.save.saver.upload.step.ShareSaver;
import cn.norvavio.pdf.reader.shell.save.saver.upload.step.TimedSaver;
import cn.norvavio.pdf.share.analytics.StatsRecorder;
import cn.norvavio.pdf.share.storage.StorageDirs;
import cn.norvavio.pdf.share.util.MainThreadHelper;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class SaveAsViewModel extends AndroidViewModel implements SaveCallback {
    private static final String TAG = SaveAsViewModel.class.getSimpleName();
    /**
     * Remote targets are first written here, under StorageDirs.rootDir, before any upload intent
     * is sent.
     */
    private final String cacheDir = StorageDirs.rootDir + File.separator + "Cache";

    /**
     * Built with this view model as its callback target, and registered on the save manager by
     * startSave.
     */
    private SaveProgressListener listener = new SaveProgressListener(this);
    public ObservableBoolean loading;
    public ObservableBoolean enabled;
    public ObservableField<String> fileName;
    private MutableLiveData<String> pathData;
    /**
     * Carries 0 at onBegin, progress values from onProgress, -1 for an interrupted or cancelled
     * save, and null when a save finishes with no upload or fails.
     */
    private MutableLiveData<Integer> resultData;
    private FileSaver fileSaver;
    private a.b.d.e<Throwable> errorHandler;
    private ShareSaver shareSaver;
    private ExportSaver exportSaver;
    private TimedSaver timedSaver;
    private LocalSaver localSaver;
    private CloudSaver cloudSaver;
    private PdfSaver pdfSaver;
    private DocSaver docSaver;
    private Copier copier;
    private File outputFile;
    private AtomicBoolean busy;
    private SaveConfig config;
    private a.b.b.a_2 disposables;
    private List<Future> futures;

    public SaveAsViewModel(@NonNull Application application) {
        super(application);
        initFields();
    }

    private void initFields() {
        loading = new ObservableBoolean(false);
        enabled = new ObservableBoolean(true);
        fileName = new ObservableField<>();
        pathData = new MutableLiveData<>();
        resultData = new MutableLiveData<>();

        // Shared error path for every runAsync variant: it shows a toast only for a
        // TimeoutException, but for any throwable it clears busy, reports the error and clears
        // SaveSession.
        errorHandler = new a.b.d.e<Throwable>() {
            @Override
            public void a(Throwable throwable) {
                if (throwable instanceof TimeoutException) {
                    ToastUtil.show(getApplication(), R.string.pdf_save_as_timeout);
                }
                setBusy(false);
                com.google.b.a.a.a.a.a_2.a(throwable);
                SaveSession.clear();
            }
        };

        busy = new AtomicBoolean(false);
        disposables = new a.b.b.a_2();
        futures = new LinkedList<>();
    }

    public LiveData<String> getPathData() {
        return pathData;
    }

    public LiveData<Integer> getResultData() {
        return resultData;
    }

    private void postPath(String path) {
        pathData.postValue(path);
    }

    /**
     * Each saver getter creates one instance lazily, then calls update with the new argument on
     * every call, so all callers share that instance with the latest name.
     */
    public FileSaver getFileSaver(String name) {
        if (fileSaver == null) {
            fileSaver = new FileSaver(name);
        }
        fileSaver.update(name);
        return fileSaver;
    }

    public ShareSaver getShareSaver(String name) {
        if (shareSaver == null) {
            shareSaver = new ShareSaver(name);
        }
        shareSaver.update(name);
        return shareSaver;
    }

    public ExportSaver getExportSaver(String name) {
        if (exportSaver == null) {
            exportSaver = new ExportSaver(name);
        }
        exportSaver.update(name);
        return exportSaver;
    }

    public TimedSaver getTimedSaver(long interval, long timeout) {
        if (timedSaver == null) {
            timedSaver = new TimedSaver(interval, timeout);
        }
        timedSaver.update(interval, timeout);
        return timedSaver;
    }

    public LocalSaver getLocalSaver(String name) {
        if (localSaver == null) {
            localSaver = new LocalSaver(name);
        }
        localSaver.update(name);
        return localSaver;
    }

    public CloudSaver getCloudSaver(String name) {
        if (cloudSaver == null) {
            cloudSaver = new CloudSaver(name);
        }
        cloudSaver.update(name);
        return cloudSaver;
    }

    public PdfSaver getPdfSaver(String name) {
        if (pdfSaver == null) {
            pdfSaver = new PdfSaver(name);
        }
        pdfSaver.update(name);
        return pdfSaver;
    }

    public DocSaver getDocSaver(String name) {
        if (docSaver == null) {
            docSaver = new DocSaver(name);
        }
        docSaver.update(name);
        return docSaver;
    }

    /**
     * Unlike the getters above, this returns a new task on every call.
     */
    public BatchSaver.Task getDocSaverTask() {
        return new BatchSaver.Task();
    }

    public Copier getCopier() {
        if (copier == null) {
            copier = new Copier();
        }
        return copier;
    }


    /**
     * This only adjusts the config: for remote types 5000 to 5003 whose account check fails, the
     * config is replaced by the local default. No save starts here, and other types are left
     * unchanged.
     */
    public void checkStorageAndSave() {
        switch (getConfig().saveType) {
            case 5000:
                if (!SaveAsHelper.isThirdPartyLoggedIn()) {
                    createDefaultConfig();
                }
                break;

            case 5001:
                if (!cn.norvavio.pdf.share.AccountState.getInstance().isCloudFileLoggedIn()) {
                    createDefaultConfig();
                }
                break;

            case 5002:
                if (!cn.norvavio.pdf.share.AccountState.getInstance().isDriveLoggedIn()) {
                    createDefaultConfig();
                }
                break;

            case 5003:
                if (!cn.norvavio.pdf.share.AccountState.getInstance().isOfficeLoggedIn()) {
                    createDefaultConfig();
                }
                break;

            default:
                break;
        }
    }

    // Falls back to saving into the local default folder (type 5004).
    private void createDefaultConfig() {
        config = new SaveConfig();
        config.folderName = getApplication().getString(R.string.public_pdf_save_as_local_file_default);
        config.folderPath = StorageDirs.rootDir;
        config.saveType = 5004;
        // The fallback is persisted at once, so a later getConfig on a fresh view model loads it
        // through SaveAsHelper.loadConfig.
        SaveAsHelper.saveConfig(config);
    }

    /**
     * The config is loaded once and cached, but sourcePath is refreshed from the current document
     * on every call, so it follows the file now open.
     */
    public SaveConfig getConfig() {
        if (config == null) {
            config = SaveAsHelper.loadConfig();
            if (config == null) {
                createDefaultConfig();
            }
        }
        config.sourcePath = DocumentManager.getInstance().getFilePath();
        return config;
    }

    public void setConfig(SaveConfig config) {
        this.config = config;
        SaveAsHelper.saveConfig(config);
    }

    /**
     * The producer is chained with the IO executor from ThreadPools, and then with the consumer
     * and errorHandler. The returned handle is also kept in disposables so that disposeAll can
     * reach it.
     */
    public <T> a.b.b.b_2 runAsync(Callable<T> producer, a.b.d.e<T> consumer) {
        a.b.b.b_2 disposable = m.a(producer)
                .b(a.b.g.a_2.a(ThreadPools.getIoExecutor()))
                .a(a.b.a.b.a_2.a())
                .a(consumer, errorHandler);
        disposables.a(disposable);
        return disposable;
    }

    /**
     * This is the same chain as runAsyncWithTimeout, plus the mapper step that turns the produced
     * list into a String before the consumer receives it.
     */
    public <T> a.b.b.b_2 runAsyncWithMapping(Callable<List<T>> producer, f<List<T>, String> mapper, a.b.d.e<String> consumer) {
        a.b.b.b_2 disposable = m.a(producer)
                .a(30, TimeUnit.SECONDS, a.b.g.a_2.a(ThreadPools.getIoExecutor()))
                .a(mapper)
                .b(a.b.g.a_2.a(ThreadPools.getIoExecutor()))
                .a(a.b.a.b.a_2.a())
                .a(consumer, errorHandler);
        disposables.a(disposable);
        return disposable;
    }

    /**
     * Compared with runAsync, this adds a step given 30 seconds and the IO executor. A
     * TimeoutException that reaches errorHandler shows the timeout toast and clears busy.
     */
    public <T> a.b.b.b_2 runAsyncWithTimeout(Callable<T> producer, a.b.d.e<T> consumer) {
        a.b.b.b_2 disposable = m.a(producer)
                .a(30, TimeUnit.SECONDS, a.b.g.a_2.a(ThreadPools.getIoExecutor()))
                .b(a.b.g.a_2.a(ThreadPools.getIoExecutor()))
                .a(a.b.a.b.a_2.a())
                .a(consumer, errorHandler);
        disposables.a(disposable);
        return disposable;
    }


    /**
     * Requires a non-null path and a loaded config. Only type 5003 with a non-empty path first
     * runs SaveAsHelper.prepareOfficeFolder off the main thread, and startSave then runs in the
     * consumer; every other case calls startSave directly.
     */
    public void saveAs(String path) {
        if (path.isEmpty() || config.saveType != 5003) {
            startSave();
        } else {
            runAsync(new Callable<Object>() {
                @Override
                public Object call() {
                    return SaveAsHelper.prepareOfficeFolder(path);
                }
            }, new a.b.d.e<Object>() {
                @Override
                public void a(Object object) {
                    startSave();
                }
            });
        }
    }

    /**
     * Busy is cleared before the cancel, so a completion that still arrives reaches the -1 branch
     * of onSaveFinished and no upload service starts.
     */
    public void cancelSave() {
        setBusy(false);
        DocumentManager.getInstance().getDocument().getSaveManager().cancel();
    }

    public boolean isBusy() {
        return busy.get();
    }

    public void setBusy(boolean busy) {
        this.busy.set(busy);
    }

    /**
     * Does nothing unless setBusy(true) was called first. The output name is always fileName plus
     * ".pdf".
     */
    public void startSave() {
        if (isBusy()) {
            SaveConfig config = this.config;
            String outputFileName = config.fileName + ".pdf";

            // Every type other than 5004 is flagged as a cloud save on the listener.
            listener.setCloudSave(5004 != config.saveType);
            listener.setSourcePath(config.sourcePath);
            DocumentManager.getInstance().getDocument().getSaveManager().setListener(listener);
            switch (config.saveType) {
                // remote targets are written to the cache first and uploaded afterwards
                case 5000:
                case 5001:
                case 5002:
                case 5003:
                    // The cache save runs only while futures holds at most one entry; otherwise
                    // the method returns before the statistics are recorded.
                    if (futures.size() <= 1) {
                        // Passing false means candidates are checked exactly as built from
                        // "name.pdf", trying indices 1, 2, 3… until no file of that name exists in
                        // cacheDir.
                        String uniqueName = uniqueFileName(config.fileName + ".pdf", cacheDir, false);
                        outputFile = new File(cacheDir, uniqueName);
                        ensureOutputFile();
                        DocumentManager.getInstance().getDocument().getSaveManager()
                                .saveAs(outputFile.getAbsolutePath(), !config.keepOriginal);
                        break;
                    }
                    return;
                case 5004:
                    // The local path is built with no uniqueness check, so an existing file of
                    // that name in folderPath is the target as given.
                    String outputPath = config.folderPath + File.separator + outputFileName;
                    DocumentManager.getInstance().getDocument().getSaveManager().saveAs(outputPath, !config.keepOriginal);
                    break;
                default:
                    break;
            }
            StatsRecorder.getInstance().recordKeepOriginal(config.keepOriginal);
            StatsRecorder.getInstance().recordSaveType(config.saveType);
        }
    }

    /**
     * A failure to create the file is only reported, and the save manager is still handed the
     * path.
     */
    private void ensureOutputFile() {
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                com.google.b.a.a.a.a.a_2.a(e);
            }
        }
    }

    @Override
    public void onBegin() {
        cn.norvavio.base.util.LogUtil.d(TAG, "onCloudFileSuccess: ========== onBegin register");
        resultData.postValue(0);
    }

    @Override
    public void onPathChanged(String path) {
        postPath(path);
    }

    @Override
    public void onSaveFinished(String path) {
        SaveConfig config = this.config;
        String outputFileName = config.fileName + ".pdf";
        Intent intent;
        // Each remote type builds its upload intent from the saved path, the output name and that
        // type's folder fields; 5004 and unknown types get no intent.
        switch (config.saveType) {
            case 5000:
                intent = SaveAsHelper.createThirdPartyIntent(getApplication(), path, outputFileName,
                        config.thirdPartyAccount, config.thirdPartyFolder);
                break;
            case 5001:
                intent = SaveAsHelper.createCloudFileIntent(getApplication(), path, outputFileName, config.folderId);
                break;
            case 5002:
                intent = SaveAsHelper.createDriveIntent(getApplication(), path, outputFileName, config.folderId);
                break;
            case 5003:
                intent = SaveAsHelper.createOfficeIntent(getApplication(), path, outputFileName, config.folderId);
                break;
            default:
                intent = null;
                break;
        }
        // For example, a local 5004 save posts null here. A remote save that was cancelled
        // meanwhile posts -1, and otherwise the upload service starts and the path is reset to
        // null.
        if (intent == null) {
            resultData.postValue(null);
        } else if (!isBusy()) {
            resultData.postValue(-1);
        } else {
            getApplication().startService(intent);
            postPath(null);
        }
    }

    /**
     * Loops without an upper bound until a free name is found. With checkExtension true, ".pdf" is
     * appended only for the existence test, and the returned name has no extension.
     */
    String uniqueFileName(String prefix, String path, boolean checkExtension) {
        for (int index = 1; ; index++) {
            String curName = SaveAsHelper.indexedName(prefix, index);
            String checkName = checkExtension ? curName + ".pdf" : curName;
            if (!new File(path, checkName).exists()) {
                return curName;
            }
        }
    }

    /**
     * Defaults to appending ".pdf" when testing names, for callers that pass a bare file name.
     */
    String uniqueFileName(String prefix, String path) {
        return uniqueFileName(prefix, path, true);
    }

    @Override
    public void onInterrupt() {
        // setValue needs the main thread, so the update is posted through MainThreadHelper rather
        // than set from the callback thread.
        MainThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                resultData.setValue(-1);
            }
        });

        cn.norvavio.base.util.LogUtil.d(TAG, "onInterrupt =========== postValue(-1)");
    }

    @Override
    public void onProgress(int result) {
        resultData.postValue(result);
    }

    @Override
    public void onError(int err) {
        // Error code 5 is the only one that gets the no-space toast; every error then ends with a
        // null result.
        if (err == 5) {
            ToastUtil.showLong(getApplication(), R.string.public_pdf_no_space_error);
        }
        MainThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                resultData.postValue(null);
            }

        });
    }

    /**
     * Disposes every handle added by the runAsync variants, and skips the call if the container is
     * already disposed.
     */
    public void disposeAll() {
        if (!disposables.isDisposed()) {
            disposables.a();
        }
    }

    @Override
    protected void onCleared() {
        listener = null;
        SaveSession.clear();
        // The listener is detached only when a document is still open, because getDocument may
        // return null here.
        if (DocumentManager.getInstance().getDocument() != null) {
            DocumentManager.getInstance().getDocument().getSaveManager().setListener((SaveListener) null);
        }
        cn.norvavio.base.util.LogUtil.d(TAG, "SaveAsViewModel onCleared:  ======================== ");
    }
}
