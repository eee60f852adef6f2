/*
 * Watches one directory, without descending into subdirectories, through a FileObserver and turns
 * its create, delete and move events into the base class hooks. Child names in events are joined
 * to the watched directory, so the listener receives absolute paths. start does nothing when the
 * directory is missing or already registered; stop unregisters it so a later start can watch again
 * with the same observer.
 */
package cn.norvavio.pdf.document.filewatch;

import android.os.FileObserver;

import app.util.AppLog;

import java.io.File;

public class ChildFileWatcher extends BaseFileWatcher {

    private ChildEventObserver observer;

    public ChildFileWatcher(String path, Listener listener) {
        super(path, listener);
    }

    @Override
    public void start() {

        if (!new File(rootPath).exists()) {
            return ;
        }

        // The observer is created once and reused, so stop followed by start re-arms the same
        // instance.
        if (!containsPath(rootPath)) {
            if (null == observer) {
                observer = new ChildEventObserver(rootPath);
            }
            observer.startWatching();
            addPath(rootPath);
        }
    }

    @Override
    public void stop() {
        if (null != observer) {
            observer.stopWatching();
            removePath(rootPath);
        }
    }

    private class ChildEventObserver extends FileObserver {
        private String path;

        public ChildEventObserver(String path) {
            super(path, FileObserver.MOVE_SELF | FileObserver.CREATE | FileObserver.DELETE
                | FileObserver.DELETE_SELF | FileObserver.MOVED_TO | FileObserver.MOVED_FROM);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String _fullPath) {
            // keep only the bits of the watched events
            int action = event & 0xfc0;
            // A value with more than one watched bit set matches no case and is dropped; callbacks
            // run on the observer's own thread, not the caller's.
            switch (action) {
                case FileObserver.DELETE_SELF:
                    onSelfDeleted(path);
                    break;

                case FileObserver.MOVE_SELF:
                    onSelfMoved(path);
                    break;

                case FileObserver.DELETE:

                    File deletedFile = new File(path, _fullPath);
                    _fullPath = deletedFile.getAbsolutePath();

                    onFileDeleted(_fullPath);
                    break;

                case FileObserver.MOVED_TO:

                    File addedFile = new File(path, _fullPath);
                    _fullPath = addedFile.getAbsolutePath();
                    onFileMovedIn(addedFile);
                    break;

                case FileObserver.MOVED_FROM:

                    // Reported as deleted without a type check, since the name no longer exists
                    // here.
                    File movedFile = new File(path, _fullPath);
                    _fullPath = movedFile.getAbsolutePath();
                    onFileMovedOut(movedFile);
                    break;

                case FileObserver.CREATE:

                    // A created directory passes through here, but onFileAdded reports only
                    // regular files.
                    File createFile = new File(path, _fullPath);
                    _fullPath = createFile.getAbsolutePath();
                    AppLog.debug3("WPSFileObserver", " onEvent()>   BaseFileObserver. onFileAdd()");
                    onFileAdded(createFile);
                    break;

                default:
                    break;
            }
        }
    }

}
