/*
 * Estimates how small a PDF gets at three compression levels and lets the user keep the chosen
 * result. Opening the screen, or switching to a level with no finished estimate, submits that
 * level's FutureTask to a cached thread pool. The task runs the native PDFDocument.compress while
 * a side thread raises a simulated percentage. Both write into the shared compressStates under its
 * lock and post messages to uiHandler, which redraws the current level's progress and, once it
 * reaches 100, its size. The compress button then copies the level's .slim file into the compress
 * folder and enables opening or sharing the copy.
 */
package cn.norvavio.pdf.reader.compress;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;

import cn.norvavio.base.util.FileUtil;
import cn.norvavio.base.log.Logger;
import cn.norvavio.base.util.NumberUtil;
import cn.norvavio.moffice.pdf.core.handle.NativeHandle;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ActivityCompressBinding;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.common.storage.StorageManager;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.share.ShareDialog;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.b.b.i;
import com.bumptech.glide.e.e;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ShareDialogActivity.openEstimateActivity navigates to this route with a "filePath" extra.
 */
@Route(path = "/pdf/compress/EstimateCompressActivity")
public class EstimateCompressActivity extends BaseActivity {
    public ActivityCompressBinding binding = null;
    private EstimateCompressVM viewModel;
    private String filePath;
    public String fileName = "";
    /**
     * Storage root with a trailing separator; it is the base of the temp and output folders and is
     * passed to the native compress call.
     */
    public String sdCardPath;
    /**
     * Created on the first submit and shut down in onDestroy.
     */
    private ExecutorService executor;
    /**
     * One task per level, created in init. A FutureTask runs its body at most once, so a finished
     * task is replaced when its level is submitted again.
     */
    private SparseArray<FutureTask<Long>> compressTasks = new SparseArray<>(3);
    /**
     * Per-level progress and size, keyed 1 to 3 in init. The SparseArray itself is the lock shared
     * by the UI handler, the progress threads and the tasks.
     */
    private SparseArray<CompressProgress> compressStates = new SparseArray<>(3);

    /**
     * Current tab, 1 to 3; every lookup in compressTasks and compressStates uses it.
     */
    private int compressLevel = 1;

    /**
     * Set when the user compresses that level. A later tab visit passes it to setCompleted, so a
     * saved level shows its result buttons instead of the compress button.
     */
    private boolean level1Compressed = false;
    private boolean level2Compressed = false;
    private boolean level3Compressed = false;
    /**
     * Each flag limits the open-file toast to once per level for this activity instance.
     */
    private boolean level1ToastShown = false;
    private boolean level2ToastShown = false;
    private boolean level3ToastShown = false;

    private e requestOptions;
    /**
     * Created while the activity is constructed, so messages arrive on the main thread. The
     * message what carries a level's percentage, but only Integer.MAX_VALUE is checked. Otherwise
     * the handler re-reads the current level's progress, so messages from a level running in the
     * background just refresh the current level's text.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            synchronized (compressStates) {
                // Integer.MAX_VALUE is posted once the estimation of the current level is done
                if (msg.what == Integer.MAX_VALUE) {
                    showEstimateSize();
                }

                // For example, progress 37 yields the estimating string followed by " 37%".
                int progress = compressStates.get(compressLevel).progress;
                showProgress(" " + progress + "%", 0, false);
                // At 100 the size is shown 300 ms later, so the 100% text stays on screen until
                // showEstimateSize runs.
                if (progress >= 100) {
                    uiHandler.sendEmptyMessageDelayed(Integer.MAX_VALUE, 300);
                }

            }
            return true;
        }
    });

    @Override
    protected void init() {
        // binding and viewModel must exist before anything else, because every later method
        // reaches the views through them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_compress);
        viewModel = new EstimateCompressVM(this,binding);
        initToolbar(binding.toolbar, true);
        bindToolbar();

        // Replaces the listener set by bindToolbar. Both end in finish, because onBackPressed only
        // calls finish.
        binding.toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                onBackPressed();
            }
        });

        sdCardPath = StorageManager.getInstance().getStorage().getPath()+ File.separator;
        Logger.d("EstimateCompressActivity", "sdCardPath= "+sdCardPath);

        requestOptions = new e().
                b(i.b).
                b(true).g();

        // Required extra: without it the substring below throws NullPointerException.
        filePath = getIntent().getStringExtra("filePath");

        // For example, "/a/b/report.pdf" gives "report.pdf", which FileUtil.removeExtension then
        // trims.
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        fileName = FileUtil.removeExtension(fileName);
        updateTabSelection();
        // Tasks and states must be in place before showCompressPrompt submits the current level
        // and the handler starts reading its state.
        compressTasks.put(1, new FutureTask<>(createCompressTask(1)));
        compressTasks.put(2, new FutureTask<>(createCompressTask(2)));
        compressTasks.put(3, new FutureTask<>(createCompressTask(3)));

        compressStates.put(1, new CompressProgress(1));
        compressStates.put(2, new CompressProgress(2));
        compressStates.put(3, new CompressProgress(3));

        // Starts estimating level 1 right away.
        showCompressPrompt();
        bindLevelTabs();
        bindCompressButton();
    }

    /**
     * progress runs from 0 to 100; the side thread stops at 99 and only the finished task sets
     * 100. compressedSize stays -1 until the task ends, so a value of 0 or more means an estimate
     * exists.
     */
    private class CompressProgress {
        CompressProgress(int i) {
            level = i;
        }
        int level;
        int progress = 0;
        long compressedSize = -1L;
    }

