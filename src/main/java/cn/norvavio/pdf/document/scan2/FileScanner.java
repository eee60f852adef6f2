/*
 * Finds files on local storage by extension and keeps them, sorted into categories, in a
 * CacheStore along with the last-modified time of each folder it visits. restoreFromPools()
 * decides whether saved results can be reused. If not, rescan() walks the listed type-0 folders,
 * then the storage roots, then the listed type-2 folders; otherwise refreshDirs() revisits cached
 * folders whose time changed plus roots not seen before. savePools() persists folder times, path
 * sets and the format table for the next restore to compare. Walks run as ForkJoin tasks from
 * Lollipop on and as an iterative stack below it; both skip hidden names and subfolders listed
 * with type 1.
 */
package cn.norvavio.pdf.document.scan2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseArray;

import base.common.core.DebugConfig;
import app.util.SizeFormatter;

import cn.norvavio.pdf.document.cache.CacheDirRecord;
import cn.norvavio.pdf.document.cache.CachePathRecord;
import cn.norvavio.pdf.document.cache.FormatRegexRecord;
import cn.norvavio.pdf.document.cache.SearchResultCache;
import cn.norvavio.pdf.document.whitelist.PathFilterList;
import cn.norvavio.pdf.share.storage.StoragePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * 文件扫描器
 */
public class FileScanner {
    private static final boolean DEBUG = DebugConfig.enabled;
    private CacheStore store;

    public FileScanner() {
        this.store = new CacheStore();
    }

    /**
     * 收集所有可扫描的目录
     */
    public static Stack<File> collectRoots() {
        // Gathers the custom path, external card folders, USB path and internal root into a set so
        // duplicates collapse, then keeps only those that exist; the set gives the returned stack
        // no defined order.
        Set<String> roots = new HashSet<>();
        //自定义路径
        if (StoragePathManager.peekInstance().getConfig().getCustomPath() != null) {
            roots.add(StoragePathManager.peekInstance().getConfig().getCustomPath());
        }
        //外置sd卡
        List<String> sdStorageDirs = StoragePathManager.peekInstance().getSdStorageDirs();
        if (sdStorageDirs != null && !sdStorageDirs.isEmpty()) {
            for (String path : sdStorageDirs) {
                roots.add(path);
            }
        }
        //USB
        String usbPath = StoragePathManager.peekInstance().getUsbPath();
        if (!SizeFormatter.isEmpty(usbPath)) {
            roots.add(usbPath);
        }
        //内置sd卡
        roots.add(StoragePathManager.peekInstance().getRootPath());
        Stack<File> stack = new Stack<>();
        for (String path : roots) {
            File temp = new File(path);
            if (temp.exists()) {
                stack.add(temp);
            }
        }
        return stack;
    }

    /**
     * 对比缓存的格式表与当前格式表，返回是否需要重新扫描
     */
    private boolean restoreFormatPaths() {
        //读取最近的格式表
        FormatRegexRecord formatRecord = SearchResultCache.getRegexCache();
        // No saved format table means a rescan is needed.
        if (formatRecord == null || formatRecord.mFormatRegex == null) return true;
        SparseArray<HashSet<String>> oldTypes = new SparseArray<>(formatRecord.mFormatRegex.size());
        store.copyPathsInto(formatRecord.mFormatRegex, oldTypes);
        // The store's format table is rebuilt here whether or not the cached results are later
        // restored.
        SparseArray<HashSet<String>> newTypes = store.reloadFormatPaths();
        //检查输出集合是否一致
        return formatsChanged(newTypes, oldTypes);
    }

    /**
     * 尝试复原上次扫描结果
     */
    public boolean restoreFromPools() {
        //将缓存中的目录和查询结果读取出来
        CacheDirRecord dirRecord = SearchResultCache.getDirCache();
        CachePathRecord pathRecord = SearchResultCache.getPathCache();
        // true means a full rescan is needed; nothing is copied into the store in that case.
        if (isPoolEmpty(dirRecord, pathRecord)) return true;
        //格式表有变化时需要重新扫描
        if (restoreFormatPaths()) return true;
        // Reached only when both pools have content and the format table is unchanged, so results
        // saved under other extension rules are not restored here.
        store.setDirTimes(dirRecord.mCacheDirPool);
        store.setPaths(pathRecord.mCachePathPool);
        return false;
    }

