/*
 * Runs one search at a time on a background AsyncTask and reports the outcome through a
 * SearchListener. Page-mode requests go to a core search controller over the document.
 * Document-mode requests go to a ReflowSearcher built from the current ReflowController's page
 * cache, and a hit moves the reader to the match. One SearchState is reused across requests, so
 * next and previous continue from the last match. setReader must be called before any
 * document-mode search, because reader and searchHandle start out null.
 */
package cn.norvavio.pdf.reader.shell.search;

import android.os.AsyncTask;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.search.ReflowSearcher;
import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.WeakReference;

public class SearchTask {

    private ReflowController reader;

    private ReflowSearcher searchHandle;

    private SearchState searchResult;       // 每次查找的结果
    private boolean documentSearch;

    private SearchAsyncTask task;

    private cn.norvavio.moffice.pdf.core.search.SearchController pdfSearcher;

    private boolean pendingReset = false;

    protected SearchListener listener;

    public SearchTask(SearchListener listener, PDFDocument doc) {
        this.listener = listener;
        pdfSearcher = new cn.norvavio.moffice.pdf.core.search.SearchController(doc);
    }

    /**
     * Any exception is logged and gives false. An unlisted direction does nothing and still
     * returns true.
     */
    private boolean runSearch(SearchParams params) {
        try {
            if (searchResult == null) {
                searchResult = new SearchState();
            }
            documentSearch = params.documentSearch;
            if (!params.documentSearch) {
                switch (params.direction) {
                case 2:
                    pdfSearcher.findNext(searchResult);
                    break;
                case 3:
                    pdfSearcher.findPrevious(searchResult);
                    break;
                case 1:
                    pdfSearcher.startSearch(searchResult, params.startPage, params.text);
                    break;
                }
            } else {
                // The reader's indent cache is locked while it is copied into the searcher. A new
                // search (direction 1) first empties the searcher's own cache.
                synchronized (reader.indentCache) {
                    if (params.direction == 1) {
                        searchHandle.clearIndentCache();
                    }
                    searchHandle.copyIndentCache(reader.indentCache);
                }
                switch (params.direction) {
                case 2:
                    // Next and previous fall back to a fresh searchFirst from the reader's current
                    // position when the searcher has no start screen yet.
                    if (searchHandle.hasStartScreen()) {
                        searchHandle.searchNext(searchResult);
                    } else {
                        searchHandle.searchFirst(searchResult, reader.copyCurrentPosition(), reader.getPageIndex(), params.text);
                    }
                    break;
                case 3:
                    if (searchHandle.hasStartScreen()) {
                        searchHandle.searchPrev(searchResult);
                    } else {
                        searchHandle.searchFirst(searchResult, reader.copyCurrentPosition(), reader.getPageIndex(), params.text);
                    }
                    break;
                case 1:
                    searchHandle.searchFirst(searchResult, reader.copyCurrentPosition(), reader.getPageIndex(), params.text);
                    break;
                }
                // Only an active result moves the reader, restoring its position, flags and indent
                // cache from the match.
                if (searchResult.isActive()) {
                    reader.restoreState(searchResult.getStartIndex(),
                            searchResult.getEndIndex(),
                            searchResult.getFlags(),
                            searchResult.isDone(),
                            searchResult.getPosX(),
                            searchResult.getPosY(),
                            searchResult.isWrapped(),
                            searchHandle.getIndentCache()
                    );
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.debug("SearchAsyncTask","SearchParames is not legal ! ",e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Releases any old searcher and builds a new one from the reader's page cache, marking the
     * reader reversed; stopSearch clears that mark.
     */
    private void resetSearch() {
        if (searchHandle != null) {
            searchHandle.release();
        }
        if (reader == null) return;
        searchHandle = new ReflowSearcher(reader.getPageCache());
        reader.setReversed(true);
    }

    /**
     * Passing the same reader again does nothing. If the old searcher is mid-search, it is
     * cancelled and the reset is deferred to finishSearch, so the searcher is not rebuilt
     * underneath the running search.
     */
    public void setReader(ReflowController reader) {
        if (this.reader == null || this.reader != reader) {
            this.reader = reader;
            if (searchHandle != null && searchHandle.isSearching()) {
                searchHandle.cancel();
                pendingReset = true;
            } else {
                resetSearch();
            }
        }
    }

    /**
     * Reports FINISHED when no task has ever been started, so callers treat that as idle.
     */
    public AsyncTask.Status getStatus() {
        return (task != null) ? task.getStatus() : AsyncTask.Status.FINISHED;
    }

    protected void notifyStarted() {
        listener.onSearchStarted();
    }

    /**
     * An AsyncTask instance can execute only once, so each request builds a new one after
     * cancelling, with interruption, any previous task.
     */
    public void startTask(SearchParams params) {
        if (task != null) {
            task.cancel(true);
        }
        task = new SearchAsyncTask(this);
        task.execute(params);
    }

    protected Boolean searchInBackground(SearchParams ...params) {
        Boolean retVal = false;
        try {
            retVal = runSearch(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }


    /**
     * Runs on the UI thread. When a reset is pending, the searcher is rebuilt and this result is
     * not reported, so the listener's onSearchResult is not called for that run.
     */
    protected void finishSearch(Boolean result) {
        if (searchResult == null) return;

        if (pendingReset) {
            resetSearch();
            pendingReset = false;
        } else {
            listener.onSearchResult(searchResult);
        }
    }

    /**
     * Picks which searcher to cancel from the mode of the most recent run.
     */
    public void pauseSearch() {
        if (!documentSearch) {
            pdfSearcher.cancel();
        } else {
            if (searchHandle != null) {
                searchHandle.cancel();
            }
        }
    }

    /**
     * Releases both searchers and clears the reader's reversed mark set in resetSearch.
     */
    public void stopSearch() {
        pdfSearcher.release();
        if (searchHandle != null) {
            searchHandle.release();
        }
        if (reader != null) {
            reader.setReversed(false);
        }
    }

    /**
     * Holds the SearchTask only through a weak reference, so a pending background run does not by
     * itself keep it reachable. onPreExecute runs before doInBackground and onPostExecute after
     * it, both on the UI thread.
     */
    static class SearchAsyncTask extends AsyncTask<SearchParams, String, Boolean> {

        WeakReference<SearchTask> taskRef;

        SearchAsyncTask(SearchTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        protected Boolean doInBackground(SearchParams... params) {
            return taskRef.get().searchInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            taskRef.get().notifyStarted();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            taskRef.get().finishSearch(aBoolean);
        }
    }
}
