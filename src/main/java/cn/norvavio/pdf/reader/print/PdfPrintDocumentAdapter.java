/*
 * Sends an existing PDF file, byte for byte, to the print framework's destination. onLayout
 * reports a document with an unknown page count and whether the media size changed. onWrite
 * cancels any pending copy and submits a new WriteTask to a background executor, and onFinish
 * cancels a copy that has not finished. The mediaSizeChanged flag is shared: layout sets it, and
 * the background task reads and clears it.
 */
package cn.norvavio.pdf.reader.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import app.util.AppLog;
import app.util.StreamUtils;
import app.util.task.BackgroundTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Future;

public class PdfPrintDocumentAdapter extends PrintDocumentAdapter {
    private static final String TAG = "PdfPrintDocumentAdapter";
    private String documentName;
    private String filePath;
    private WriteTask writeTask = null;
    private Future writeFuture = null;


    /**
     * Written in onLayout and read and cleared by WriteTask on the background thread.
     */
    boolean mediaSizeChanged;

    public PdfPrintDocumentAdapter(String documentName, String filePath) {
        this.documentName = documentName;
        this.filePath = filePath;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // cancel(true) interrupts the copy if it is still running.
        if (writeFuture != null && !writeFuture.isDone() && !writeFuture.isCancelled()) {
            writeFuture.cancel(true);
        }
        writeFuture = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle metadata) {
        // Reset on every layout, so a change seen in an earlier pass is not reported again.
        mediaSizeChanged = false;

        if (isMediaSizeChanged(oldAttributes, newAttributes)) {
            mediaSizeChanged = true;
        }

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // An unknown page count is passed because the file is copied as-is without being paged here.
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(this.documentName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
        // The second argument tells the framework whether the layout changed and fresh content
        // should be written.
        callback.onLayoutFinished(pdi, mediaSizeChanged);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback resultCallback) {
        // Only the latest write request is kept; a copy still running from an earlier request is
        // interrupted first.
        if (writeFuture != null && !writeFuture.isDone() && !writeFuture.isCancelled()) {
            writeFuture.cancel(true);
        }
        writeFuture = null;

        if (null != writeTask) {
            writeTask = null;
        }
        writeTask = new WriteTask(pageRanges, destination, cancellationSignal, resultCallback);
        writeFuture = BackgroundTask.submit(writeTask);
    }

    boolean isMediaSizeChanged(PrintAttributes oldAttributes, PrintAttributes newAttributes) {
        PrintAttributes.MediaSize newMediaSize = newAttributes.getMediaSize();
        // A null new size counts as a change. For example, old A4 and new Letter give true, and A4
        // to A4 gives false. A null old size with a non-null new size also gives true, because
        // equals(null) is false.
        return newMediaSize == null || !newMediaSize.equals(oldAttributes.getMediaSize());
    }

    private class WriteTask implements Runnable {

        private ParcelFileDescriptor descriptor;

        private CancellationSignal cancellationSignal;

        private WriteResultCallback resultCallback;

        private PageRange[] pageRanges;

        public WriteTask(PageRange[] pageRanges, ParcelFileDescriptor descriptor, CancellationSignal cancellationSignal, WriteResultCallback resultCallback) {
            this.pageRanges = pageRanges;
            this.descriptor = descriptor;
            this.cancellationSignal = cancellationSignal;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            AppLog.debug(TAG, " WriteTask start");
            //取消打印
            if (mediaSizeChanged) {
                if (cancellationSignal.isCanceled()) {
                    resultCallback.onWriteCancelled();
                    return;
                }
                mediaSizeChanged = false;
            }

            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(filePath);
                out = new FileOutputStream(descriptor.getFileDescriptor());

                // 64 KiB chunks; the loop stops when read returns -1 at end of file.
                final byte[] buf = new byte[64 * 1024];
                int bytesRead = 0;
                while ((bytesRead = in.read(buf)) > 0) {
                    out.write(buf, 0, bytesRead);
                }
            } catch (IOException e) {
                AppLog.error(TAG, "onWrite error ", e);
                // The failure is reported with the exception text; the finally block still closes
                // both streams.
                resultCallback.onWriteFailed(e.toString());
                return;
            } finally {
                StreamUtils.close(in);
                StreamUtils.close(out);
            }

            // If cancellation arrives during the copy, the task reports cancelled even though the
            // bytes were written.
            if (cancellationSignal.isCanceled()) {
                resultCallback.onWriteCancelled();
            } else {
                // A null or empty request becomes one range from 0 to Integer.MAX_VALUE, which
                // reports every page as written.
                if (pageRanges == null || pageRanges.length == 0) {
                    pageRanges = new PageRange[]{new PageRange(0, Integer.MAX_VALUE)};
                }

                resultCallback.onWriteFinished(pageRanges);
            }

            AppLog.debug(TAG, " WriteTask finish ");

        }
    }

}