    /**
     * 重新执行扫描流程
     */
    public void rescan() {
        // Type-0 folders are walked including their classified subfolders, the roots then only
        // through unclassified ones, then type-2 folders; results add to what the store already
        // holds, and nothing is cleared first.
        scanType(0);
        scanRoots(false, false);
        scanType(2);
    }

    /**
     * 将扫描结果存档
     */
    public void savePools() {
        //打包目录表、结果表和格式表
        CacheDirRecord dirRecord = new CacheDirRecord();
        // The folder-time map is handed over live, while the path and format tables are copied.
        dirRecord.mCacheDirPool = store.getDirTimes();
        CachePathRecord pathRecord = new CachePathRecord();
        pathRecord.mCachePathPool = store.copyPaths();
        FormatRegexRecord formatRecord = new FormatRegexRecord();
        formatRecord.mFormatRegex = store.copyFormatPaths();
        //将新结果覆盖到缓存表中
        SearchResultCache.saveDirCache(dirRecord);
        SearchResultCache.savePathCache(pathRecord);
        SearchResultCache.saveRegexCache(formatRecord);
    }

    /**
     * 分类获取结果
     */
    public HashSet<String> getPaths(int listType) {
        return store.getPathsOfType(listType);
    }

    /**
     * 分类获取结果
     */
    public HashSet<String> getPaths(int... types) {
        return store.getPathsOfTypes(types);
    }

    /**
     * 将旧目录表跟新表对比，剔除有改变的然后将未收集和新建的目录递归收集
     */
    public void refreshDirs() {
        //将现有缓存查询出的结果进行检查
        HashMap<String, Long> oldDirTimes = (HashMap<String, Long>) store.getDirTimes().clone();
        refreshDirTimes(oldDirTimes);
        Stack<File> roots = collectRoots();
        //遍历根目录
        for (File file : roots) {
            //新路径进行扫描
            if (oldDirTimes.get(file.getAbsolutePath()) == null) {
                scanDir(file, true, false);
            }
        }
        //新目录表已在检查和扫描过程中更新到对象
    }

    /**
     * 扫描指定类别的目录
     */
    private void scanType(int type) {
        //遍历路径表中的目录
        for (String path : PathFilterList.getPathMap().keySet()) {
            // Each existing listed folder whose type equals the argument gets a full walk that
            // also enters classified subfolders.
            File dir = new File(path);
            if (!dir.exists()) continue;
            Integer value = PathFilterList.getPathMap().get(path);
            if (value != type) continue;
            //检索当前路径下的文件
            scanDir(dir, true, false);
        }
    }

    /**
     * 从键值对中读取路径并扫描，剔除不存在的条目
     */
    public void refreshDirTimes(HashMap<String, Long> dirTimes) {
        //剔除结果中已不存在的文件
        store.removeMissing();
        // Example: a folder cached at 1000 that now reports 1500 is listed; its files are
        // classified again, a new unlisted subfolder gets a full walk, and the entry becomes 1500.
        // Subfolders already in the table are left to their own entries in this loop.
        for (Map.Entry<String, Long> entry : dirTimes.entrySet()) {
            String path = entry.getKey();
            long lastTime = entry.getValue();
            File f = new File(path);
            //系统给出的时间
            long curTime = f.lastModified();
            //将不存在的路径剔除
            if (!f.exists()) {
                // A folder that no longer exists loses its time entry; its files no longer exist
                // either, so removeMissing() above has dropped them.
                store.removeDirTime(path);
                continue;
            }
            //时间有变化才需要重新扫描一次
            if (curTime == lastTime) continue;
            // An unreadable folder keeps its old time, so it is tried again on the next refresh.
            String[] list = f.list();
            //目录读取不成功跳过
            if (list == null) continue;
            //扫描这个目录下的内容
            for (String name : list) {
                //跳过隐藏目录
                if (name.startsWith(".")) continue;
                File dir = new File(f, name);
                if (dir.isDirectory()) {
                    // Keys are compared in getPath() form, the same form scanTree() and
                    // DirectoryScanTask store.
                    if (dirTimes.get(dir.getPath()) == null) {
                        //从路径表中寻找目录的分类
                        Integer pathType = PathFilterList.getPathMap().get(dir.getAbsolutePath());
                        //类型为1的目录不扫描
                        if (pathType == null || pathType != 1) {
                            //扫描这个目录
                            scanDir(dir, true, false);
                        }
                    }
                } else {
                    classifyFile(dir, name, false);
                }
            }
            //更新目录的修改时间
            store.putDirTime(path, curTime);
        }
    }

