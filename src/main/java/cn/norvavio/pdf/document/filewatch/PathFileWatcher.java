/*
 * Registers a FileObserver on rootPath when start finds the directory present and not yet
 * recorded, and unregisters it on stop, reusing one observer across restarts. Each event is masked
 * to its watched type and dispatched to the base hooks, which notify the listener of added regular
 * files and removed paths.
 */
package cn.norvavio.pdf.document.filewatch;

import android.os.FileObserver;

import java.io.File;

/**
 * Same as ChildFileWatcher, but for deleted and moved-out files the event path is used as given
 * instead of being joined to the watched directory.
 */
public class PathFileWatcher extends BaseFileWatcher {

    private PathEventObserver observer;

    public PathFileWatcher(String path, Listener listener) {
        super(path, listener);
    }

    @Override
    public void start() {
        if (!new File(rootPath).exists()) {
            return;
        }

        if (!containsPath(rootPath)) {
            if (null == observer) {
                observer = new PathEventObserver(rootPath);
            }
            // Recording rootPath after starting makes a repeated start return early instead of
            // registering twice.
            observer.startWatching();
            addPath(rootPath);
        }
    }

    @Override
    public void stop() {
        if (null != observer) {
            observer.stopWatching();
            // Removing the record lets the next start call startWatching again.
            removePath(rootPath);
        }
    }

    private class PathEventObserver extends FileObserver {
        private String path;

        public PathEventObserver(String path) {
            super(path, FileObserver.MOVE_SELF | FileObserver.CREATE | FileObserver.DELETE
                | FileObserver.DELETE_SELF | FileObserver.MOVED_TO | FileObserver.MOVED_FROM);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String _fullPath) {
            // keep only the bits of the watched events
            int action = event & 0xfc0;

            switch (action) {
                case FileObserver.DELETE_SELF:
                    onSelfDeleted(path);
                    break;

                case FileObserver.MOVE_SELF:
                    onSelfMoved(path);
                    break;

                case FileObserver.DELETE:
                    // The listener receives the event string exactly, with no joining to path.
                    onFileDeleted(_fullPath);
                    break;

                case FileObserver.MOVED_TO:
                    // The relative name is resolved against the watched directory.
                    File addedFile = new File(path, _fullPath);
                    onFileMovedIn(addedFile);
                    break;

                case FileObserver.MOVED_FROM:
                    File movedFile = new File(_fullPath);
                    onFileMovedOut(movedFile);
                    break;

                case FileObserver.CREATE:
                    // Joined with path so exists and isFile check the file inside the watched
                    // directory rather than one relative to the process directory.
                    File createFile = new File(path, _fullPath);
                    onFileAdded(createFile);
                    break;

                default:
                    break;
            }
        }
    }
}
