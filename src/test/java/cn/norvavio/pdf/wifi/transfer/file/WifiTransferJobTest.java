package cn.norvavio.pdf.wifi.transfer.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wi-Fi transfer: the sender serves a file list and the files on port 9999; the receiver saves them. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static class Quiet implements StatusListener {
        @Override
        public void onStarted() {
        }

        @Override
        public void onError(Exception e) {
        }
    }

    /** Serves the sender's files on a thread of its own, to a listener that takes no note. */
    private static Thread serve(FileSender sender) throws InterruptedException {
        sender.setListener(new FileSender.Listener() {
            public void onFileStart(File file) { }
            public void onProgress(File file, long uploaded, long length) { }
            public void onFileError(Throwable cause, File file) { }
            public void onFileSent(File file) { }
            public void onFinished(int numFiles, List<File> failedFiles, long bytesSent) { }
            public void onFailedFiles(List<File> files) { }
        });
        Thread serving = new Thread(sender);
        serving.start();
        Thread.sleep(300);
        return serving;
    }

    /** Receiver callbacks that take no note; a case overrides those it reads. */
    private static class Unheard implements FileReceiver.Callback {
        public void onFileList(long totalSize, List<File> filesList) { }
        public void onFileStart(File file) { }
        public void onProgress(File file, long uploaded, long length) { }
        public void onFileError(Throwable cause, File file) { }
        public void onFileDone(File file) { }
        public void onFinished(int numFiles, int numFailedFiles, long bytesReceived) { }
    }

    @Test
    public void sentFilesArriveWhole() throws Exception {
        File outbox = tmp.newFolder("out");
        File inbox = tmp.newFolder("in");
        File a = new File(outbox, "a.pdf");
        File b = new File(outbox, "b.pdf");
        byte[] big = new byte[100_000];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) i;
        }
        Files.write(a.toPath(), "%PDF-1.4 small".getBytes("UTF-8"));
        Files.write(b.toPath(), big);

        final int[] sent = new int[1];
        FileSender sender = new FileSender(9999, Arrays.asList(a, b), new Quiet());
        sender.setListener(new FileSender.Listener() {
            public void onFileStart(File file) { }
            public void onProgress(File file, long uploaded, long length) { }
            public void onFileError(Throwable cause, File file) { }
            public void onFileSent(File file) { }
            public void onFinished(int numFiles, List<File> failedFiles, long bytesSent) { sent[0] = numFiles; }
            public void onFailedFiles(List<File> files) { }
        });
        Thread serving = new Thread(sender);
        serving.start();
        Thread.sleep(300);

        final long[] result = new long[3];
        final List<File> saved = new ArrayList<>();
        FileReceiver receiver = new FileReceiver("127.0.0.1", inbox, new Quiet());
        receiver.setCallback(new FileReceiver.Callback() {
            public void onFileList(long totalSize, List<File> filesList) { result[0] = totalSize; saved.addAll(filesList); }
            public void onFileStart(File file) { }
            public void onProgress(File file, long uploaded, long length) { }
            public void onFileError(Throwable cause, File file) { }
            public void onFileDone(File file) { }
            public void onFinished(int numFiles, int numFailedFiles, long bytesReceived) { result[1] = numFiles; result[2] = numFailedFiles; }
        });
        Thread receiving = new Thread(receiver);
        receiving.start();
        receiving.join(20_000);
        serving.join(20_000);

        assertEquals(14 + 100_000, result[0]);
        assertEquals(2, result[1]);
        assertEquals(0, result[2]);
        assertEquals(2, sent[0]);
        assertEquals(new File(inbox, "a.pdf").getCanonicalPath(), saved.get(0).getCanonicalPath());
        assertArrayEquals(big, Files.readAllBytes(new File(inbox, "b.pdf").toPath()));
    }

    /** A chosen file deleted before the send: the header leaves it out, and the others still arrive whole. */
    @Test
    public void missingFileIsLeftOutAndTheRestArrive() throws Exception {
        File outbox = tmp.newFolder("out");
        File inbox = tmp.newFolder("in");
        File a = new File(outbox, "a.pdf");
        File b = new File(outbox, "b.pdf");
        Files.write(a.toPath(), "%PDF-1.4 a".getBytes("UTF-8"));
        Files.write(b.toPath(), "%PDF-1.4 bb".getBytes("UTF-8"));

        FileSender sender = new FileSender(9999, Arrays.asList(a, new File(outbox, "gone.pdf"), b), new Quiet());
        Thread serving = serve(sender);

        final long[] result = new long[2];
        FileReceiver receiver = new FileReceiver("127.0.0.1", inbox, new Quiet());
        receiver.setCallback(new Unheard() {
            @Override
            public void onFinished(int numFiles, int numFailedFiles, long bytesReceived) { result[0] = numFiles; result[1] = numFailedFiles; }
        });
        Thread receiving = new Thread(receiver);
        receiving.start();
        receiving.join(20_000);
        serving.join(20_000);

        assertEquals(2, result[0]);
        assertEquals(0, result[1]);
        assertEquals("%PDF-1.4 bb", new String(Files.readAllBytes(new File(inbox, "b.pdf").toPath()), "UTF-8"));
    }

    /** Receiving cancelled after the first file of two: the second is not fetched. */
    @Test
    public void cancelStopsTheBatch() throws Exception {
        File outbox = tmp.newFolder("out");
        File inbox = tmp.newFolder("in");
        File a = new File(outbox, "a.pdf");
        File b = new File(outbox, "b.pdf");
        Files.write(a.toPath(), "%PDF-1.4 a".getBytes("UTF-8"));
        Files.write(b.toPath(), "%PDF-1.4 b".getBytes("UTF-8"));

        FileSender sender = new FileSender(9999, Arrays.asList(a, b), new Quiet());
        Thread serving = serve(sender);

        final int[] received = new int[1];
        final FileReceiver receiver = new FileReceiver("127.0.0.1", inbox, new Quiet());
        receiver.setCallback(new Unheard() {
            @Override
            public void onFileDone(File file) { receiver.cancel(); }
            @Override
            public void onFinished(int numFiles, int numFailedFiles, long bytesReceived) { received[0] = numFiles; }
        });
        Thread receiving = new Thread(receiver);
        receiving.start();
        receiving.join(20_000);
        sender.close(); // the sender still waits for the second file's connection
        serving.join(20_000);

        assertEquals(1, received[0]);
        assertFalse(new File(inbox, "b.pdf").exists());
    }
}
