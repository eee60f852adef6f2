/*
 * Holds scan results in memory: typedPaths maps a category key to the file paths found,
 * formatPaths maps a category to its extension set, and dirTimes maps each scanned folder to its
 * last-modified time. Path sets and folder times each have their own lock object. getPaths()
 * builds the category table lazily and fills it from the persisted cache at once, so the first
 * read of any path set may load saved data. getPathsOfType() and getPathsOfTypes() hand out cloned
 * sets, and the copy methods turn the tables into HashMaps for saving.
 */
package cn.norvavio.pdf.document.scan2;

import android.util.SparseArray;

import cn.norvavio.pdf.document.cache.CacheDirRecord;
import cn.norvavio.pdf.document.cache.CachePathRecord;
import cn.norvavio.pdf.document.cache.SearchResultCache;
import cn.norvavio.pdf.document.typefilter.FileTypeSets;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 用于保存扫描结果的仓库
 */
public class CacheStore {
    private SparseArray<HashSet<String>> typedPaths;
    private SparseArray<HashSet<String>> formatPaths;
    /**
     * Guards reads and writes of the path sets; dirTimesLock separately guards the folder-time
     * map.
     */
    private Object pathsLock = new Object();
    private HashMap<String, Long> dirTimes = null;
    private Object dirTimesLock = new Object();
    /**
     * 使用过去所有的检索历史覆盖记录表
     */
    public void setDirTimes(HashMap<String, Long> dirTimes) {
        // Replaces the whole table: entries absent from the argument are dropped by the clear.
        synchronized (dirTimesLock) {
            getDirTimes().clear();
            getDirTimes().putAll(dirTimes);
        }
    }

    /**
     * 使用过去所有的检索历史覆盖结果表
     */
    public void setPaths(HashMap<Integer, HashSet<String>> cachePathPool) {
        synchronized (pathsLock) {
            // After the clear only the keys present in the cached map exist, so the eight default
            // categories survive only if the cache has them.
            getPaths().clear();
            this.copyPathsInto(cachePathPool, getPaths());
        }
    }

    /**
     * 拷贝出结果表
     */
    public HashMap<Integer, HashSet<String>> copyPaths() {
        // Each set is cloned under its own monitor inside toCopiedMap, so the saved map shares no
        // set with the store.
        SparseArray<HashSet<String>> types = getPaths().clone();
        return toCopiedMap(types);
    }

    public SparseArray<HashSet<String>> getPaths() {
        if (typedPaths == null) {
            // typedPaths is assigned before loadFromPools(), so the nested getPaths() call made
            // from setPaths() sees this table instead of recursing.
            typedPaths = new SparseArray<>();
            typedPaths.put(0, new HashSet<String>());
            typedPaths.put(1, new HashSet<String>());
            typedPaths.put(2, new HashSet<String>());
            typedPaths.put(3, new HashSet<String>());
            typedPaths.put(4, new HashSet<String>());
            typedPaths.put(5, new HashSet<String>());
            typedPaths.put(6, new HashSet<String>());
            typedPaths.put(7, new HashSet<String>());
            //从过往的扫描结果中恢复
            loadFromPools();
        }
        return typedPaths;
    }

    /**
     * 拷贝出格式表
     */
    public HashMap<Integer, HashSet<String>> copyFormatPaths() {
        SparseArray<HashSet<String>> formats = getFormatPaths().clone();
        return toCopiedMap(formats);
    }

    public SparseArray<HashSet<String>> getFormatPaths() {
        if (formatPaths == null) {
            formatPaths = FileTypeSets.buildTypeSets();
        }
        return formatPaths;
    }

    /**
     * 尝试从缓存池中恢复
     */
    public void loadFromPools() {
        //将缓存中的目录和查询结果读取出来
        CacheDirRecord dirRecord = SearchResultCache.getDirCache();
        CachePathRecord pathRecord = SearchResultCache.getPathCache();
        // Restores only when both the folder table and the path table have content; otherwise the
        // empty defaults stay.
        if (isPoolEmpty(dirRecord, pathRecord)) return;
        this.setDirTimes(dirRecord.mCacheDirPool);
        this.setPaths(pathRecord.mCachePathPool);
    }

    /**
     * 重新生成查询的格式规则表
     */
    public SparseArray<HashSet<String>> reloadFormatPaths() {
        // Replaces the format table unconditionally, unlike getFormatPaths(), which builds it only
        // once.
        formatPaths = FileTypeSets.buildTypeSets();
        return formatPaths;
    }

