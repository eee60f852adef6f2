/*
 * Holds the reader's shared UI state (visibility, night mode, read-only, ink mode, scroll lock,
 * view mode) as a lazily created singleton, together with groups of deferred Runnables keyed by an
 * integer group id. Callers register tasks with the post methods, and state setters re-post a
 * group to the main thread when the matching state changes. Flushing does not remove tasks from
 * their group, so they run again on each later flush until removed or cleared. All access to the
 * task groups is synchronized on the SparseArray.
 */
package cn.norvavio.pdf.viewer.settings;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.link.scroll.ScrollMemoryStore;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReaderStateManager extends ReaderComponent {
    private static ReaderStateManager instance;
    private ScrollMemory cachedConfig = null;
    private boolean enabled = true;
    private boolean exitPending;
    private boolean firstRun = true;
    private boolean hasSelection;
    private boolean inkMode;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private int mode = 0;
    private boolean nightMode;
    /**
     * Maps a group id to its ordered task list; a list is created on the first add to its group.
     */
    private final SparseArray<List<Runnable>> pendingTasks = new SparseArray<>();
    private AtomicBoolean refreshing = new AtomicBoolean(false);
    private boolean readOnly = false;
    private boolean scrollLocked;
    private boolean singleModeFlag = false;
    private boolean visible = false;

    private final void removeTask(int flag, Runnable runnable) {
        synchronized (this.pendingTasks) {
            List<Runnable> tasks = this.pendingTasks.get(flag);
            if (tasks != null) {
                if (!tasks.isEmpty()) {
                    // The handler callback is cancelled only if the runnable was actually
                    // registered in this group.
                    if (tasks.contains(runnable) && tasks.remove(runnable)) {
                        this.mainHandler.removeCallbacks(runnable);
                    }
                }
            }
        }
    }

    // Re-posts every task of the group to the main thread; the tasks stay registered
    private final void flushTasks(int flag) {
        synchronized (this.pendingTasks) {
            List<Runnable> tasks = this.pendingTasks.get(flag);
            if (tasks != null) {
                if (!tasks.isEmpty()) {
                    Iterator<Runnable> iterator = tasks.iterator();
                    while (iterator.hasNext()) {
                        Runnable runnable = iterator.next();
                        // Removing before posting keeps at most one queued copy of each runnable
                        // on the handler, even when flushes repeat quickly.
                        this.mainHandler.removeCallbacks(runnable);
                        this.mainHandler.post(runnable);
                    }
                }
            }
        }
    }

    private void clearTasks(int flag) {
        synchronized (this.pendingTasks) {
            List<Runnable> tasks = this.pendingTasks.get(flag);
            if (tasks != null) {
                if (!tasks.isEmpty()) {
                    tasks.clear();
                }
            }
        }
    }

    private final void addTask(int flag, int index, Runnable runnable) {
        synchronized (this.pendingTasks) {
            List<Runnable> tasks = this.pendingTasks.get(flag);
            if (tasks == null) {
                tasks = new ArrayList<>();
                this.pendingTasks.put(flag, tasks);
            }
            // A negative index appends. Any other index inserts at that position and must not
            // exceed the list size, or ArrayList throws IndexOutOfBoundsException.
            if (index < 0) {
                tasks.add(runnable);
            } else {
                tasks.add(index, runnable);
            }
        }
    }

    /**
     * The synchronized static method and the inner block both lock the class object, so creation
     * happens at most once at a time.
     */
    public static synchronized ReaderStateManager getInstance() {
        ReaderStateManager readerStateManager;
        synchronized (ReaderStateManager.class) {
            if (instance == null) {
                instance = new ReaderStateManager();
            }
            readerStateManager = instance;
        }
        return readerStateManager;
    }

    @Override
    protected void onDetach() {
        // Passing null cancels every pending callback and message on this handler, but the task
        // lists themselves are kept.
        this.mainHandler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void postAfterLayout(Runnable run) {
        addTask(3, -1, run);
    }

    public void flushLayoutTasks() {
        flushTasks(2);
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    public void setVisible(boolean visible) {
        // further changes are ignored for one second after a change
        if (this.enabled && !this.refreshing.get() && this.visible != visible) {
            this.refreshing.set(true);
            this.visible = visible;
            flushTasks(0);
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReaderStateManager.this.refreshing.set(false);
                }
            }, 1000);
        }
    }

    public boolean isScrollLocked() {
        return this.scrollLocked;
    }

    public boolean isInkMode() {
        return this.inkMode;
    }

    public boolean isSingleMode() {
        return this.mode == 1;
    }

    public boolean isFullscreen() {
        return this.singleModeFlag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isNightMode() {
        return this.nightMode;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public boolean hasSelection() {
        return this.hasSelection;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isReaderReady() {
        return getReaderSettings().getBackgroundStyle() == 16;
    }

    public boolean isExitPending() {
        return this.exitPending;
    }

    public ScrollMemory getConfig() {
        if (this.cachedConfig == null) {
            // The scroll memory is loaded once for the session's source path and cached. Later
            // calls return the cached object even if the source path changes.
            this.cachedConfig = ScrollMemoryStore.loadScrollMemory(DocumentSession.getInstance().getSourcePath());
        }
        return this.cachedConfig;
    }

    public boolean isFirstRun() {
        return this.firstRun;
    }

    public boolean isEditable() {
        // Editing is allowed only when the reader is neither read-only nor in night mode.
        return (isReadOnly() || isNightMode()) ? false : true;
    }

    public void clearModeTasks() {
        clearTasks(5);
    }

    public void markNotFirstRun() {
        this.firstRun = false;
    }

    public void clearScrollLock() {
        this.scrollLocked = false;
    }

    public void setNightMode(boolean nightMode) {
        // The group is flushed only on a real change, so setting the same value twice runs
        // nothing.
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            flushTasks(6);
        }
    }

    public void setReadOnly(boolean readOnly) {
        if (this.readOnly != readOnly) {
            this.readOnly = readOnly;
            flushTasks(3);
        }
        if (this.readOnly) {
            // Read-only forces mode 4 directly, without calling dispatchModeChange, so no mode
            // group is flushed for it.
            this.mode = 4;
        }
    }

    public void removeAfterLayout(Runnable run) {
        removeTask(0, run);
    }

    public void setScrollLocked(boolean locked) {
        this.scrollLocked = locked;
    }

    public int getMode() {
        return this.mode;
    }

    public ReaderSettings getReaderSettings() {
        return ReaderSettings.create();
    }

    public void removePageTask(Runnable run) {
        removeTask(7, run);
    }

    public void postImmediate(Runnable run) {
        // Appends to group 0, because -1 counts as "append" in addTask.
        postToGroup(-1, run);
    }

    public void setInkMode(boolean inkMode) {
        this.inkMode = inkMode;
        // Unlike the other setters, this one flushes group 7 on every call, even when the value is
        // unchanged.
        flushTasks(7);
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            int old = this.mode;
            this.mode = mode;
            // Both the old and the new mode are dispatched. For example, going from 1 to 2 flushes
            // group 5 and then group 9, while going from 0 to 4 flushes nothing.
            dispatchModeChange(old);
            dispatchModeChange(mode);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void postAfterMode(Runnable run) {
        addTask(6, -1, run);
    }

    public void postWhenReady(Runnable run) {
        addTask(5, -1, run);
    }

    /**
     * Only modes 1, 2 and 3 have task groups (5, 9 and 10); every other mode is a no-op.
     */
    private void dispatchModeChange(int mode) {
        switch (mode) {
            case 1:
                flushTasks(5);
                return;
            case 2:
                flushTasks(9);
                return;
            case 3:
                flushTasks(10);
                return;
            default:
                return;
        }
    }

    public void postToGroup(int index, Runnable run) {
        addTask(0, index, run);
    }

    public void postOnExit(Runnable run) {
        addTask(7, -1, run);
    }
}
