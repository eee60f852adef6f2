/*
 * Copies one file on the RxJava io scheduler and reports progress as a percentage through
 * LiveData. Completion or failure is delivered to the caller's observer on the main thread. The
 * volatile copying flag is the only link between threads: copyFileAsync sets it, cancelCopy and
 * onCleared clear it from the main thread, and the worker's read loop checks it before each chunk.
 * Once the flag is cleared the loop ends and the partly written target is deleted.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument.backup;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExternalBackupModel extends AndroidViewModel {
    public ObservableInt progress = new ObservableInt(0);
    private MutableLiveData<Integer> progressData = new MutableLiveData<>();

    /**
     * volatile so that a write from the main thread is seen by the io thread at its next loop
     * check.
     */
    private volatile boolean copying;

    public ExternalBackupModel(@NonNull Application application) {
        super(application);
    }

    private void copyFile(String source, String target) throws IOException {
        File srcFile = new File(source);
        File dstFile = new File(target);

        // An existing target is truncated when the FileOutputStream below opens it.
        if (!dstFile.exists()) {
            dstFile.createNewFile();
        }

        FileInputStream srcStream = null;
        FileOutputStream dstStream = null;

        try {
            srcStream = new FileInputStream(srcFile);
            dstStream = new FileOutputStream(dstFile);

            final byte[] buffer = new byte[8192];
            long completeLength = 0l;
            int length;
            // Read once before the loop. An empty source returns -1 on the first read, so the
            // division below never runs with a zero total.
            final long totalLength = srcFile.length();

            // the loop stops early once the copy is cancelled
            while (copying) {
                length = srcStream.read(buffer);
                if (length == -1) {
                    break;
                }

                dstStream.write(buffer, 0, length);
                completeLength += length;
                // Integer percent of bytes copied so far: 8192 of 20000 bytes gives 819200 / 20000
                // = 40. postValue is needed because this runs off the main thread, and close
                // updates may be merged into one.
                progressData.postValue((int) (completeLength * 100 / totalLength));
            }

        } finally {
            // Close and sync only when both streams opened; a failed destination open closes the
            // source alone.
            if (srcStream != null && dstStream != null) {
                try {
                    srcStream.close();
                    dstStream.flush();
                    dstStream.getFD().sync();
                    dstStream.close();
                } catch (IOException io) {
                    // If closing or syncing fails, the target is removed and the error is
                    // rethrown, replacing any exception from the loop.
                    dstFile.delete();
                    throw io;
                }

                // a cancelled copy leaves no partial file behind
                if (!copying) {
                    dstFile.delete();
                }
            } else if (srcStream != null) {
                srcStream.close();
            }
        }
    }

    public void copyFileAsync(String source, String target, CompletableObserver observer) {
        // Set before subscribing so the loop can run; a cancelCopy made before this call has no
        // effect.
        copying = true;
        Completable.fromAction(() -> copyFile(source, target)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    protected void onCleared() {
        // Clearing the model stops a copy that is still running, so it ends with its partial
        // target deleted.
        copying = false;
        super.onCleared();
    }

    public LiveData<Integer> getProgress() {
        return progressData;
    }

    public void cancelCopy() {
        copying = false;
    }
}
