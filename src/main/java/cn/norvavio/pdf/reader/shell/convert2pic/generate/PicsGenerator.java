/*
 * Exports each chosen page as its own PNG, rendering the pages concurrently. generate submits one
 * PageDrawTask per page to BackgroundTask and waits on the futures in page order, so the returned
 * list follows the requested order. Each task sizes its page with the same formula as
 * LongPicGenerator, renders it through Convert2PicManager and writes it under a name hashed from
 * the document path and page number. cancel sets a volatile flag that tasks check before rendering
 * and before saving, and that generate checks before waiting on each future.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.generate;

import android.graphics.Bitmap;

import base.common.core.DebugConfig;
import app.util.AppLog;
import app.util.HashUtils;
import app.util.task.BackgroundTask;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PicsGenerator implements PictureGenerator<List<File>> {
    private static final String TAG = "Convert2PicsTool";
    private static boolean debug = DebugConfig.DEBUG;
    private List<Integer> pageNumbers = null;
    private List<Future<File>> futures = null;
    /**
     * Volatile because worker threads read this flag while cancel sets it from another thread.
     */
    private volatile boolean cancelled = false;

    public PicsGenerator(ConvertParams convertParams) {
        List<Integer> tmpPageNumbers = convertParams.getPageIndexes();
        if (tmpPageNumbers == null || tmpPageNumbers.isEmpty()) {
            throw new IllegalArgumentException(" the pageIndex list is null or empty ");
        }

        // Stored 1-based; PageDrawTask converts back to 0-based only for rendering.
        pageNumbers = new ArrayList<Integer>(tmpPageNumbers.size());
        for (int i : tmpPageNumbers) {
            pageNumbers.add(i + 1);
        }
    }

    private class PageDrawTask implements Callable<File> {
        private int pageNumber = 0;

        public PageDrawTask(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        @Override
        public File call() {
            // A task that starts after cancel returns null without rendering, so the list can hold
            // null entries.
            if (cancelled) {
                return null;
            }
            if (debug) {
                AppLog.debug(TAG, "draw mPageNum = " + pageNumber);
            }
            int imgHeight = calcPageHeight(pageNumber);
            // renderFitThumb takes the 0-based index, hence pageNumber - 1; the width of 876
            // matches the scale used in calcPageHeight.
            Bitmap bitmap = Convert2PicManager.getInstance().renderFitThumb(pageNumber - 1, 876, imgHeight);
            String outputPath = getPagePath(pageNumber) + ".png";

            return saveBitmap(outputPath, bitmap);
        }

    }

    /**
     * Uses the same formula as LongPicGenerator.calcPageHeight: for example, 800 / (600 / 876)
     * rounds to 1168, plus 12 gives 1180.
     */
    private int calcPageHeight(int pageNumber) {
        int pageHeight = (int) (SharedPageCache.getInstance().getPageScale(pageNumber)
                / (SharedPageCache.getInstance().getPageDensity(pageNumber) / 876f) + 0.5f);
        return pageHeight + 12;
    }

    @Override
    public void cancel() {
        // Tasks that have not yet rendered or saved see this flag and return null.
        cancelled = true;
        if (futures != null) {
            for (Future<File> future : futures) {
                if (future.isDone()) {
                    future.cancel(true);
                }
            }
        }
    }

    @Override
    public List<File> generate() throws InterruptedException {
        futures = new ArrayList<Future<File>>(pageNumbers.size());

        for (int num : pageNumbers) {
            // All tasks are submitted before any result is awaited, so pages render in parallel.
            Future<File> future = BackgroundTask.submit(new PageDrawTask(num));
            futures.add(future);
        }

        List<File> list = new ArrayList<File>(pageNumbers.size());
        try {
            for (Future<File> future : futures) {
                //主动响应中断;
                if(cancelled) {
                    throw new InterruptedException("some one cancel the tasks");
                }

                File file = future.get();
                list.add(file);
            }
        } catch (ExecutionException e) {
            AppLog.error("Convert2PicsTool", "generatePicture: Exception", e);
            throw new InterruptedException("a page failed to render");
        }

        // The list always holds one entry per future, some possibly null; this check only logs.
        if (list.size() != pageNumbers.size()) {
            AppLog.error("Convert2PicsTool", "generatePicture: error state, the result count is not same as target size ");
        }

        return list;
    }

    private String buildPageKey(int pageNumber) {
        String filePath = DocumentSession.getInstance().getSourceFile().getPath();
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        // The key depends only on the class name, document path and page number, so exporting the
        // same page again overwrites the same file.
        return HashUtils.hash(sb.append(PicsGenerator.class.getSimpleName()).append("#").append(filePath).append("#").append(pageNumber).toString());
    }

    private String getPagePath(int pageNumber) {
        String basePath = BaseApplication.getInstance().getSDCardManager().getBmpDir();
        return basePath + buildPageKey(pageNumber);
    }

    private File saveBitmap(String outputPath, Bitmap bitmap) {
        if(cancelled) {
            return null;
        }

        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        boolean saveSucceed = BitmapUtils.saveAsPng(bitmap, outputPath);
        if (debug) {
            AppLog.debug(TAG, "export: saveSucceed = " + saveSucceed);
        }
        CanvasPageRender.BitmapPool.getInstance().clear();
        // The File is returned whatever saveAsPng reports; the result is only logged.
        return outputFile;
    }


}
