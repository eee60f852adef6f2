package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.databinding.ObservableBoolean;

import java.io.File;

/**
 * A file that failed to send, with its check box state on the resend screen.
 */
public class FailedFileItem {
    public ObservableBoolean selected = new ObservableBoolean();
    private final File file;

    public FailedFileItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
