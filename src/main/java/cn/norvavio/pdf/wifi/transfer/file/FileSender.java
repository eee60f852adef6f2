/*
 * Server side of the transfer that the receiver connects to. run listens on the given port and
 * sends the JSON header of existing files on the first accepted connection. It then accepts one
 * new connection per file and streams that file until it closes the socket. A watchdog thread
 * closes everything after more than 5 seconds without activity, so a stalled or absent receiver
 * makes the blocked accept or write throw. Any exception ends the whole run through
 * StatusListener.onError, and the finally block closes the server socket.
 */
package cn.norvavio.pdf.wifi.transfer.file;

import app.util.AppLog;

import cn.norvavio.pdf.share.util.GsonUtils;

import okhttp3.internal.Util;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FileSender implements Runnable {

    private ServerSocket serverSocket;
    private CountDownLatch readyLatch;
    /**
     * Starts true and becomes false only after the first connection is accepted; both the send
     * loop and the watchdog stop once it is set again.
     */
    private volatile boolean stopped = true;
    private int port;
    private List<File> files;
    private Listener listener;
    private Thread watchdog;
    /**
     * Written by the sending thread and read by the watchdog; reset when the watchdog starts and
     * after every chunk written.
     */
    private volatile long lastActivity;
    private Socket clientSocket;
    private StatusListener statusListener;

    public FileSender(int port, List<File> files, StatusListener statusListener) {
        this.port = port;
        this.files = files;
        this.statusListener = statusListener;
        this.readyLatch = new CountDownLatch(1);
    }

    private void resetState() {
        watchdog = null;
        stopped = true;
        close();
    }

    /**
     * Checks once a second, so a stall is noticed between 5 and about 6 seconds after the last
     * activity. Waiting for the receiver's next connection also counts as inactivity.
     */
    private void startWatchdog() {
        lastActivity = System.currentTimeMillis();
        watchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    try {
                        Thread.sleep(1000);
                        if (System.currentTimeMillis() - lastActivity > 5000) {
                            resetState();
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                watchdog = null;
            }
        });
        watchdog.start();
    }

    @Override
    public void run() {
        Socket socket;
        int numFiles;
        long bytesSent;
        List<File> failedFiles;
        try {
            serverSocket = new ServerSocket(port);
            socket = serverSocket.accept();
            stopped = false;
            statusListener.onStarted();
            sendHeader(socket, serializeFiles(files));

            // Waits at most one second; if no listener is set by then, the listener calls below
            // throw and run ends through onError.
            awaitListener();
            startWatchdog();
            failedFiles = new ArrayList<>();
            // Receives the full input list, null or missing entries included, before any file is
            // sent.
            listener.onFailedFiles(files);

            numFiles = 0;
            bytesSent = 0;
            for (int i = 0; i < files.size() && !stopped; i++) {
                File file = files.get(i);
                // Skipping here keeps accepted connections in step with the header, which lists
                // only existing files.
                if (file == null || !file.exists()) {
                    continue;
                }
                socket = clientSocket = serverSocket.accept();
                // Fires once the receiver's connection for this file is accepted and before any
                // bytes go out; onFileStart fires only after the bytes are flushed.
                listener.onFileSent(file);
                if (sendFile(socket, file)) {
                    numFiles++;
                    // Uses the length at send time; e.g. three files of 1, 2 and 3 MB sent fully
                    // give 6 MB.
                    bytesSent += file.length();
                } else {
                    failedFiles.add(file);
                }
            }

            listener.onFinished(numFiles, failedFiles, bytesSent);
        } catch (Exception e) {
            AppLog.error("Sender", "run: ", e);
            statusListener.onError(e);
        } finally {
            stopped = true;
            Util.closeQuietly(serverSocket);
        }
    }

    private void awaitListener() {
        if (listener == null) {
            try {
                // A timed await returns false on timeout rather than throwing, so execution simply
                // continues.
                readyLatch.await(1L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        this.readyLatch.countDown();
    }

    /**
     * Null or missing files are left out of the header, and the send loop skips them as well, so
     * the sent files match the receiver's list.
     */
    private String serializeFiles(List<File> files) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileName = file.getName();
            fileInfo.fileSize = file.length();
            fileInfoList.add(fileInfo);
        }
        return GsonUtils.toJson(fileInfoList);
    }

    /**
     * Closing the socket in finally is what signals end of file to the receiver. A failure marks
     * the sender stopped and is rethrown after onFileError, so one bad file ends the whole batch.
     */
    private boolean sendFile(Socket socket, File file) throws IOException {
        BufferedOutputStream os = null;
        FileInputStream in = null;
        try {
            os = new BufferedOutputStream(socket.getOutputStream());
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            long totalRead = 0;
            long fileSize = file.length();
            lastActivity = System.currentTimeMillis();
            long tick = lastActivity;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
                totalRead += n;
                lastActivity = System.currentTimeMillis();
                if (lastActivity - tick > 200) {
                    tick = lastActivity;
                    listener.onProgress(file, totalRead, fileSize);
                }
            }

            listener.onProgress(file, fileSize, fileSize);
            os.flush();

            listener.onFileStart(file);

            return true;
        } catch (Exception e) {
            listener.onFileError(e, file);
            stopped = true;
            throw e;
        } finally {
            Util.closeQuietly(in);
            Util.closeQuietly(os);
            Util.closeQuietly(socket);
        }

    }

    /**
     * writeUTF prefixes a two-byte length, so the header's modified UTF-8 form must fit in 65535
     * bytes or it throws UTFDataFormatException.
     */
    private void sendHeader(Socket socket, String headerText) throws IOException {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(headerText);
            out.flush();
        } catch (IOException e) {
            stopped = true;
            throw e;
        } finally {
            Util.closeQuietly(out);
            Util.closeQuietly(socket);
        }
    }

    /**
     * Called by the watchdog through resetState and available to callers to abort; closing the
     * sockets makes any blocked accept or write throw.
     */
    public void close() {
        if (watchdog != null) {
            watchdog.interrupt();
            watchdog = null;
        }
        if (clientSocket != null) {
            Util.closeQuietly(clientSocket);
            clientSocket = null;
        }
        if (serverSocket != null) {
            Util.closeQuietly(serverSocket);
        }
    }


    public interface Listener {
        void onFileStart(File file);

        void onProgress(File file, long uploaded, long length);

        void onFileError(Throwable cause, File file);

        void onFileSent(File file);

        void onFinished(int numFiles, List<File> failedFiles, long bytesSent);

        void onFailedFiles(List<File> files);
    }
}
