/*
 * Keeps a static, process-wide cache of the supported annotations of the open document, keyed by
 * page, and hands them out as one flat list or page by page. Pages are parsed lazily through
 * getPageAnnotations, which registers a document observer on first use; that observer only marks
 * edited pages dirty, and the next read of such a page, or the next load, parses it again. load
 * either answers from the merged cache or starts loadAll, an AsyncTask that walks every page and
 * reports progress, while loadPrevious and loadNext search in the background for the nearest page
 * that has annotations. The state lives until release clears it, so the next document is loaded
 * afresh.
 */
package cn.norvavio.pdf.viewer.annotation.model;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.annot.AnnotationObserver;
import cn.norvavio.moffice.pdf.core.annot.ObserverRegistry;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation.AnnotationType;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnotationLoader {

    // 需要被加载的PDF批注类型
    private static PDFAnnotation.AnnotationType[] SUPPORTED_TYPES = {PDFAnnotation.AnnotationType.Text, //笔记
            PDFAnnotation.AnnotationType.Highlight, //高亮
            PDFAnnotation.AnnotationType.Underline, //下划线
            PDFAnnotation.AnnotationType.StrikeOut, //删除线
            PDFAnnotation.AnnotationType.FreeTextTypewriter,// 文字批注
            PDFAnnotation.AnnotationType.Ink};//画笔
    /**
     * Registered on the document by registerListener and removed in release; while it is non-null,
     * a second registration is skipped.
     */
    private static AnnotationObserver listener;
    /**
     * Keys are the page indices passed to getPageAnnotations (1 to the page count in loadPages);
     * values are the sorted lists from parsePage, which may be empty but are not null.
     */
    private static SparseArray<List<AnnotationNode>> pageCache;//已加载缓冲区
    /**
     * Pages edited since they were cached; a page leaves the set through consumeDirty or when load
     * re-parses every dirty page at once.
     */
    private static Set<Integer> dirty;//脏区
    /**
     * Rebuilt in place by mergeCache: the same list object is cleared and refilled, so anyone
     * holding it sees the new contents.
     */
    private static List<AnnotationNode> annotations;//总批注列表

    /**
     * Starting a new task of the same kind cancels the previous one, so at most one of each of
     * these three is tracked.
     */
    private static AsyncTask loadTask;
    private static AsyncTask prevLoadTask;
    private static AsyncTask nextLoadTask;
    /**
     * Set only when loadPages finishes every page without being cancelled; load relies on it to
     * skip a full reload.
     */
    private static boolean loaded;

    /**
     * @return all annotations
     */
    static List getAnnotations() {
        // This is the live shared list, or null before the first merge and after release.
        return annotations;
    }

    /**
     * Removes pageIndex from the set if present and reports whether it was there; returning right
     * after the removal means the for-each iterator is never advanced over the changed set. Its
     * only caller, getPageAnnotations, holds the class lock.
     */
    private static boolean consumeDirty(int pageIndex) {
        if (dirty != null && dirty.size() > 0) {
            for (int e : dirty) {
                if (e == pageIndex) {
                    dirty.remove(e);
                    return true;
                }
            }
        }
        return false;
    }

    // 脏区标记
    private synchronized static void markDirty(int pageIndex) {
        // The set is created on the first mark because release drops it to null.
        if (dirty == null) {
            dirty = new HashSet<>();
        }
        dirty.add(pageIndex);
    }

    /**
     * Always parses afresh and replaces any cached list for the page; both callers hold the class
     * lock and have made sure pageCache exists.
     */
    private static List<AnnotationNode> loadPage(int pageIndex) {
        // 解析这一页的批注并放入缓存
        PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
        List<AnnotationNode> nodes = parsePage(page);
        pageCache.put(pageIndex, nodes);
        return nodes;
    }

    /**
     * 释放资源，比如在PDF关闭的时候，调用这个方法释放缓存和资源
     * 下次再打开新的PDF时，会重新加载
     */
    public synchronized static void release() {
        // Cleared so the next load goes through loadAll instead of reading the emptied cache.
        loaded = false;
        cancelLoadTask();
        cancelPrevTask();
        cancelNextTask();
        // If the session has no document the observer cannot be removed, but the reference is
        // still dropped below.
        ObserverRegistry doc = DocumentSession.getInstance().getDocument();
        if (doc != null && listener != null)
            doc.removeObserver(listener);
        listener = null;
        if (annotations != null) {
            annotations.clear();
            annotations = null;
        }
        if (pageCache != null) {
            pageCache.clear();
            pageCache = null;
        }
        if (dirty != null) {
            dirty.clear();
            dirty = null;
        }
    }

    //观察者用于监听批注的编辑事件，以此来更新缓存、脏页标记
    private static void registerListener() {
        // release nulls this field, so the next document gets its own observer.
        if (listener != null) return;
        listener = new AnnotationObserver() {

            @Override
            public void onAnnotationChanged(int pageIndex) {
                // Each event only marks the page; the cached list stays as it is until the page is
                // read again or load runs.
                markDirty(pageIndex);
            }

            @Override
            public void onAnnotationAdded(int pageIndex) {
                markDirty(pageIndex);
            }

            @Override
            public void onAnnotationRemoved(int pageIndex) {
                markDirty(pageIndex);
            }
        };
        // Needs an open document in the session; this runs the first time pageCache is created.
        DocumentSession.getInstance().getDocument().addObserver(listener);
    }

    /**
     * Concatenates the cached page lists into annotations in ascending page order, since
     * SparseArray values are ordered by key; empty pages add nothing. Example: cache {3:[a],
     * 1:[b,c], 2:[]} gives [b, c, a].
     */
    private static void mergeCache() {
        if (annotations == null) {
            annotations = new ArrayList<>();
        } else {
            annotations.clear();
        }
        if (pageCache != null) {
            for (int i = 0; i < pageCache.size(); i++) {
                List<AnnotationNode> list = pageCache.valueAt(i);
                if (list != null && list.size() > 0) {
                    annotations.addAll(list);
                }
            }
        }
    }

    /**
     * Carries one page's result from doInBackground to onProgressUpdate on the main thread.
     */
    private static class PageProgress {
        int pageNumber;
        List<AnnotationNode> annotations;
    }

    /**
     * Cancels any running full load, then walks all pages in the background, giving each page to
     * onProgress and the merged list to onComplete. Once a task is cancelled, AsyncTask delivers
     * no more progress and skips onPostExecute, so that callback gets no onComplete.
     */
    private static void loadAll(final LoadCallback callback) {

        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // 1. 遍历PDF所有页
        loadTask = new AsyncTask<Void, PageProgress, List<AnnotationNode>>() {

            @Override
            protected void onPreExecute() {
                if (callback != null) callback.onStart();
            }

            @Override
            protected List<AnnotationNode> doInBackground(Void... params) {

                // loadPages fills pageCache through getPageAnnotations and returns that same
                // field, so this assignment keeps the map it already refers to.
                pageCache = loadPages(new ProgressListener() {
                    @Override
                    public boolean shouldStop() {
                        // Polled before and after each page, so cancel(true) stops the walk
                        // between pages.
                        return isCancelled();
                    }

                    @Override
                    public void onPageLoaded(PageProgress progress) {
                        publishProgress(progress);
                    }
                });

                // Merges on the background thread; the list returned is the shared annotations
                // field, which onComplete then receives.
                refreshCache();
                return getAnnotations();
            }

            @Override
            protected void onProgressUpdate(PageProgress... progress) {
                // publishProgress is called with exactly one item per page, so only index 0 is
                // read.
                PageProgress progress1 = progress[0];
                if (callback != null) {
                    callback.onProgress(progress1.pageNumber, progress1.annotations);
                }
            }

            @Override
            protected void onPostExecute(List<AnnotationNode> nodes) {
                if (callback != null) callback.onComplete(nodes);
            }
        }.execute();
    }

    static void refreshCache() {
        // Rebuilds the flat list from whatever pages are cached, without parsing any page.
        mergeCache();
    }

    /**
     * Cancels with interruption and drops the reference; the other two cancel methods do the same
     * for their own task.
     */
    public static void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public static void cancelNextTask() {
        if (nextLoadTask != null) {
            nextLoadTask.cancel(true);
            nextLoadTask = null;
        }
    }

    public static void cancelPrevTask() {
        if (prevLoadTask != null) {
            prevLoadTask.cancel(true);
            prevLoadTask = null;
        }
    }

    /**
     * With a clean, loaded cache the callback fires once here, after a mergeCache, and the method
     * returns. Dirty pages are parsed again on the calling thread. A full asynchronous
     * load starts only when a callback is given.
     */
    public static void load(LoadCallback callback) {
        // This local shadows the field of the same name, which is why the set is reached through
        // the class name below.
        boolean dirty = AnnotationLoader.dirty != null && AnnotationLoader.dirty.size() > 0;
        // With no callback this fast path is skipped, and a clean loaded cache is merged by the
        // branch below instead.
        if (loaded && annotations != null && !dirty && callback != null) {
            mergeCache();
            callback.onComplete(annotations);
            return;
        }
        if (loaded && pageCache != null) {
            if (dirty) {
                synchronized (AnnotationLoader.class) {
                    // loadPage does not touch the dirty set, so the set is cleared after the loop;
                    // holding the class lock keeps markDirty from adding pages during the
                    // iteration.
                    for (int i : AnnotationLoader.dirty) {
                        loadPage(i);
                    }
                    if (AnnotationLoader.dirty != null) AnnotationLoader.dirty.clear();
                }
            }
            mergeCache();
            if (callback != null) callback.onComplete(annotations);
        } else {
            // Without a loaded cache and without a callback, nothing is started.
            if (callback != null) loadAll(callback);
        }


    }

    /**
     * Lets loadPages poll for cancellation and publish progress without depending on AsyncTask;
     * with a null listener the walk runs to the end and marks the cache loaded.
     */
    private static interface ProgressListener {
        boolean shouldStop();

        void onPageLoaded(PageProgress progress);
    }

    private static SparseArray<List<AnnotationNode>> loadPages(ProgressListener listener) {
        cn.norvavio.moffice.pdf.core.std.PDFDocument doc = DocumentSession.getInstance().getDocument();
        // 1. 遍历PDF所有页
        int pageCount = doc.getPageCount();
        // Page numbers run from 1 to the page count inclusive, so cache keys here are 1-based.
        for (int i = 1; i <= pageCount; i++) {
            List<AnnotationNode> annotations;
            // The cancellation check and the parse share one hold of the class lock, the same lock
            // release takes while cancelling this task.
            synchronized (AnnotationLoader.class) {
                if (listener != null && listener.shouldStop()) return pageCache;
                annotations = getPageAnnotations(i);
            }

            if (listener != null) {
                // Checked again after the lock is let go, so a cancel that arrived during parsing
                // skips this page's progress.
                if (listener.shouldStop()) return pageCache;
                PageProgress progress = new PageProgress();
                progress.pageNumber = i;
                progress.annotations = annotations;
                listener.onPageLoaded(progress); //回调
            }
        }
        synchronized (AnnotationLoader.class) {
            // A cancelled walk leaves loaded false, so the next load starts over with loadAll;
            // pages parsed so far stay cached.
            if (listener == null || !listener.shouldStop()) loaded = true;
        }
        return pageCache;
    }

    private static boolean isSupported(PDFAnnotation annot) {
        // Matched by identity against the six entries of SUPPORTED_TYPES.
        AnnotationType type = annot.getType();
        for (AnnotationType e : SUPPORTED_TYPES) {
            if (e == type) return true;
        }
        return false;
    }

    public synchronized static List<AnnotationNode> getPageAnnotations(int pageIndex) {
        // The first access creates the cache and starts observing edits, so pages parsed from now
        // on can be marked dirty.
        if (pageCache == null) {
            pageCache = new SparseArray<>();
            registerListener();
        }

        // Because of short-circuiting, consumeDirty runs only for cached pages; a dirty mark on an
        // uncached page survives this parse and is re-parsed later by load.
        int cacheIndex = pageCache.indexOfKey(pageIndex);
        //缓存区没数据或者数据标记成脏数据
        if (cacheIndex < 0 || consumeDirty(pageIndex)) {
            //加载这一页的批注
            return loadPage(pageIndex);
        }
        return pageCache.valueAt(cacheIndex);
    }

    private static List<AnnotationNode> parsePage(PDFPage page) {
        // A page with no annotations, or none of a supported type, yields an empty list.
        List<PDFAnnotation> list = page.getAnnotations();
        List<AnnotationNode> nodes = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (PDFAnnotation annot : list) {
                // 2.1 过滤不支持的批注类型
                if (!isSupported(annot)) continue;
                //构造节点缓存起来
                AnnotationNode annotationNode = new AnnotationNode(annot);
                nodes.add(annotationNode);
            }
            //排序，按照批注的位置
            if (nodes.size() > 1) {
                // Sorts by descending top, then descending left for equal tops, because a node
                // with the smaller top compares as greater. Example: (top, left) pairs (10,5),
                // (50,0), (10,20) sort as (50,0), (10,20), (10,5).
                Collections.sort(nodes, new Comparator<AnnotationNode>() {
                    @Override
                    public int compare(AnnotationNode o1, AnnotationNode o2) {
                        RectF r1 = o1.getRect();
                        RectF r2 = o2.getRect();
                        if (r1.top < r2.top || (r1.top == r2.top && r1.left < r2.left)) {
                            return 1;
                        } else if (r1.left == r2.left && r1.top == r2.top) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }
        return nodes;
    }

    public static void loadPrevious(int pageIndex, final LoadCallback callback) {
        // At page 1 or below there is nothing earlier, so onComplete(null) fires at once and
        // onStart is not called.
        if (pageIndex <= 1) {
            if (callback != null) callback.onComplete(null);
            return;
        }

        if (prevLoadTask != null) {
            prevLoadTask.cancel(true);
        }

        // Searches backward from the page before pageIndex and returns the first non-empty page
        // list, or null. Example: from page 5 with pages 4 and 3 empty and page 2 holding notes,
        // onComplete gets page 2's list.
        prevLoadTask = new AsyncTask<Integer, Void, List<AnnotationNode>>() {
            @Override
            protected List<AnnotationNode> doInBackground(Integer... params) {
                for (int i = params[0] - 1; i >= 1; i--) {
                    if (isCancelled()) return null;
                    // Goes through the cache, so a page already parsed is not parsed again unless
                    // it is dirty.
                    List<AnnotationNode> nodes = getPageAnnotations(i);

                    if (nodes != null && nodes.size() > 0) {
                        return nodes;
                    }
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                if (callback != null) callback.onStart();
            }

            @Override
            protected void onPostExecute(List<AnnotationNode> nodes) {
                if (callback != null) callback.onComplete(nodes);
            }
        }.execute(pageIndex);
    }

    public static void loadNext(int pageIndex, final LoadCallback callback) {
        // Read once on the calling thread; the background loop uses this value as its upper bound.
        final int pageCount = DocumentSession.getInstance().getDocument().getPageCount();
        // Nothing follows the last page, so onComplete(null) fires at once and onStart is not
        // called.
        if (pageIndex >= pageCount) {
            if (callback != null) callback.onComplete(null);
            return;
        }

        if (nextLoadTask != null) {
            nextLoadTask.cancel(true);
        }

        // Mirrors loadPrevious, scanning forward from the page after pageIndex to the last page
        // and returning the first non-empty list.
        nextLoadTask = new AsyncTask<Integer, Void, List<AnnotationNode>>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) callback.onStart();
            }

            @Override
            protected List<AnnotationNode> doInBackground(Integer... params) {
                for (int i = params[0] + 1; i <= pageCount; i++) {
                    if (isCancelled()) return null;
                    List<AnnotationNode> nodes = getPageAnnotations(i);

                    if (nodes != null && nodes.size() > 0) {
                        return nodes;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<AnnotationNode> nodes) {
                if (callback != null) callback.onComplete(nodes);
            }
        }.execute(pageIndex);
    }

    /**
     * onStart and onProgress default to doing nothing; only the full load ever calls onProgress.
     */
    public static abstract class LoadCallback {
        public void onStart() {

        }

        public void onProgress(int page, List<AnnotationNode> annots) {

        }

        public abstract void onComplete(List<AnnotationNode> nodes);
    }

}