    /**
     * 扫描该目录，Lollipop及以上使用ForkJoin并行扫描
     */
    private void scanDir(File dir, boolean addWhiteAndGray, boolean seekPicture) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each call creates its own pool; join() blocks the caller until the whole tree is
            // done, and the pool is shut down after.
            ForkJoinPool pool = new ForkJoinPool();
            DirectoryScanTask temp = new DirectoryScanTask(dir, addWhiteAndGray, seekPicture);
            pool.execute(temp);
            temp.join();
            pool.shutdown();
        } else {
            scanTree(dir, addWhiteAndGray, seekPicture);
        }
    }

    /**
     * 判断缓存池是否为空
     */
    private boolean isPoolEmpty(CacheDirRecord dirRecord, CachePathRecord pathRecord) {
        return dirRecord == null || dirRecord.mCacheDirPool == null ||
                dirRecord.mCacheDirPool.size() == 0 ||
                pathRecord == null || pathRecord.mCachePathPool == null ||
                pathRecord.mCachePathPool.size() == 0;
    }

    /**
     * 遍历查看有没有不同项
     */
    private boolean formatsChanged(SparseArray<HashSet<String>> newFormats, SparseArray<HashSet<String>> old) {
        //地址一样无需判断
        if (old == newFormats) return false;
        //为空一定要初始化
        if (old == null || newFormats == null) return true;
        // Example: new {1: {pdf}} against old {1: {pdf, txt}} has equal size but unequal sets, so
        // the loop below returns true.
        if (old.size() != newFormats.size()) return true;
        for (int i = 0; i < newFormats.size(); i++) {
            //拿到新集合内的key和值
            int key = newFormats.keyAt(i);
            HashSet<String> set = newFormats.valueAt(i);
            //对相同key的值进行比对
            if (!set.equals(old.get(key))) return true;
        }
        return false;
    }

    /**
     * 扫描所有根目录
     */
    private void scanRoots(boolean addWhiteAndGray, boolean seekPicture) {
        // The custom path is walked first.
        Stack<File> roots = collectRoots();
        //发现自定义路径
        String root = StoragePathManager.peekInstance().getConfig().getCustomPath();
        if (root != null) {
            scanDir(new File(root), addWhiteAndGray, seekPicture);
        }
        //遍历搜索路径进行扫描
        for (File file : roots) {
            // Roots whose path contains the custom path, or is contained in it, are skipped by
            // plain string matching; a custom path of /storage/emulated/0/Docs under the root
            // /storage/emulated/0 makes that whole root skipped.
            if (root != null && (file.getAbsolutePath().contains(root) || root.contains(file.getAbsolutePath()))) {
                continue;
            }
            scanDir(file, addWhiteAndGray, seekPicture);
        }
    }

    /**
     * 循环形式扫描目录
     */
    private void scanTree(File dir, boolean addWhiteAndGray, boolean seekPicture) {
        //将起始节点存入集合
        Stack<File> ends = new Stack<>();
        ends.add(dir);
        while (ends.size() > 0) {//寻找和筛选
            // The time is recorded when a folder is popped, before listing, so even unreadable
            // folders get an entry.
            File curFile = ends.pop();
            //记录目录的修改时间
            store.putDirTime(curFile.getPath(), curFile.lastModified());
            //读取文件列表
            String[] list = curFile.list();
            //发生错误路径，跳过本项
            if (list == null) continue;
            //遍历列表进行筛选
            for (String name : list) {
                //跳过隐藏文件
                if (name.startsWith(".")) continue;
                File temp = new File(curFile, name);
                if (temp.isDirectory()) {
                    Integer pathType = PathFilterList.getPathMap().get(temp.getAbsolutePath());
                    if (pathType != null && pathType == 1) {
                        continue;
                    }
                    //扫描所有其他类型的目录
                    if (addWhiteAndGray) {
                        // With addWhiteAndGray, every subfolder not of type 1 is queued, whether
                        // it is listed or not.
                        ends.push(temp);
                        continue;
                    }
                    //只扫描未分类的目录
                    if (pathType == null) {
                        // Otherwise only subfolders absent from the path list are queued.
                        ends.push(temp);
                    }
                } else {
                    //文件分类
                    classifyFile(temp, name, seekPicture);
                }
            }
        }
    }

    /**
     * 文件格式分类，依赖于FormatPaths的列表，将合适的的文件放入列表
     */
    public void classifyFile(File dir, String name, boolean seekPicture) {
        // Lowercasing makes matching ignore case; the first category in ascending key order whose
        // set contains the extension takes the file, so each file lands in at most one category.
        String ext = SizeFormatter.getExtension(name);
        ext = ext.toLowerCase();
        //遍历所有的文件类型和扩展名规则
        for (int i = 0; i < store.getFormatPaths().size(); i++) {
            //文件类型变量
            int type = store.getFormatPaths().keyAt(i);
            //扩展名规则集
            Set<String> regexes = store.getFormatPaths().valueAt(i);
            //文件的扩展名匹配到了符合的规则，将文件添加到对应类型的集合
            if (regexes.contains(ext)) {
                store.addFile(dir, type);
                break;
            }
        }
    }

    /**
     * 单个文件夹扫描任务
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class DirectoryScanTask extends RecursiveAction {
        /**
         * Walks one folder; its subfolders become forked child tasks.
         */
        private File file;
        private boolean addWhiteAndGray;
        private boolean seekPicture;

        /**
         * The folder time is recorded at construction, on whichever thread creates the task,
         * before compute() runs.
         */
        public DirectoryScanTask(File file, boolean addWhiteAndGray, boolean seekPicture) {
            this.seekPicture = seekPicture;
            this.addWhiteAndGray = addWhiteAndGray;
            this.file = file;
            //记录目录的修改时间
            store.putDirTime(this.file.getPath(), this.file.lastModified());
        }

        @Override
        protected void compute() {
            List<DirectoryScanTask> forkJobs = new ArrayList<>();
            //列出当前目录下的文件
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    //跳过隐藏文件
                    if (files[i].getName().startsWith(".")) continue;
                    if (files[i].isDirectory()) {
                        Integer pathType = PathFilterList.getPathMap().get(files[i].getAbsolutePath());
                        //类型为1的目录不扫描
                        if (pathType != null && pathType == 1) {
                            continue;
                        }
                        // Same rule as scanTree(): type 1 is not entered, and other listed folders
                        // are entered only with addWhiteAndGray.
                        if (addWhiteAndGray || (pathType == null)) {
                            DirectoryScanTask childFolder = new DirectoryScanTask(files[i], addWhiteAndGray, seekPicture);
                            childFolder.fork();
                            forkJobs.add(childFolder);
                        }
                    } else {
                        //文件分类
                        classifyFile(files[i], files[i].getName(), seekPicture);
                    }
                }
            }
            // Waiting on every child means the root task's join() in scanDir() returns only once
            // the whole subtree is finished.
            joinAll(forkJobs);
        }

        /**
         * 等待所有子任务完成
         */
        private void joinAll(List<DirectoryScanTask> forkJobs) {
            for (DirectoryScanTask task : forkJobs) {
                task.join();
            }
        }
    }
}
