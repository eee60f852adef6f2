/*
 * Compresses the open PDF in the background at one of three quality modes and turns the progress
 * into observable fields for the layout. A select method posts a mode-switch message to a
 * main-thread handler. The handler either reports a stored ModeResult or calls startCompress to
 * queue a PDFCompress job on a fixed thread pool. Worker callbacks go through sendStatus, which
 * drops updates for any mode but the current one, and updateStatus sets the fields. Each finished
 * job posts an empty mode-switch message, so a mode that waited for a free thread is started then.
 * exportCurrent copies the result with a CopyTask, after which shareResult and openResult can use
 * the copy.
 */
package cn.norvavio.pdf.reader.shell.compress;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.SizeFormatter;

import cn.norvavio.moffice.pdf.core.std.PDFCompress;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompressVM extends AndroidViewModel {
    final String tag;
    public ObservableInt iconRes;
    public ObservableBoolean progressVisible;
    public ObservableBoolean estimated;
    public ObservableField<String> estimateSize;
    public ObservableField<String> statusText;
    public ObservableBoolean showEstimate;
    public ObservableField<String> sizeNumber;
    public ObservableField<String> sizeUnit;
    public ObservableBoolean finished;
    public ObservableBoolean estimateDone;
    /**
     * Selected mode: 0, 1 and 2 get the normal, low and high quality suffixes in saveCopy.
     * Integer.MIN_VALUE means nothing has been selected yet, or release has run.
     */
    public ObservableInt mode;
    /**
     * Mode the handler last tried to start. It is set back to Integer.MIN_VALUE when nothing is
     * waiting, so a later empty mode-switch message sees a difference and retries the current
     * mode.
     */
    private AtomicInteger lastMode;
    /**
     * Set by the first dispatchPendingRequest call and never cleared in this class, so the
     * automatic request happens once.
     */
    private ObservableBoolean requestPending;
    /**
     * Compress jobs counted from submission until their onFinish; startCompress starts no more
     * than threadCount at a time.
     */
    private final AtomicInteger runningCount;
    /**
     * Submitted compress runnables mapped to a cancelled flag. Every access is synchronized on the
     * map, and each job removes itself when it finishes.
     */
    private final Map<Runnable, Boolean> pendingTasks;
    /**
     * Finished results keyed by mode, so switching back to a finished mode shows its size without
     * compressing again. The worker and startCompress lock on the array itself.
     */
    final SparseArray<CompressVM.ModeResult> modeResults;
    /**
     * Set by release; after that sendStatus drops every update, and a CopyTask deletes its copy
     * and reports itself cancelled.
     */
    boolean destroyed;
    private final Handler handler;
    /**
     * Folder that PDFCompress writes into; it is emptied when the view model is built and again in
     * release.
     */
    private final String cacheDir;
    private final String outputDir;
    private final int threadCount;
    /**
     * Runs both compress jobs and export copies; release shuts it down with shutdownNow.
     */
    private final ExecutorService executor;

    CompressVM(Application application) {
        super(application);
        this.tag = CompressVM.class.getSimpleName();
        this.iconRes = new ObservableInt(R.drawable.pdf_estimate_finish);
        this.progressVisible = new ObservableBoolean(true);
        this.estimated = new ObservableBoolean(false);
        this.estimateSize = new ObservableField<>("");
        this.statusText = new ObservableField<>("");
        this.showEstimate = new ObservableBoolean(true);
        this.sizeNumber = new ObservableField<>("");
        this.sizeUnit = new ObservableField<>("");
        this.finished = new ObservableBoolean(false);
        this.estimateDone = new ObservableBoolean(false);
        // mode and lastMode both start at Integer.MIN_VALUE, so the first selection always differs
        // from lastMode and starts a run.
        this.mode = new ObservableInt(Integer.MIN_VALUE);
        this.lastMode = new AtomicInteger(this.mode.get());
        this.requestPending = new ObservableBoolean(false);
        this.runningCount = new AtomicInteger(0);
        this.pendingTasks = new HashMap<>();
        this.modeResults = new SparseArray<>();
        this.destroyed = false;
        // The handler runs on the main looper, so the observable fields are only changed there;
        // workers reach it only through sendStatus and the empty mode-switch message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what == -1073741824 requests a mode switch; other messages carry a status update
                if (msg.what == -1073741824) {
                    // A non-null obj carries a newly selected mode: pending jobs are flagged
                    // cancelled and the panel returns to its estimating layout. A null obj is the
                    // retry posted when a job ends, and it keeps the mode.
                    if (msg.obj != null) {
                        CompressVM.this.cancelPendingTasks();
                        CompressVM.this.showEstimate.set(true);
                        CompressVM.this.progressVisible.set(true);
                        CompressVM.this.finished.set(false);
                        CompressVM.this.mode.set((Integer) msg.obj);
                    }

                    // lastMode differs from mode when the selection is new or when startCompress
                    // gave up for lack of a thread. Trace with threadCount 1: mode 0 runs and the
                    // user picks 1, so startCompress finds no thread and resets lastMode. When job
                    // 0 ends, its null message finds lastMode unequal to 1 and starts mode 1.
                    if (CompressVM.this.lastMode.get() != CompressVM.this.mode.get()) {
                        CompressVM.this.lastMode.set(CompressVM.this.mode.get());
                        // true means a stored result was shown, so nothing is left waiting.
                        if (CompressVM.this.startCompress()) {
                            CompressVM.this.lastMode.set(Integer.MIN_VALUE);
                        }
                    } else {
                        // Same mode and no waiting request: only the marker is cleared.
                        CompressVM.this.lastMode.set(Integer.MIN_VALUE);
                    }
                } else {
                    // Status messages carry the status in arg1, the percent in arg2 and the size
                    // boxed in obj.
                    CompressVM.this.updateStatus(msg.arg1, msg.arg2, (Integer) msg.obj);
                }

            }
        };
        // The external cache is preferred; the internal cache is used when no external one is
        // available.
        if (application.getExternalCacheDir() != null) {
            this.cacheDir = application.getExternalCacheDir().getAbsolutePath() + "/compress/";
        } else {
            this.cacheDir = application.getCacheDir().getAbsolutePath() + "/compress/";
        }

        this.outputDir = StoragePathManager.getWpsPdfDir() + "wps compress/";
        File f = new File(this.cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Any files already in the folder are deleted so it starts empty; a null listing skips
        // this step.
        if (f.listFiles() != null) {
            File[] files = f.listFiles();
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File item = files[index];
                item.delete();
            }
        }

        // One worker thread is used when a loaded document's source file is over 104857600 bytes,
        // and two otherwise. The same number sizes the pool and caps runningCount.
        if (DocumentSession.getInstance().getDocument() != null && DocumentSession.getInstance().getSourceFile().length() > 104857600L) {
            this.threadCount = 1;
        } else {
            this.threadCount = 2;
        }

        AppLog.debug(this.tag, "Start threads number: " + this.threadCount);
        this.executor = Executors.newFixedThreadPool(this.threadCount);
    }

    /**
     * Runs on the main thread for the current mode. It returns true only when a stored result was
     * reported, which lets the handler clear lastMode. A submitted job, a wait for a thread and an
     * invalid document all return false.
     */
    private boolean startCompress() {
        final CompressVM.ModeResult result;
        synchronized (this.modeResults) {
            result = this.modeResults.get(this.mode.get());
        }
        AppLog.debug(this.tag, this.mode.get() + " Real start slimming: " + (result != null));
        // A result with an output path is reused with 100 percent: status 13 for a size of zero or
        // less, 14 otherwise.
        if (result != null && !TextUtils.isEmpty(result.outputPath)) {
            AppLog.debug(this.tag, this.mode.get() + " Already finish mode: " + result.mode);
            this.sendStatus(this.mode.get(), result.size <= 0 ? 13 : 14, 100, result.size);
            return true;
        } else if (this.runningCount.get() >= this.threadCount) {
            AppLog.debug(this.tag, this.mode.get() + " wait, run thread count: " + this.runningCount.get());
            this.lastMode.set(Integer.MIN_VALUE);
            return false;
        } else {
            final DocumentSession session = DocumentSession.getInstance();
            PDFDocument document = session.getDocument();
            if (document != null && document.isValid()) {
                // The mode is copied so the job and its callbacks keep their own id if the user
                // switches while it runs.
                final int mode = this.mode.get();
                // The count is raised before submission, so a quick second request already sees
                // the slot as taken.
                this.runningCount.incrementAndGet();
                AppLog.debug(this.tag, mode + " start progress, run thread count: " + this.runningCount.get());
                Runnable pdfCompress = new Runnable() {
                    @Override
                    public void run() {
                        File sourceFile = session.getSourceFile();
                        String sourceName = session.getFileName();
                        final Runnable task = this;
                        PDFCompress compress = new PDFCompress(sourceFile, sourceName);
                        // Output goes into cacheDir. The callback's taskId is used below as the
                        // mode key for statuses and results.
                        compress.compress(mode, CompressVM.this.cacheDir, new PDFCompress.CompressCallback(mode) {
                            @Override
                            public void onProgress(int percent) {
                                CompressVM.this.sendStatus(this.taskId, 11, percent, 0);
                            }

                            @Override
                            public void onStart() {
                                AppLog.debug(CompressVM.this.tag, "start compress :" + this.taskId);
                                CompressVM.this.sendStatus(this.taskId, 10, 0, 0);
                            }

                            @Override
                            public void onFinish(boolean success, String output, int compressSize) {
                                int status;
                                if (success) {
                                    // The result is stored before its status is sent, so a later
                                    // switch back to this mode finds it in startCompress.
                                    CompressVM.ModeResult result = CompressVM.this.new ModeResult();
                                    result.mode = this.taskId;
                                    result.outputPath = output;
                                    result.size = compressSize;
                                    synchronized (CompressVM.this.modeResults) {
                                        CompressVM.this.modeResults.put(this.taskId, result);
                                    }

                                    status = compressSize <= 0 ? 13 : 14;
                                    CompressVM.this.sendStatus(this.taskId, status, 100, compressSize);
                                } else {
                                    // A failure that still has a non-empty output is reported as
                                    // status 10, the estimating text. One with no output is
                                    // reported as status 12, the failure text.
                                    status = 12;
                                    if (!TextUtils.isEmpty(output)) {
                                        status = 10;
                                    } else {
                                        AppLog.warn(CompressVM.this.tag, "Native fail...");
                                    }

                                    CompressVM.this.sendStatus(this.taskId, status, 0, 0);
                                }

                                AppLog.debug(CompressVM.this.tag, "Continue compress: " + success);
                                // The job leaves pendingTasks and frees its slot before posting
                                // the retry, so startCompress sees the free thread.
                                synchronized (CompressVM.this.pendingTasks) {
                                    CompressVM.this.pendingTasks.remove(task);
                                }

                                CompressVM.this.runningCount.decrementAndGet();
                                // The empty mode-switch message lets the handler start a mode that
                                // waited for a thread, or just clear lastMode.
                                Message.obtain(CompressVM.this.handler, -1073741824, null).sendToTarget();
                            }
                        });
                    }
                };
                // Registered as not cancelled before it is submitted.
                synchronized (this.pendingTasks) {
                    this.pendingTasks.put(pdfCompress, false);
                }

                // Submission is skipped once release has shut the pool down.
                synchronized (this.executor) {
                    if (!this.executor.isShutdown()) {
                        this.executor.submit(pdfCompress);
                    }
                }

                return false;
            } else {
                AppLog.warn(this.tag, "document is not valid");
                // A missing or invalid document is reported as status 12 with no progress.
                this.sendStatus(this.mode.get(), 12, Integer.MIN_VALUE, Integer.MIN_VALUE);
                return false;
            }
        }
    }

    /**
     * Only the flags in pendingTasks are set to true; running jobs are not stopped here, and
     * sendStatus filters out their late updates by mode.
     */
    private void cancelPendingTasks() {
        synchronized (this.pendingTasks) {
            for (Runnable pending : this.pendingTasks.keySet()) {
                this.pendingTasks.put(pending, true);
            }
        }

    }

    /**
     * Logs statistics events for the current mode, then hands its result to saveCopy. When that
     * mode has no compressed output yet, it only logs.
     */
    public void exportCurrent() {
        CompressVM.ModeResult result = this.modeResults.get(this.mode.get());
        if (result != null && result.outputPath != null) {
            StatisticsReporter.getInstance().logCompress(93);
            if (this.mode.get() == 0) {
                StatisticsReporter.getInstance().logCompress(73);
            } else if (this.mode.get() == 1) {
                StatisticsReporter.getInstance().logCompress(74);
            } else if (this.mode.get() == 2) {
                StatisticsReporter.getInstance().logCompress(72);
            }

            this.saveCopy(result);
        } else {
            AppLog.debug(this.tag, "current mode out path is null");
        }

    }

    /**
     * destroyed is set first so updates from workers still running are dropped. shutdownNow then
     * interrupts the workers, every queued handler message is removed and the cached outputs are
     * deleted. With results cleared, export, share and open find nothing afterwards.
     */
    public void release() {
        this.destroyed = true;
        this.cancelPendingTasks();
        this.modeResults.clear();
        this.pendingTasks.clear();
        this.mode.set(Integer.MIN_VALUE);
        this.executor.shutdownNow();
        this.handler.removeCallbacksAndMessages(null);
        File f = new File(this.cacheDir);
        if (f.exists()) {
            File[] files = f.listFiles();

            for (File item : files) {
                item.delete();
            }
        }

    }

    /**
     * The first call selects normal quality; every later call is ignored because requestPending
     * stays set.
     */
    void dispatchPendingRequest() {
        if (this.requestPending.get()) {
            AppLog.debug(this.tag, "Abandon this request");
        } else {
            this.requestPending.set(true);
            this.selectNormalQuality(null);
        }
    }

    /**
     * The view argument is not read, so null is accepted, as dispatchPendingRequest passes it.
     * Reselecting the current mode posts nothing.
     */
    public void selectHighQuality(View view) {
        if (this.mode.get() != 2) {
            Message.obtain(this.handler, -1073741824, 2).sendToTarget();
        }
    }

    /**
     * copyPath is set only by a finished CopyTask, so sharing works only after exportCurrent's
     * copy has completed.
     */
    public void shareResult(View view) {
        CompressVM.ModeResult result = this.modeResults.get(this.mode.get());
        if (result != null && result.copyPath != null) {
            File copy = new File(result.copyPath);
            if (copy.exists()) {
                ShareManager.Builder builder = new ShareManager.Builder(view.getContext());
                builder.setMimeType("application/pdf");
                builder.addFile(copy);
                builder.setChooser(false);
                builder.build().showDefaultDialog();
                StatisticsReporter.getInstance().logCompress(76);
            } else {
                AppLog.debug(this.tag, "share: File is not exists");
            }
        } else {
            AppLog.debug(this.tag, "share: Copy file is null");
        }

    }

    public void selectNormalQuality(View view) {
        if (this.mode.get() != 0) {
            Message.obtain(this.handler, -1073741824, 0).sendToTarget();
        }
    }

    public void selectLowQuality(View view) {
        if (this.mode.get() != 1) {
            Message.obtain(this.handler, -1073741824, 1).sendToTarget();
        }
    }

    /**
     * Called from worker and copy threads. Only progress (status 11) is range-checked, so other
     * statuses may pass Integer.MIN_VALUE as percent. Updates for a mode that is no longer current
     * are dropped.
     */
    final void sendStatus(int mode, int status, int percent, int compressSize) {
        if (this.destroyed) {
            AppLog.debug(this.tag, "Already destroy, ignore message");
        } else if (status == 11 && (percent < 0 || percent > 100)) {
            throw new IllegalArgumentException("Slimming progress is illegal: " + status + ", Progress: " + percent);
        } else {
            synchronized (this.mode) {
                if (this.mode.get() != mode) {
                    AppLog.debug(this.tag, this.mode.get() + " --->>> " + mode);
                    return;
                }
            }

            AppLog.debug(this.tag, mode + ", Status: " + status + ", Progress: " + percent);
            // Queued status messages are removed, so only the newest status is shown; a pending
            // mode switch or retry stays queued.
            this.handler.removeMessages(0);
            Message msg = Message.obtain(this.handler);
            msg.arg1 = status;
            msg.arg2 = percent;
            msg.obj = compressSize;
            msg.sendToTarget();
        }
    }

    /**
     * Runs on the main thread. The estimate fields are cleared first, so status 14 is the only
     * status that leaves an estimate showing.
     */
    private void updateStatus(int status, int percent, int compressSize) {
        this.estimateDone.set(false);
        this.estimated.set(false);
        this.estimateSize.set("");
        switch (status) {
            case 10:
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compress_estimating));
                this.iconRes.set(R.drawable.pdf_estimate_compress);
                break;
            case 11:
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compressing) + " " + percent + "%");
                this.iconRes.set(R.drawable.pdf_estimate_compress);
                break;
            case 12:
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compress_fail));
                this.iconRes.set(R.drawable.pdf_estimate_finish);
                break;
            case 13:
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compress_estimate_finish));
                this.iconRes.set(R.drawable.pdf_estimate_ok);
                break;
            case 14:
                FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_read_compress_two);
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compress_estimated));
                this.estimateSize.set(SizeFormatter.format((double) compressSize));
                this.iconRes.set(R.drawable.pdf_estimate_finish);
                this.estimated.set(true);
                this.estimateDone.set(true);
                break;
            case 15:
                // Status 15 comes from a finished copy and switches the panel to its final layout
                // with the size split into number and unit.
                if (compressSize <= 0) {
                    this.sizeNumber.set("0");
                    this.sizeUnit.set("KB");
                } else {
                    String size = SizeFormatter.format((double) compressSize);
                    // Leading digits and dots form the number, the rest is the unit
                    char c = size.charAt(0);
                    int offset = 0;

                    // For a text like "2.4MB" the scan stops at offset 3, giving "2.4" as the
                    // number and "MB" as the unit.
                    while (c >= '0' && c <= '9' || c == '.') {
                        ++offset;
                        c = size.charAt(offset);
                    }

                    this.sizeNumber.set(size.substring(0, offset));
                    this.sizeUnit.set(size.substring(offset));
                }

                this.finished.set(true);
                this.progressVisible.set(false);
                this.estimated.set(false);
                this.showEstimate.set(false);
                this.statusText.set(this.getApplication().getResources().getString(R.string.pdf_compress_finish_text));
                break;
            default:
                break;
        }

    }

    /**
     * Builds the export name from the cached output's name plus a quality suffix. For example,
     * "report.pdf" from mode 1 becomes "report_Low_quality.pdf" in outputDir.
     */
    private void saveCopy(CompressVM.ModeResult result) {
        if (result != null) {
            final String outputPath = result.outputPath;
            if (outputPath != null) {
                final int mode = result.mode;
                File temp = new File(outputPath);
                // Export stops when no external cache directory is available.
                if (this.getApplication().getExternalCacheDir() == null) {
                    AppLog.warn(this.tag, "getExternalCacheDir is null");
                    return;
                }

                File out = new File(this.outputDir);
                if (!out.exists() && !out.mkdirs()) {
                    AppLog.warn(this.tag, "mkdirs fail");
                    return;
                }

                String fileName = FileUtils.getFileNameWithoutExtension(temp.getName());
                if (mode == 0) {
                    fileName = fileName + "_Normal_quality";
                } else if (mode == 1) {
                    fileName = fileName + "_Low_quality";
                } else if (mode == 2) {
                    fileName = fileName + "_High_quality";
                }

                final String copyOut = out.getAbsoluteFile() + "/" + fileName + ".pdf";
                // The copy runs on the same pool as compress jobs, so it waits behind any jobs
                // already queued there.
                this.executor.submit(new CopyTask(this, copyOut, temp, mode, result));
                return;
            }
        }

        AppLog.warn(this.tag, "cache file is null");
    }

    /**
     * Needs a finished copy. The copy opens in the reader only when the view's context, unwrapped
     * from a TintContextWrapper, is a PDFReader; the toast is shown either way.
     */
    public void openResult(View view) {
        CompressVM.ModeResult result = this.modeResults.get(this.mode.get());
        if (result != null && result.copyPath != null) {
            File copy = new File(result.copyPath);
            if (copy.exists()) {
                StatisticsReporter.getInstance().logCompress(75);
                Context context = view.getContext();
                if (context instanceof TintContextWrapper) {
                    context = ((TintContextWrapper) context).getBaseContext();
                }

                if (context instanceof PDFReader) {
                    PDFReader reader = (PDFReader) context;
                    // Removing should_open_compress_flag keeps CompressFragment.isRetainState from
                    // finishing the reader; the other two extras are cleared with it.
                    reader.getIntent().removeExtra("should_open_compress_module");
                    reader.getIntent().removeExtra("should_finish_activity");
                    reader.getIntent().removeExtra("should_open_compress_flag");
                    // The panel closes as its back arrow closes it once the copy is open, so the
                    // toolbar it brings back is built for the copy and no second one is added.
                    DocumentSession.getInstance().addPendingTask(new Runnable() {
                        @Override
                        public void run() {
                            // The task removes itself before acting, so it runs once.
                            DocumentSession.getInstance().removePendingTask(this);
                            reader.onBackPressed();
                        }
                    });
                    reader.switchDocument(copy.getAbsolutePath());
                    // A local broadcast carries the copy's path under FILEPATH.
                    LocalBroadcastManager.getInstance(this.getApplication()).sendBroadcast((new Intent()).setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", copy.getAbsolutePath()));
                }

                ToastUtil.showShort(this.getApplication(), R.string.pdf_compressed_open_file_text);
            } else {
                AppLog.debug(this.tag, "open: File is not exists");
            }
        } else {
            AppLog.debug(this.tag, "open: Copy file is null");
        }

    }

    /**
     * Per-mode record: outputPath and size come from the compress job, and copyPath is set once an
     * export copy exists.
     */
    class ModeResult {
        int mode;
        String outputPath;
        String copyPath;
        int size;

        ModeResult() {
        }

        @Override
        public String toString() {
            return "S path: " + this.outputPath + "\nR path: " + this.copyPath + "\nS size: " + this.size + "\nM: " + this.mode;
        }
    }

    /**
     * Copies a cached output to its export path and records the copy on its ModeResult, reporting
     * progress for its mode along the way.
     */
    static class CopyTask implements Runnable {
        final CompressVM owner;
        final String targetPath;
        final File source;
        final int mode;
        final CompressVM.ModeResult result;

        CopyTask(CompressVM owner, String targetPath, File source, int mode, CompressVM.ModeResult result) {
            this.owner = owner;
            this.targetPath = targetPath;
            this.source = source;
            this.mode = mode;
            this.result = result;
        }

        @Override
        public void run() {
            try {
                File f = new File(this.targetPath);
                // An older copy with the same name is replaced.
                if (f.exists()) {
                    f.delete();
                }

                AppLog.debug(this.owner.tag, "Copy to: " + f.getAbsolutePath());
                FileUtils.copyFileWithProgress(this.source.getAbsolutePath(), f.getAbsolutePath(), new CompressVM.CopyTask.ProgressListener(this));
                // If release ran during the copy, the new file is deleted instead of being
                // recorded.
                if (this.owner.destroyed) {
                    f.delete();
                } else if (f.exists()) {
                    this.result.copyPath = f.getAbsolutePath();
                }
            } catch (Exception e) {
                AppLog.warn(this.owner.tag, e);
                this.owner.sendStatus(this.mode, 12, 0, 0);
            }

        }

        static class ProgressListener implements FileUtils.CopyProgressListener {
            final CompressVM.CopyTask copyTask;
            final CompressVM.ModeResult result;

            ProgressListener(CompressVM.CopyTask copyTask) {
                this.copyTask = copyTask;
                // The result is the one this task copies.
                this.result = copyTask.result;
            }

            @Override
            public void onProgress(float progress) {
                // Progress is truncated to an int. 100 or more reports status 15, the finished
                // layout with the result's size; anything lower shows as compressing progress.
                int percent = (int) progress;
                this.copyTask.owner.sendStatus(this.copyTask.mode, percent >= 100 ? 15 : 11, percent, this.result.size);
            }

            /**
             * Returning destroyed lets the copy stop once release has run.
             */
            @Override
            public boolean isCancelled() {
                return this.copyTask.owner.destroyed;
            }
        }
    }
}
