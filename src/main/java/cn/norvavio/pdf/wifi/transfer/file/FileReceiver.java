/*
 * Client side of a Wi-Fi file transfer that downloads a batch of files into a save directory. run
 * connects to the host on port 9999 and reads a header listing names and sizes. It then opens one
 * new connection per file and reads it to end of stream, in list order. run blocks after the
 * header until setCallback is called from another thread, then reports the list, per-file progress
 * and results through that Callback. cancel sets a shared flag and closes whichever socket is
 * current, which stops the loops.
 */
package cn.norvavio.pdf.wifi.transfer.file;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.share.util.GsonUtils;

import okhttp3.internal.Util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FileReceiver implements Runnable {
    private String host;
    private File saveDir;
    private StatusListener statusListener;
    private int port;
    /**
     * Also set when run ends, so isCancelled reads true after completion or failure.
     */
    private volatile boolean cancelled;
    /**
     * The socket in use, header or file connection, kept so cancel can close it from another
     * thread.
     */
    private Socket socket;
    private CountDownLatch readyLatch;

    private FileReceiver.Callback callback;

    public FileReceiver(String host, File saveDir, StatusListener statusListener) {
        this.host = host;
        this.port = 9999;
        this.saveDir = saveDir;
        this.statusListener = statusListener;
        this.readyLatch = new CountDownLatch(1);
    }

    /**
     * Blocks with no time limit until setCallback counts the latch down; an interrupt ends the
     * wait with callback still null, which run turns into InterruptedIOException.
     */
    private void awaitCallback() {
        if (callback == null) {
            try {
                readyLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void setCallback(FileReceiver.Callback callback) {
        this.callback = callback;
        this.readyLatch.countDown();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        Socket socket;
        int numFiles;
        int numFailedFiles;
        long bytesReceived;
        AppLog.debug("Receiver", "receive " + host + " port:" + port);
        try {
            socket = new Socket(host, port);
            // Applies to each read of the header; a sender silent for 10 seconds makes the read
            // throw, and run ends through onError.
            socket.setSoTimeout(10000); //10s
            statusListener.onStarted();
            String header = readHeader(socket);
            AppLog.debug("Receiver", "receive " + header);
            List<FileInfo> fileInfoList;
            try {
                // Parse failures are rethrown as IOException so they reach onError instead of
                // escaping the thread.
                fileInfoList = (List<FileInfo>) GsonUtils.fromJson(header, ArrayList.class, new Type[]{FileInfo.class});
            } catch (RuntimeException e) {
                throw new IOException("Invalid header", e);
            }
            if (fileInfoList == null) {
                throw new IOException("Invalid header");
            }
            // Validated before the callback is awaited, so one unsafe name fails the whole batch
            // before any file is written.
            List<File> files = resolveFiles(fileInfoList);

            awaitCallback();
            if (callback == null) {
                throw new InterruptedIOException("Interrupted while waiting for callback");
            }
            // Sums the declared sizes; e.g. files of 300 and 700 bytes give a total of 1000 passed
            // to onFileList.
            long total = 0;
            for (FileInfo fileInfo : fileInfoList) {
                total += fileInfo.fileSize;
            }

            callback.onFileList(total, files);

            numFiles = 0;
            numFailedFiles = 0;
            bytesReceived = 0;
            // Index i pairs each FileInfo with the File resolved from it, since resolveFiles adds
            // exactly one file per entry in order. Each file needs a fresh connection because the
            // sender accepts one connection per file.
            for (int i = 0; i < files.size() && !cancelled; i++) {
                FileInfo fileInfo = fileInfoList.get(i);
                File file = files.get(i);
                Socket s = new Socket(host, port);
                //5seconds timeout
                s.setSoTimeout(1000 * 5);

                callback.onFileStart(file);
                if (receiveFile(s, fileInfo, file)) {
                    numFiles++;
                    bytesReceived += fileInfo.fileSize;
                } else {
                    numFailedFiles++;
                }
            }

            callback.onFinished(numFiles, numFailedFiles, bytesReceived);
        } catch (IOException e) {
            AppLog.error("Receiver", "run: ", e);
            statusListener.onError(e);
        }
        cancelled = true;
    }

    private String readHeader(Socket socket) throws IOException {
        DataInputStream in = null;
        try {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            // readUTF expects a two-byte length followed by modified UTF-8, matching writeUTF on
            // the sending side.
            return in.readUTF();
        } finally {
            Util.closeQuietly(in);
            Util.closeQuietly(socket);
        }
    }

    private boolean receiveFile(Socket socket, FileInfo fileInfo, File file) {
        FileOutputStream fileOut = null;
        InputStream in = null;
        try {
            this.socket = socket;
            fileOut = new FileOutputStream(file);
            in = new BufferedInputStream(socket.getInputStream());
            byte[] buf = new byte[8192];
            int n;
            long tick = System.currentTimeMillis();
            long read = 0L;
            // Reading stops only at end of stream, so the sender must close its connection after
            // each file; cancelling stops the loop between chunks.
            while (!cancelled && (n = in.read(buf)) != -1) {
                fileOut.write(buf, 0, n);
                read += n;
                long curTick = System.currentTimeMillis();
                // Progress is throttled: with chunks every 50 ms, a report fires on every fifth
                // chunk, when the gap first exceeds 200 ms.
                if (curTick - tick > 200) {
                    tick = curTick;
                    callback.onProgress(file, read, fileInfo.fileSize);
                }
            }
            // A file whose byte count differs from the declared size, including one cut off by
            // cancel, is deleted and reported as an error rather than kept partially.
            if (fileInfo.fileSize != read) {
                if (file.exists()) {
                    file.delete();
                }
                this.callback.onFileError(new IOException("file size Unequal !"), file);
                return false;
            }

            // A file completed just as cancel arrives counts as received but gets no final
            // progress or done callback.
            if (!cancelled) {
                callback.onProgress(file, fileInfo.fileSize, fileInfo.fileSize);
                callback.onFileDone(file);
            }
            return true;
        } catch (IOException e) {
            AppLog.error("Receiver", "receiveFile: ", e);
            if (file.exists()) {
                //remove file
                file.delete();
            }
            callback.onFileError(e, file);
            return false;
        } finally {
            Util.closeQuietly(in);
            Util.closeQuietly(socket);
            Util.closeQuietly(fileOut);
        }
    }

    private List<File> resolveFiles(List<FileInfo> fileInfoList) throws IOException {
        List<File> files = new ArrayList<>();
        // Canonical paths resolve ".." and links, so a name like "../x" that leaves the save
        // directory is rejected. The trailing separator stops a sibling such as "save2" from
        // passing the prefix check for "save".
        String basePath = saveDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        for (FileInfo fileInfo : fileInfoList) {
            File file = new File(saveDir, fileInfo.fileName);
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + fileInfo.fileName);
            }
            // The files already chosen are passed along with the candidate, so the choice can take
            // earlier entries of the same batch into account.
            files.add(FileUtils.findUniqueFile(file, files, false));
        }
        return files;
    }

    /**
     * Only a connected socket is closed; the blocked read then throws, ending receiveFile with an
     * error or readHeader with onError.
     */
    public void cancel() {
        cancelled = true;
        if (socket != null) {
            //Connected
            if (socket.isConnected()) {
                Util.closeQuietly(socket);
            }
        }
    }

    public interface Callback {
        void onFileList(long totalSize, List<File> filesList);

        void onFileStart(File file);

        void onProgress(File file, long uploaded, long length);

        void onFileError(Throwable cause, File file);

        void onFileDone(File file);

        void onFinished(int numFiles, int numFailedFiles, long bytesReceived);
    }
}