    /**
     * Builds a level's task body: it opens the document natively, runs that level's compression
     * and returns the reported size, keeping the level's state current for the UI. The level is
     * captured, so a task keeps writing to its own state after the user switches tabs.
     */
    private Callable<Long> createCompressTask(int level) {
        return  new Callable() {
            @Override
            public Object call() {
                return compress();
            }

            public Long compress() {
                // Each run makes a fresh native handle and PDFDocument for filePath.
                Long pdfHandle = NativeHandle.create();
                PDFDocument.prepare(filePath, pdfHandle);
                final PDFDocument pdfDoc = new PDFDocument(pdfHandle, filePath);
                final AtomicBoolean stopProgressThread = new AtomicBoolean(false);
                // Simulated progress adds 1 per step, with a random pause of 0 to 500 ms (about
                // 250 ms on average). Reaching 99 therefore takes roughly 25 s if compression
                // lasts that long. The loop ends on the stop flag, at 99, or once onDestroy has
                // cleared uiHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (uiHandler != null && !stopProgressThread.get()) {
                                if (compressStates.get(level).progress >= 99)
                                    break;

                                synchronized(compressStates) {
                                    CompressProgress cp = compressStates.get(level);
                                    cp.progress++;
                                    if (cp.progress >= 100)
                                        cp.progress = 99;

                                    compressStates.get(level).progress = cp.progress;
                                    // Copied to a local because onDestroy can set the field to
                                    // null between the check and the send.
                                    Handler handler = uiHandler;
                                    if (handler != null)
                                        handler.sendEmptyMessage(cp.progress);
                                }

                                Thread.sleep((long)(Math.random() * 500));
                            }
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                Logger.d("PDFIoThread", "开始压缩");
                // Blocks the pool thread. A negative result is clamped to 0, which showSizeResult
                // shows as the finished-estimate text with the compress button disabled.
                long fileCompressedSize = pdfDoc.compress(level, sdCardPath);
                if (fileCompressedSize < 0) {
                    fileCompressedSize = 0;
                }
                Logger.d("PDFIoThread", "  run() > 需要注意返回值是不是-1  fileCompressedSize =" + fileCompressedSize);

                // Size and progress 100 are set under one lock, so the handler never sees 100
                // while the size is still -1.
                synchronized(compressStates) {
                    compressStates.get(level).compressedSize = fileCompressedSize;
                    compressStates.get(level).progress = 100;
                }

                stopProgressThread.set(true);
                Handler handler = uiHandler;
                // The final 100 makes the handler schedule showEstimateSize.
                if (handler != null)
                    handler.sendEmptyMessage(compressStates.get(level).progress);

                return fileCompressedSize;
            }
        };
    }

    /**
     * Restores a level whose estimate has finished. With ok (already compressed), the size layout
     * and result buttons appear and the size values are filled. Otherwise the estimate view and
     * compress button return, and showEstimateSize redraws the level's result.
     */
    public void setCompleted(boolean ok) {
        if(ok){
            viewModel.setLoadingVisible(true);
            viewModel.setCompressButtonVisible(true);
            updateEstimateSize();
        }else {
            viewModel.setLoadingVisible(false);
            viewModel.setCompressButtonVisible(false);
            showEstimateSize();
        }
    }

    private void bindCompressButton() {
        binding.compressButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The file checked is the one saveCompressedFile copies from. If it is gone, the
                // level is estimated again instead of compressed.
                if (!FileUtil.exists(FileUtil.buildPath(sdCardPath + "data/user/temp/",fileName,compressLevel,".slim"))) {
                    showCompressPrompt();
                    return;
                }
                viewModel.setHintVisible(true);

                binding.estimateText.setText(R.string.pdf_compressing);
                // Recorded first, so that returning to this tab later goes through
                // setCompleted(true).
                markLevelCompressed();
                // Locks the tabs and button during the copy; showCompressResult enables them
                // again.
                viewModel.setActionsEnabled(false);
                //压缩完毕，然后拷贝到压缩目录

                String targetFilePath = saveCompressedFile();
                showCompressResult();
                bindResultButtons(targetFilePath);
            }
        });

    }

    /**
     * Copies the level's temp .slim file to a .pdf in the compress folder and returns the target
     * path; the level is passed to buildPath for both paths.
     */
    public String saveCompressedFile(){
        String slimFilePath = FileUtil.buildPath(sdCardPath + "data/user/temp/",fileName,compressLevel,".slim");
        String targetFilePath = FileUtil.buildPath(sdCardPath + "wps compress/",fileName,compressLevel,".pdf");
        FileUtil.copy(slimFilePath,targetFilePath);
        return targetFilePath;
    }
    /**
     * A level outside 1 to 3 sets no flag.
     */
    public void markLevelCompressed() {
        if(compressLevel == 1)
            level1Compressed = true;
        else if(compressLevel == 2){
            level2Compressed = true;
        }else if(compressLevel == 3){
            level3Compressed = true;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Both buttons act on the copied file and re-estimate through showCompressPrompt if it has
     * been removed.
     */
    private void bindResultButtons(final String targetFilePath) {
        binding.openButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!FileUtil.exists(targetFilePath) ) {
                    showCompressPrompt();
                    return;
                }

                // A local broadcast with action _reader_finish_b_r goes out before the reader
                // route opens. A second broadcast afterwards carries the new path under FILEPATH.
                LocalBroadcastManager.getInstance(EstimateCompressActivity.this).sendBroadcast(new Intent("_reader_finish_b_r"));
                showOpenFileToast();
                com.alibaba.android.arouter.d.a_2.a().a("/reader/PDFReader")
                        .a("FILEPATH",targetFilePath)
                        .a(536870912)
                        .a(EstimateCompressActivity.this);
                LocalBroadcastManager.getInstance(EstimateCompressActivity.this).sendBroadcast(new Intent().setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", targetFilePath));
                EstimateCompressActivity.this.finish();
            }
        });

        binding.shareButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!FileUtil.exists(targetFilePath)) {
                    showCompressPrompt();
                    return;
                }
                new ShareDialog.Builder(EstimateCompressActivity.this)
                        .setMimeType("application/pdf")
                        .setFile(new File(targetFilePath))
                        .setCancelable(false)
                        .build()
                        .show();
            }
        });
    }

    /**
     * Any level other than 1 or 2 uses the level 3 flag.
     */
    private void showOpenFileToast() {
        if (compressLevel == 1) {
            if (!level1ToastShown) {
                ToastUtil.show(getApplicationContext(), R.string.pdf_compressed_open_file_text);
                level1ToastShown = true;
            }
        }
        else if (compressLevel == 2) {
            if (!level2ToastShown) {
                ToastUtil.show(getApplicationContext(), R.string.pdf_compressed_open_file_text);
                level2ToastShown = true;
            }
        }
        else {
            if (!level3ToastShown) {
                ToastUtil.show(getApplicationContext(), R.string.pdf_compressed_open_file_text);
                level3ToastShown = true;
            }
        }
    }

    /**
     * Final view after a copy: re-enables the tabs, hides the compress button, shows the size
     * layout with the level's size, and reveals the open and share buttons.
     */
    private void showCompressResult() {
        viewModel.setActionsEnabled(true);
        binding.compressButton.setVisibility(View.INVISIBLE);
        viewModel.setLoadingVisible(true);
        updateEstimateSize();
        binding.resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each tab first posts the current level's progress to refresh the text and ignores a tap on
     * the tab already selected. A level with a finished estimate is restored by setCompleted, e.g.
     * setCompleted(true) for a compressed level 1 and setCompleted(false) for level 2 estimated
     * only. A level at -1 goes through showCompressPrompt.
     */
    public void bindLevelTabs() {
        binding.level1Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiHandler.sendEmptyMessage(compressStates.get(compressLevel).progress);
                if (compressLevel == 1)
                    return;

                compressLevel = 1;

                updateTabSelection();
                if (compressStates.get(compressLevel).compressedSize >= 0) {
                    setCompleted(level1Compressed);
                }
                else {
                    showCompressPrompt();
                }
            }
        });
        binding.level2Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiHandler.sendEmptyMessage(compressStates.get(compressLevel).progress);

                if (compressLevel == 2)
                    return;

                compressLevel = 2;

                updateTabSelection();
                if (compressStates.get(compressLevel).compressedSize >= 0) {
                    setCompleted(level2Compressed);
                }
                else {
                    showCompressPrompt();
                }
            }
        });
        binding.level3Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiHandler.sendEmptyMessage(compressStates.get(compressLevel).progress);
                if (compressLevel == 3)
                    return;

                compressLevel = 3;

                updateTabSelection();
                if (compressStates.get(compressLevel).compressedSize >= 0) {
                    setCompleted(level3Compressed);
                }
                else {
                    showCompressPrompt();
                }
            }
        });
    }

    /**
     * Resets the view to the estimating state and submits the current level. A task that has
     * already run is replaced, so the level is estimated again.
     */
    private void showCompressPrompt() {
        viewModel.setLoadingVisible(false);
        viewModel.setHintVisible(true);
        onStateReset();
        if (!isFinishing()) {
            ImageLoader.load(this, R.drawable.pdf_estimate_compress, binding.estimateImage, requestOptions);
        }
        viewModel.setCompressButtonVisible(false);
        binding.compressButton.setEnabled(false);

        submitCompressTask();
    }
    public void onStateReset() {
    }

    /**
     * Exactly one option is selected, matching compressLevel.
     */
    private void updateTabSelection() {
        if (compressLevel == 1) {
            binding.level1Option.setSelected(true);
            binding.level2Option.setSelected(false);
            binding.level3Option.setSelected(false);
        } else if (compressLevel == 2) {
            binding.level1Option.setSelected(false);
            binding.level2Option.setSelected(true);
            binding.level3Option.setSelected(false);
        }
        else if (compressLevel == 3) {
            binding.level1Option.setSelected(false);
            binding.level2Option.setSelected(false);
            binding.level3Option.setSelected(true);
        }
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The progress threads and tasks check this field before posting, so clearing it stops
        // their messages. shutdownNow then interrupts the pool threads.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void submitCompressTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        FutureTask<Long> task = compressTasks.get(compressLevel);
        // isDone is also true after an exception or a cancellation, so those tasks are replaced
        // too. A pending or running task is submitted as is, and a second FutureTask.run returns
        // without running the body.
        if (task.isDone()) {
            task = new FutureTask<>(createCompressTask(compressLevel));
            compressTasks.put(compressLevel, task);
            // The reset makes the handler show 0% and makes the tabs treat the level as not yet
            // estimated.
            synchronized (compressStates) {
                compressStates.get(compressLevel).progress = 0;
                compressStates.get(compressLevel).compressedSize = -1L;
            }
        }
        executor.submit(task);
    }

    /**
     * Fills the size value and unit views through the view model, unlike showSizeResult, which
     * fills sizeText.
     */
    public void updateEstimateSize() {
        long fileCompressedSize = compressStates.get(compressLevel).compressedSize;
        viewModel.setSizeText(fileCompressedSize);

    }

    /**
     * Appends the given text, e.g. " 45%", to the estimating label. With late, the update is
     * posted to the main-thread handler after delay ms.
     */
    public void showProgress(String progress, int delay, boolean late) {
        String result = getResources().getString(R.string.pdf_compress_estimating);
        result += progress;
        final String text = result;
        if (late) {
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.estimateText.setText(text);
                }
            }, delay);
        } else {
            binding.estimateText.setText(text);
        }
    }

    private void showEstimateSize() {
            long size = compressStates.get(compressLevel).compressedSize;
        showSizeResult(size);
    }


    private void bindToolbar() {
        binding.toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }
        });
    }
    /**
     * A size above 0 enables the compress button and shows the size with the finished image. A
     * size of 0 disables the button and shows the finished-estimate text. A size of -1 (not yet
     * estimated) changes nothing.
     */
    private void showSizeResult(long size) {
        if (size > 0) {
            binding.compressButton.setEnabled(true);
            viewModel.setHintVisible(false);

            // For example, 512 shows as "512KB", while 2048 shows as NumberUtil.divide(2048, 1024)
            // followed by "MB".
            if (size > 1024) {
                String text = NumberUtil.divide(size,1024) + "MB";
                binding.sizeText.setText(text);
            } else {
                String text = String.valueOf(size) + "KB";
                binding.sizeText.setText(text);
            }

            binding.estimateImage.setBackgroundResource(R.drawable.pdf_estimate_finish);
            // Image loads are skipped once the activity is finishing.
            if (!isFinishing()) {
                ImageLoader.load(this, R.drawable.pdf_estimate_finish, binding.estimateImage, requestOptions);
            }
        } else if (size == 0) {
            binding.compressButton.setEnabled(false);
            viewModel.setHintVisible(true);

            binding.estimateText.setText(R.string.pdf_compress_estimate_finish);
            if (!isFinishing()) {
                ImageLoader.load(this, R.drawable.pdf_estimate_ok, binding.estimateImage, requestOptions);
            }
        }
    }


}
