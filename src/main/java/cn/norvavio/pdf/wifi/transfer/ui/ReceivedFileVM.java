/*
 * Holds the bindable display state of one received file: its name plus five boolean flags
 * (running, waiting, paused, aborted, finished). Each phase change except start() and pause()
 * first goes through reset(), which reloads the name and clears all five flags, and then sets the
 * flags of the new phase. openFile hands the file's path to the reader route and records a
 * tracking event.
 */
package cn.norvavio.pdf.wifi.transfer.ui;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.wifi.R;

import java.io.File;

public class ReceivedFileVM {
    public ObservableField<String> fileName;
    public ObservableField<String> subtitle;
    public ObservableBoolean running;
    public ObservableBoolean finished;
    public ObservableInt state;
    public ObservableBoolean waiting;
    public ObservableBoolean paused;
    public ObservableBoolean aborted;

    private File file;

    public ReceivedFileVM(File file) {

        fileName = new ObservableField<>();
        subtitle = new ObservableField<>();
        running = new ObservableBoolean();
        finished = new ObservableBoolean();
        state = new ObservableInt();
        waiting = new ObservableBoolean();
        paused = new ObservableBoolean();
        aborted = new ObservableBoolean();

        this.file = file;

        reset();
    }

    /**
     * Only the name and the five boolean flags are rewritten; state and subtitle keep whatever
     * values they had.
     */
    private void reset() {
        fileName.set(file.getName());
        running.set(false);
        finished.set(false);
        waiting.set(false);
        paused.set(false);
        aborted.set(false);
    }

    public File getFile() {
        return file;
    }

    /**
     * Has an effect only while not running. Once paused, start() refuses to run until begin(),
     * finish() or setWaiting() clears the flag through reset().
     */
    public void pause() {
        if (!running.get()) {
            waiting.set(false);
            paused.set(true);
        }
    }

    public void start() {
        // Any one set flag blocks the call. For example, after pause() with running false, paused
        // is true and start() returns with nothing changed.
        if (running.get() || waiting.get() || paused.get() || aborted.get()) {
            return;
        }

        running.set(true);
        waiting.set(true);
    }

    /**
     * Unlike start(), this ignores the current flags and always ends with running and waiting both
     * true.
     */
    public void begin() {
        reset();
        running.set(true);
        waiting.set(true);
    }

    public void finish() {
        reset();
        finished.set(true);
    }

    public void setWaiting() {
        reset();
        waiting.set(true);
    }

    public void openFile(View v) {
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getPath())
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(v.getContext());
        FirebaseTracker.track("tools", "QuickShare",R.string.als_transmission_receive_openfile);
    }

}