    /**
     * 获取指定路径规则的路径集，类型0返回类型1到4的合集
     */
    public HashSet<String> getPathsOfType(int listType) {
        synchronized (pathsLock) {
            // Example: with key 1 holding {a} and key 3 holding {b}, type 0 returns {a, b}; sets
            // under keys 0, 5, 6 and 7 are left out.
            if (listType == 0) {
                HashSet<String> all = new HashSet<>();
                for (int i = 0; i < getPaths().size(); i++) {
                    int key = getPaths().keyAt(i);
                    if (key == 1 || key == 2
                            || key == 3 || key == 4) {
                        all.addAll((HashSet<String>) getPaths().valueAt(i).clone());
                    }
                }
                return all;
            } else {
                return (HashSet<String>) getPaths().get(listType).clone();
            }
        }
    }

    /**
     * 获取路径最后修改时间表
     */
    public HashMap<String, Long> getDirTimes() {
        // Returns the live map, not a copy; writers in this class go through dirTimesLock.
        if (dirTimes == null) {
            dirTimes = new HashMap<>();
        }
        return dirTimes;
    }

    /**
     * 获取指定多个路径规则的路径集
     */
    public HashSet<String> getPathsOfTypes(int... listType) {
        synchronized (pathsLock) {
            HashSet<String> paths = new HashSet<>();
            for (int type : listType) {
                // Category keys with no set are skipped, so they add nothing to the union.
                HashSet<String> path = getPaths().get(type);
                if (path != null) {
                    paths.addAll((HashSet<String>) path.clone());
                }
            }
            return paths;
        }
    }

    /**
     * 记录目录的最后修改时间
     */
    public void putDirTime(String path, Long time) {
        synchronized (dirTimesLock) {
            getDirTimes().put(path, time);
        }
    }

    /**
     * 添加文件到目录集中
     */
    public void addFile(File path, int pathType) {
        synchronized (pathsLock) {
            getPaths().get(pathType).add(path.getPath());
        }
    }

    /**
     * 添加字符串路径到目录集中
     */
    public void addPath(int pathType, String path) {
        synchronized (pathsLock) {
            getPaths().get(pathType).add(path);
        }
    }

    /**
     * 删除指定路径的缓存
     */
    public void removeDirTime(String path) {
        synchronized (dirTimesLock) {
            getDirTimes().remove(path);
        }
    }

    /**
     * 剔除结果中已不存在的文件路径
     */
    public void removeMissing() {
        // File existence is checked outside the lock; the lock is taken only for each single
        // removal.
        SparseArray<HashSet<String>> paths = getPaths().clone();
        for (int j = 0; j < paths.size(); j++) {
            int key = paths.keyAt(j);
            HashSet<String> value = paths.valueAt(j);
            // Iterates a copy of each set so removing from the live set does not disturb the loop.
            for (String s : new HashSet<>(value)) {
                File temp = new File(s);
                if (!temp.exists()) {
                    synchronized (pathsLock) {
                        getPaths().get(key).remove(s);
                    }
                }
            }
        }
    }

    /**
     * 将新集合拷贝到输出集合中
     */
    public SparseArray<HashSet<String>> copyPathsInto(HashMap<Integer, HashSet<String>> from,
                                                      SparseArray<HashSet<String>> to) {
        // A null source returns the target unchanged, and a null target gets a new array sized to
        // the source. Target keys not in the source are kept, and matching keys are overwritten
        // with clones.
        if (from == null) return to;
        if (to == null) {
            to = new SparseArray<>(from.size());
        }
        for (int key : from.keySet()) {
            HashSet<String> value = from.get(key);
            synchronized (value) {
                to.put(key, (HashSet<String>) value.clone());
            }
        }
        return to;
    }

    /**
     * 将集合表拷贝为HashMap
     */
    private HashMap<Integer, HashSet<String>> toCopiedMap(SparseArray<HashSet<String>> src) {
        if (src == null) {
            return null;
        }

        HashMap<Integer, HashSet<String>> copied = new HashMap<>(src.size());
        for (int i = 0; i < src.size(); i++) {
            int key = src.keyAt(i);
            HashSet<String> value = src.valueAt(i);
            synchronized (value) {
                copied.put(key, (HashSet<String>) value.clone());
            }
        }
        return copied;
    }

    /**
     * 判断缓存池是否为空
     */
    private boolean isPoolEmpty(CacheDirRecord dirRecord, CachePathRecord pathRecord) {
        // A missing record, or a pool in either record that is missing or empty, counts as empty.
        return dirRecord == null || dirRecord.mCacheDirPool == null ||
                dirRecord.mCacheDirPool.size() == 0 ||
                pathRecord == null || pathRecord.mCachePathPool == null ||
                pathRecord.mCachePathPool.size() == 0;
    }
}
