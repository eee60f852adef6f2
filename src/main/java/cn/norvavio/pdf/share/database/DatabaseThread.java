/*
 * Runs all greenDAO work on one dedicated looper thread that owns a single DaoSession. Callers
 * queue an AsyncLoader with requestDatabase, and handleMessage runs it on this thread with a weak
 * reference to the current DatabaseManager. DAOs fetched inside a task come from a small per-type
 * cache. After each task an idle tick repeats once a second and clears that cache after 60 ticks
 * without a new task. requestDestroy queues shutdown, which quits the looper and closes the
 * database.
 */
package cn.norvavio.pdf.share.database;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import app.util.AppLog;

import cn.norvavio.pdf.share.util.ObjectUtils;

import com.norvavio.pdf.database.ConverterItemDao;
import com.norvavio.pdf.database.DaoMaster;
import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;
import com.norvavio.pdf.database.UserInfoItemDao;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.AbstractDao;

final class DatabaseThread extends HandlerThread implements Handler.Callback {

    private static final String TAG = DatabaseThread.class.getSimpleName();

    private final DaoSession session;

    /**
     * Created in onLooperPrepared on this thread and null until then, which isReady treats as not
     * ready.
     */
    private Handler handler;

    /**
     * Maps getDao's type codes to DAOs. It is touched only on this thread, since getDao checks the
     * thread and the message handlers run here.
     */
    private final SparseArray<AbstractDao> daoCache = new SparseArray<>(4);

    DatabaseThread(DaoMaster daoMaster) {
        super("database_thread");
        session = daoMaster.newSession();
        // Starting here means the looper runs as soon as the object exists, but the handler still
        // appears slightly later.
        start();
    }

    /**
     * type: 1 标签文件, 2 标签, 3 标签临时, 4 用户信息, 5 转换记录
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractDao> T getDao(int type) {
        if (session == null) {
            return null;
        }

        // Throws if called from any other thread, so DAO getters may only be used inside a task
        // run by handleMessage.
        checkThread();

        T dao;
        if (daoCache.indexOfKey(type) >= 0) {
            dao = (T) daoCache.get(type);
        } else {
            switch (type) {
                case 1:
                    dao = (T) session.getLabelFileItemDao();
                    break;
                case 2:
                    dao = (T) session.getLabelTagItemDao();
                    break;
                case 3:
                    dao = (T) session.getLabelTmpItemDao();
                    break;
                case 4:
                    dao = (T) session.getUserInfoItemDao();
                    break;
                case 5:
                    dao = (T) session.getConverterItemDao();
                    break;
                default:
                    dao = null;
                    break;
            }
            if (dao != null) {
                daoCache.put(type, dao);
            }
        }
        // Every fetch clears the session's identity scope and detaches cached entities, so a task
        // never sees objects loaded by an earlier task. An unknown type code or a DAO without a
        // session gives null.
        if (dao != null && dao.getSession() != null) {
            ((DaoSession) dao.getSession()).clear();
            dao.detachAll();
            return dao;
        } else {
            return null;
        }

    }

    private void checkThread() {
        if (!ObjectUtils.equal(Thread.currentThread(), handler.getLooper().getThread())) {
            throw new RuntimeException("Can't operating database outside database_thread's thread");
        }
    }

    private boolean clearDaoCache() {
        daoCache.clear();
        // daoCache.clear leaves the size at zero, so this reports true, which ends the idle ticks.
        return daoCache.size() == 0;
    }

    LabelFileItemDao getLabelFileItemDao() {
        return getDao(1);
    }

    LabelTagItemDao getLabelTagItemDao() {
        return getDao(2);
    }

    LabelTmpItemDao getLabelTmpItemDao() {
        return getDao(3);
    }

    UserInfoItemDao getUserInfoItemDao() {
        return getDao(4);
    }

    boolean isReady() {
        // A queued destroy message makes the thread count as not ready, so nothing new is accepted
        // once shutdown is requested.
        return isAlive() && handler != null
                && !handler.hasMessages(268435456) && session != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 执行数据库任务
            case 1:
                // A new task cancels the running idle countdown, which restarts from zero after
                // the task. The cache is therefore cleared about 61 seconds after the last task.
                if (handler.hasMessages(16777216)) {
                    handler.removeMessages(16777216);
                }

                if (!isReady()) {
                    return false;
                }

                AsyncLoader task = (AsyncLoader) msg.obj;
                // getInstance(null) only reads the cached manager, which is null after destroy;
                // the weak reference keeps the task from holding the manager alive.
                WeakReference<DatabaseManager> ref =
                        new WeakReference<>(DatabaseManager.getInstance(null));
                task.execute(ref);

                sendMessage(16777216, 0, -1, null, 1000);
                break;
            // 销毁
            case 268435456:
                if (handler.hasMessages(16777216)) {
                    handler.removeMessages(16777216);
                }
                handler.removeCallbacksAndMessages(null);
                // Pending messages are removed first, then the looper quits after this message.
                // The database closes before the callback, so its listener sees a closed database.
                handler.getLooper().quitSafely();
                if (session != null) {
                    session.getDatabase().close();
                }

                daoCache.clear();

                ((AsyncLoader.ResultCallback) msg.obj).onResult(true);
                AppLog.debug(TAG, "Database is destroy");
                break;
            // 空闲计数，达到60次后清理DAO缓存
            case 16777216:
                if (!isReady()) {
                    return false;
                }

                // arg1 counts ticks. It is sent as 0 after a task, and each tick adds one and
                // reposts a second later; at 60 the cache is cleared and the chain stops. For
                // example, ticks 0 through 59 repost and tick 60 clears.
                boolean force = msg.arg1 >= 60;
                if (force ? !clearDaoCache() : !isBusy()) {
                    sendMessage(16777216, force ? 0 : msg.arg1 + 1, -1, null, 1000);
                } else {
                    AppLog.debug(TAG, "Database thread wait");
                    break;
                }
                break;
            default:
                break;
        }

        return true;
    }

    private boolean isBusy() {
        return false;
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on this thread before the loop starts and routes every message to handleMessage.
        handler = new Handler(getLooper(), this);
    }

    /**
     * 任务非空检查
     */
    final void requestDatabase(AsyncLoader task) {
        task = ObjectUtils.requireNonNull(task, "Callback can't be null");
        sendMessage(1, -1, -1, task, 0);
    }

    void requestDestroy(AsyncLoader.ResultCallback callback) {
        ObjectUtils.requireNonNull(callback, "destroy callback can't be null");
        sendMessage(268435456, -1, -1, callback, 0);
    }

    private void sendMessage(final int operation,
                             final int arg1, final int arg2, final Object o, final long delay) {
        // When not ready, the message is dropped with a warning. Tasks and destroy requests sent
        // before the handler exists, or after destroy is queued, therefore never run.
        if (isReady()) {
            if (!handler.sendMessageDelayed(handler.obtainMessage(operation, arg1, arg2, o), delay)) {
                AppLog.debug(TAG, "Send message fail");
            }
        } else {
            AppLog.warn(TAG, "This object: " + toString() + this.hashCode()
                    + " database thread is not visible: Handler: " + handler
                    + ", has destroy message: " + (handler == null ? "null"
                    : handler.hasMessages(268435456))
                    + ", alive: " + Thread.currentThread().isAlive());
        }
    }

    ConverterItemDao getConverterItemDao() {
        return getDao(5);
    }

}
