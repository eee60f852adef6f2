/*
 * Backs the save-as screen: it holds the SaveParam that chooses the destination, writes the PDF
 * through SaveController, and exposes the outcome through LiveData and observable fields.
 * startSave works only after setRunning(true) and with params that carry an originalPath. Type
 * 5004 writes into the chosen folder, while 5000 to 5003 write a uniquely named cache file that
 * onSavedAndOpen hands to UploadFileService through a ConvertShareTools intent. The class
 * implements SaveProgressListener; its documentListener is registered with SaveController before
 * each non-copy save, and the listener methods update progressLiveData and pathLiveData.
 * Background work goes through the subscribe* helpers, which share errorHandler and the
 * disposables cleared by releaseResources.
 */
package cn.norvavio.pdf.viewer.save;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.task.BackgroundTask;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.save.progress.SaveProgressAnimator;
import cn.norvavio.pdf.viewer.save.progress.SaveProgressListener;
import cn.norvavio.pdf.viewer.save.engine.target.value.BooleanQuery;
import cn.norvavio.pdf.viewer.save.engine.target.text.TextQuery;
import cn.norvavio.pdf.viewer.save.task.SaveTask;
import cn.norvavio.pdf.viewer.save.task.SignatureTask;
import cn.norvavio.pdf.viewer.save.task.WatermarkTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class SaveAsViewModel extends AndroidViewModel implements SaveProgressListener {

    private static final String TAG = "SaveAsViewModel";

    public ObservableField<String> title;

    public ObservableBoolean isButtonEnabled;

    public ObservableBoolean isProgressVisible;

    public ObservableBoolean isVisible = new ObservableBoolean(true);

    /**
     * errorHandler sets this to false whenever a background step fails or times out.
     */
    private MutableLiveData<Boolean> resultLiveData;

    /**
     * Carries the save outcome: the saved path from onSaved or copyAndPost, null right after an
     * upload service is started, and "" when opening the document throws an Error.
     */
    private MutableLiveData<String> pathLiveData;

    /**
     * Progress values for the view: 0 from onStart, then values from onProgress. It becomes -1 on
     * cancellation or when an upload is skipped because running was cleared, and null after a
     * failure or when there is no upload to start.
     */
    private MutableLiveData<Integer> progressLiveData;

    private TextQuery exportHelper;

    /**
     * Gates both startSave and the upload start in onSavedAndOpen; cancelSave and errorHandler
     * clear it.
     */
    private AtomicBoolean running;

    private Consumer<Throwable> errorHandler;

    /**
     * When true, saves hand the source file over through copyAndPost instead of asking
     * SaveController to write it, and generateUniqueName adds no index and skips the existence
     * check.
     */
    boolean isCopyMode = false;

    /**
     * Set by setDocumentOpened; it makes startSave open its own PDFDocument and releaseResources
     * dispose it.
     */
    boolean isDocumentOpened = false;

    /**
     * Registered with SaveController in startSave for non-copy saves, then removed and nulled in
     * onCleared.
     */
    private SaveProgressAnimator documentListener = new SaveProgressAnimator(this);

    private SaveParam params;

    private CompositeDisposable disposables;

    private List<Future> futures;

    /**
     * Cache file for cloud targets, assigned in startSave just before createOutputFile runs.
     */
    private File outputFile;

    private PDFDocument document;

    public SaveAsViewModel(Application application) {
        super(application);
        initObservables();
    }

    /**
     * Builds local-folder defaults (type 5004, with workDir as the destination) and writes them to
     * storage, so a later loadDefaultParams returns them. dstName and originalPath are left for
     * the caller to set.
     */
    private void initParams() {
        params = new SaveParam();
        params.rootDir = getApplication().getString(R.string.public_pdf_save_as_local_file_default);
        params.dstPath = AppPaths.workDir;
        params.type = 5004;
        ConvertShareTools.saveDefaultParams(params);
    }

    /**
     * Creates the parent directories, then the empty file. An IOException is only printed, and the
     * save still goes ahead with the same path.
     */
    private void createOutputFile() {
        if (!outputFile.exists()) {
            try {
                FileUtils.createFileWithParents(outputFile.getAbsolutePath());
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initObservables() {
        isProgressVisible = new ObservableBoolean(false);
        isButtonEnabled = new ObservableBoolean(true);
        title = new ObservableField<>();
        pathLiveData = new MutableLiveData<>();
        progressLiveData = new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
        // Shared error path for every subscribe* helper. The timeout toast shows only for a
        // TimeoutException, which comes from the 30-second timeouts. In every case running is
        // cleared, false is posted to resultLiveData and the progress overlay is dismissed.
        errorHandler = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (throwable instanceof TimeoutException) {
                    ToastUtil.showShort(getApplication(), R.string.pdf_save_as_timeout);
                }
                setRunning(false);
                resultLiveData.postValue(false);
                throwable.printStackTrace();
                ProgressController.dismiss();
            }
        };
        running = new AtomicBoolean(false);
        disposables = new CompositeDisposable();
        futures = new LinkedList<>();
    }

    /**
     * dstName and type are not checked here.
     */
    private boolean isParamsEmpty() {
        return params == null || TextUtils.isEmpty(params.rootDir) || TextUtils.isEmpty(params.dstPath);
    }

    /**
     * Resets to local defaults but keeps srcPath; ensureLoggedIn calls this when the chosen cloud
     * account is not signed in.
     */
    private void initWithPath(String srcPath) {
        initParams();
        params.originalPath = srcPath;
    }

    /**
     * setValue only works on the main thread, so every caller of postPath must run there.
     */
    private void postPath(String outPath) {
        pathLiveData.setValue(outPath);
    }

    /**
     * Runs WatermarkTask, then SignatureTask, in one SaveAsTask. Both outcomes call startSave, so
     * a failure only logs a warning and the save still proceeds. Because SaveAsTask stops at the
     * first failure, a failed watermark also skips the link step.
     */
    public void runCoverTasks() {
        SaveTask watermark = new WatermarkTask(getApplication().getResources().getString(R.string.pdf_save_as_by_editor),
                getApplication().getResources().getString(R.string.public_google_play_editor_url), 5);
        SaveTask link = new SignatureTask("editor_trial_cover.webp",
                getApplication().getResources().getString(R.string.public_google_play_editor_url),
                getApplication().getResources().getString(R.string.public_action_pay_member_url));
        SaveAsTask task = new SaveAsTask();
        task.setListener(new SaveAsTask.ResultListener() {
            @Override
            public void onSuccess() {
                startSave();
            }

            @Override
            public void onFailure() {
                AppLog.warn(TAG, "==============Add cover or link error===============");
                startSave();
            }
        });
        task.execute(watermark, link);
    }

    public BooleanQuery.BooleanQueryBuilder newCloudRequest() {
        return new BooleanQuery.BooleanQueryBuilder();
    }

    public TextQuery getExportHelper() {
        if (exportHelper == null) {
            exportHelper = new TextQuery();
        }
        return exportHelper;
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * Reloads the stored params, or falls back to the defaults, when the current ones are incomplete.
     *
     * @return 保存参数
     */
    public SaveParam getParams() {
        if (isParamsEmpty()) {
            params = ConvertShareTools.loadDefaultParams();
            if (isParamsEmpty()) {
                initParams();
            }
            // originalPath is refreshed from the current DocumentSession only on this reload path;
            // params that were already complete keep their own originalPath.
            params.originalPath = DocumentSession.getInstance().getSourcePath();
        }
        return params;
    }

    /**
     * running is cleared first, so an onSavedAndOpen that arrives afterwards posts -1 instead of
     * starting the upload.
     */
    public void cancelSave() {
        setRunning(false);
        SaveController.getInstance().saveNow();
    }

    LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    LiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    LiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    public void startSave() {
        // Without setRunning(true) or a source path, this returns without saving. params is read
        // without a null check, so it must already be set.
        if (!isRunning() || TextUtils.isEmpty(params.originalPath)) {
            return;
        }

        final SaveParam p = params;
        String outputName = params.dstName + ".pdf";

        // The flag is true for every type except the local-folder type 5004.
        documentListener.setOpenAfterSave(5004 != p.type);
        documentListener.setSrcPath(p.originalPath);

        try {
            // The source is opened at most once per view model, and only after setDocumentOpened;
            // the document is handed to SaveController before any saveAs.
            if (document == null && isDocumentOpened) {
                document = PDFDocument.open(params.originalPath);

                SaveController.getInstance().setDocument(document);
            }
        } catch (Error MissingCoreError) {
            pathLiveData.setValue("");
            return;
        }
        // 5000-5003: cloud targets, saved to a cache file first; 5004: local folder
        switch (p.type) {
            case 5000:
            case 5001:
            case 5002:
            case 5003:
                if (futures.size() > 1) {
                    return;
                }
                outputName = params.dstName + ".pdf";
                // outputName already ends in .pdf; appendIndex strips it and withExt adds it back.
                // So dstName "report" becomes "report(1).pdf", or "report(2).pdf" when that cache
                // file exists. In copy mode it stays "report.pdf".
                outputName = generateUniqueName(outputName, AppPaths.cacheDir, true);

                outputFile = new File(AppPaths.cacheDir, outputName);
                createOutputFile();
                if (isCopyMode) {
                    // With useCache true, copyAndPost also calls onSavedAndOpen, which starts the
                    // upload.
                    copyAndPost(p.originalPath, outputFile.getAbsolutePath(), true);
                } else {
                    SaveController.getInstance().addListener(documentListener);
                    boolean isOriginal = !params.mutable;
                    SaveController.getInstance().saveAs(outputFile.getAbsolutePath(), isOriginal);
                }
                break;
            case 5004:
                // Local saves use dstName.pdf without a uniqueness check, so an existing file of
                // that name is the target.
                final String dst = p.dstPath + File.separator + outputName;
                if (isCopyMode) {
                    copyAndPost(p.originalPath, dst, false);
                } else {
                    SaveController.getInstance().addListener(documentListener);
                    boolean isOriginal = !params.mutable;
                    SaveController.getInstance().saveAs(dst, isOriginal);
                }
                break;
        }
        // The type is logged for every save that passed the guards above, including copy saves
        // where copyAndPost returned without posting anything.
        StatisticsReporter.getInstance().logSaveAsPath(p.type);
    }

    public void setCopyMode(boolean copyMode) {
        isCopyMode = copyMode;
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    @Override
    public void onStart() {
        AppLog.debug(TAG, "onCloudFileSuccess: ========== onBegin register");
        progressLiveData.setValue(0);
    }

    @Override
    public void onProgress(int p) {
        progressLiveData.setValue(p);
    }

    @Override
    public void onSavedAndOpen(final String finalPath) {
        Intent service = null;
        SaveParam p = params;
        // The upload name is dstName.pdf, not the cache file's name, so an indexed cache file such
        // as report(1).pdf still uploads as report.pdf.
        String outputName = p.dstName + ".pdf";
        // 5000 passes the group and parent ids, while 5001 to 5003 pass the single fieldId; 5004
        // and unknown types build no intent.
        switch (p.type) {
            case 5000:
                service = ConvertShareTools.buildWpsIntent(getApplication(), finalPath, outputName,
                        p.groupId, p.parentId);
                break;
            case 5001:
                service = ConvertShareTools.buildDropboxIntent(getApplication(), finalPath, outputName, p.fieldId);
                break;
            case 5002:
                service = ConvertShareTools.buildGoogleDriveIntent(getApplication(), finalPath, outputName, p.fieldId);
                break;
            case 5003:
                service = ConvertShareTools.buildOneDriveIntent(getApplication(), finalPath, outputName, p.fieldId);
                break;
            default:
                break;
        }
        if (service == null) {
            progressLiveData.setValue(null);
        } else {
            // If the run was cancelled in the meantime, -1 is posted and the upload is skipped.
            if (!isRunning()) {
                progressLiveData.setValue(-1);
                return;
            }
            getApplication().startService(service);
            // A null path is posted once the service has started; when called from copyAndPost,
            // the real path is posted right after this returns.
            postPath(null);
        }
    }

    @Override
    public void onSaved(String finalPath) {
        postPath(finalPath);
    }

    @Override
    public void onSaveFailed(int error) {
        // Only error code 5 shows the no-space toast. Every failure then sets progress to null
        // through MainThreadHandler, because setValue is only valid on the main thread.
        boolean isSpaceError = error == 5;
        if (isSpaceError) {
            ToastUtil.showLong(getApplication(), R.string.public_pdf_no_space_error);
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                progressLiveData.setValue(null);
            }
        });

    }

    @Override
    public void onCancelled() {
        // Cancellation is reported as -1, the same value onSavedAndOpen posts when running was
        // cleared.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                progressLiveData.postValue(-1);
            }
        });
        AppLog.debug(TAG, "onInterrupt =========== postValue(-1)");
    }

    @Override
    protected void onCleared() {
        // Unregisters the listener that startSave added, drops the field and dismisses the
        // progress overlay.
        SaveProgressAnimator listener = documentListener;
        documentListener = null;
        ProgressController.dismiss();
        SaveController.getInstance().removeListener(listener);
        AppLog.debug(TAG, "SaveAsViewModel onCleared:  ======================== ");
    }

    public void checkAndSave(final String dstName) {

        // for OneDrive, look up the target item before saving
        if (!dstName.isEmpty() && params.type == 5003) {
            this.subscribeAsync(new Callable<Object>() {
                @Override
                public Object call() {
                    return ConvertShareTools.hasBoxPdf(dstName);
                }
            }, new Consumer<Object>() {
                @Override
                public void accept(Object result) {
                    startSave();
                }
            });
        } else {
            startSave();
        }
    }

    public void ensureLoggedIn() {
        SaveParam p = getParams();
        // For a cloud type whose account is not signed in, params fall back to local defaults that
        // keep the source path, and initParams persists that fallback. 5004 and unknown types are
        // left unchanged.
        switch (p.type) {
            case 5000:
                if (!ConvertShareTools.isWpsLoggedIn()) {
                    initWithPath(p.originalPath);
                }
                break;
            case 5001:
                if (!AccountPrefs.getInstance().hasDropBoxToken()) {
                    initWithPath(p.originalPath);
                }
                break;
            case 5002:
                if (!AccountPrefs.getInstance().hasGoogleAccount()) {
                    initWithPath(p.originalPath);
                }
                break;
            case 5003:
                if (!AccountPrefs.getInstance().isOneDrive()) {
                    initWithPath(p.originalPath);
                }
                break;
            default:
                break;
        }
    }

    public void releaseCover() {
        // The progress overlay is dismissed only while a reader controller exists.
        if (ReaderViewsManager.getInstance() != null && ReaderViewsManager.getInstance().getController() != null) {
            ProgressController.dismiss();
        }
    }

    public void releaseResources() {
        // clear disposes every tracked subscription but keeps the container usable for later
        // subscribe* calls. The document is disposed only when this model opened it.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        if (document != null && isDocumentOpened) {
            document.dispose();
        }
    }

    public void setDocumentOpened() {
        this.isDocumentOpened = true;
    }

    public void setParams(SaveParam params) {
        // The choice is also stored as the default, so getParams reloads it if the params later
        // become incomplete.
        this.params = params;
        ConvertShareTools.saveDefaultParams(this.params);
    }

    public <T> Disposable subscribeWithTimeout(Callable<T> callable, Consumer<T> consumer) {
        // The callable runs on the IO scheduler and the consumer on the main thread. After 30
        // seconds the Single fails with TimeoutException, which errorHandler turns into the
        // timeout toast. Each subscription is tracked so releaseResources can cancel it.
        Disposable disposable = Single.fromCallable(callable).timeout(30L, TimeUnit.SECONDS,
                Schedulers.from(BackgroundTask.getIoScheduler())).subscribeOn(Schedulers
                .from(BackgroundTask.getIoScheduler())).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    public <T> Disposable subscribeAsync(Callable<T> callable, Consumer<T> consumer) {
        // Uses the same threading and error path as subscribeWithTimeout, but with no time limit.
        Disposable disposable = Single.fromCallable(callable).subscribeOn(Schedulers.from(BackgroundTask.getIoScheduler()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Does nothing, and posts nothing, when the source file is missing. External paths are written
     * through a document Uri; other paths go through FileUtils.moveFileQuietly unless the source
     * and destination paths are equal.
     */
    private void copyAndPost(String srcPath, String dst, boolean useCache) {
        File srcFile = new File(srcPath);
        File dstFile = new File(dst);
        String finalPath = dst;
        if (!srcFile.exists()) {
            return;
        }
        if (ExternalStorageUtil.isExternalPath(dstFile)) {
            ExternalStorageUtil.copyToUri(ExternalStorageUtil.toDocumentUri(dst), srcFile);
        } else if (!srcPath.equals(dst)) {
            FileUtils.moveFileQuietly(srcFile, dstFile);
        }
        // If the destination still does not exist, no callback or path follows.
        if (!dstFile.exists()) {
            return;
        }
        // For cloud saves the upload starts first: onSavedAndOpen posts null, then the postPath
        // below replaces it with finalPath.
        if (useCache) {
            onSavedAndOpen(finalPath);
        }
        postPath(finalPath);
    }

    public <T> Disposable subscribeMapped(Callable<List<T>> callable,
                                         Function<List<T>, String> mapper, Consumer<String> consumer) {
        // The 30-second timeout covers only the callable; the mapper runs before the switch to the
        // main thread, and its string goes to consumer.
        Disposable disposable = Single.fromCallable(callable).timeout(30L, TimeUnit.SECONDS, Schedulers.from(BackgroundTask.getIoScheduler())).map(mapper).subscribeOn(
                Schedulers.from(BackgroundTask.getIoScheduler())).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Candidates drop the extension and add (1), (2) and so on until no file of that name exists
     * in dir; with withExt, .pdf is added back before the check. Copy mode returns the bare name,
     * or name.pdf, on the first pass without looking at dir. Example: "a.pdf" with a(1).pdf
     * already present gives "a(2).pdf".
     */
    String generateUniqueName(String name, String dir, boolean withExt) {
        int base = 1;
        while (true) {
            String uniqueName;
            if (isCopyMode) {
                uniqueName = ConvertShareTools.appendIndex(name, Integer.MIN_VALUE);
            } else {
                uniqueName = ConvertShareTools.appendIndex(name, base);
            }
            if (withExt) {
                uniqueName = uniqueName + ".pdf";
            }
            if (isCopyMode) {
                return uniqueName;
            }
            if (new File(dir, uniqueName).exists()) {
                ++base;
                continue;
            }
            return uniqueName;
        }
    }
}
