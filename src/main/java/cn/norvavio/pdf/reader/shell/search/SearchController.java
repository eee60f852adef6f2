/*
 * Runs a text search over the open document and shows its results. The constructor builds a
 * SearchTask on the session's document and adds a search overlay to the page renderer. Query,
 * next, previous and stop requests become SearchParams for that task. Results come back through
 * onSearchResult, which ends progress through the subclass hook onSearchFinished, runs
 * finishAction on a hit, and passes the match to the overlay or a toast. The reader's read-only
 * flag is shared state: attach sets it, showResult needs it, and stopSearch clears it so that late
 * results are dropped and the task is released.
 */
package cn.norvavio.pdf.reader.shell.search;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay.DecorAnchor;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.reader.overlay.search.SearchOverlayBase;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

/**
 * Subclasses supply onSearchStarted and onSearchFinished, which bracket each background search and
 * may be used to drive a progress indicator.
 */
public abstract class SearchController implements SearchListener {

    protected Activity activity;

    protected String query;

    protected SearchTask searchTask;

    /**
     * Optional callback that onSearchResult runs only when a search ends with a type other than
     * cancel or none; a null value skips it.
     */
    protected Runnable finishAction;

    public SearchController(Activity activity) {
        this.activity = activity;
        // The task is created at once, so searchTask is non-null for the whole life of the
        // controller.
        searchTask = new SearchTask(this, DocumentSession.getInstance().getDocument());

        PageRenderer render = ReaderViewsManager.getInstance().getController().getRenderView().getRender();
        DecorAnchor anchor;
        // The view state picks where the overlay is anchored: states 1 and 4, and any unlisted
        // value, anchor it to the view; state 2 anchors it to the page.
        switch (ViewStateController.getInstance().getState()) {
            case 1:
            case 4:
                anchor = DecorAnchor.decor_view;
                break;
            case 2:
                anchor = DecorAnchor.decor_page;
                break;
            default:
                anchor = DecorAnchor.decor_view;
        }
        // Without a renderer, no overlay is registered.
        if (render != null) {
            render.addDecor(OverlayType.SEARCH, anchor);
        }
    }

    public void setQuery(String text) {
        query = text;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Empty or null text is ignored. The stored query is replaced only when it differs from the
     * new text.
     */
    public void startSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String query = getQuery();
        if (query == null || !query.equals(text)) {
            setQuery(text);
        }
        SearchParams params;
        // In the double state the whole document is searched from the text alone. Otherwise the
        // page count from the read manager is passed as the start page, with direction 1.
        if (ViewStateController.getInstance().isDoubleState()) {
            params = new SearchParams(text);
        } else {
            int pageIndex = ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount();
            params = new SearchParams(pageIndex,text);
        }
        searchWith(params);
    }

    /**
     * A request that arrives while a task is running is dropped, not queued, and false is
     * returned. In the double state it is also refused, with a loading toast, while the page
     * controller has a pending rect or tile 1 is empty. True means the task was started.
     */
    public boolean searchWith(SearchParams params) {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (ViewStateController.getInstance().isDoubleState()) {
                PageController logic = (PageController) ReaderViewsManager.getInstance()
                        .getController().getRenderView().getBaseLogic();
                boolean refreshDirty = logic.getRenderer().isTileEmpty(1);
                if (logic.getPendingRect() != null || refreshDirty) {
                    ToastUtil.showShort(activity, R.string.public_loading);
                    return false;
                }
            }
            searchTask.startTask(params);
            return true;
        }
        return false;
    }


    /**
     * Direction 2 carries no text, so the task continues from the search state it kept. This
     * method returns true even when searchWith declined the request.
     */
    public boolean searchNext() {
        searchWith(createParams(2));
        return true;
    }

    protected boolean isDocMode() {
        return ViewStateController.getInstance().isDoubleState();
    }

    protected SearchParams createParams(int direction) {
        return new SearchParams(isDocMode(), direction);
    }

    /**
     * Direction 3 mirrors searchNext: it carries no text and returns true whatever searchWith did.
     */
    public boolean searchPrevious() {
        searchWith(createParams(3));
        return true;
    }

    /**
     * Read-only is cleared first, so a result that arrives afterwards is not shown and the task is
     * released in onSearchResult. A running task is paused through cancelIfRunning, which also
     * ends progress and shows the not-found toast; an idle task is released.
     */
    public void stopSearch() {
        ReaderStateManager.getInstance().setReadOnly(false);
        PageRenderer render = ReaderViewsManager.getInstance().getController().getRenderView().getRender();
        DecorAnchor anchor = ViewStateController.getInstance().isDoubleState() ? DecorAnchor.decor_page : DecorAnchor.decor_view;
        render.removeDecor(OverlayType.SEARCH, anchor);
        if (isDocMode()) {
            ((PageController) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic()).getRenderer().getRenderer().removeTask(highlightAction);
        }
        if (searchTask == null) {
            return;
        }
        if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelIfRunning();
        } else {
            searchTask.stopSearch();
        }
    }

    /**
     * attach registers this action on the cache renderer. Each run rebinds the task to the current
     * reflow page, which rebuilds the searcher when the page object changed, and clears the
     * overlay's old matches.
     */
    private Runnable highlightAction = new Runnable() {
        @Override
        public void run() {
            cn.norvavio.pdf.viewer.render.cache.PageRenderer renderer = ((PageController) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic()).getRenderer().getRenderer();
            searchTask.setReader(renderer.getReflowPage());
            SearchOverlayBase overlay = (SearchOverlayBase)ReaderViewsManager.getInstance().getController().getRenderView().getRender().getDecor(OverlayType.SEARCH);
            if(overlay != null) {
                overlay.clearMatches();
            }
        }
    };

    /**
     * Must run before results can be shown, because showResult returns early unless the reader is
     * read-only. In document mode it also hands the reflow page to the task, which setReader needs
     * before any document search.
     */
    public void attach() {
        ReaderStateManager.getInstance().setReadOnly(true);
        if (isDocMode()) {
            cn.norvavio.pdf.viewer.render.cache.PageRenderer renderer = ((PageController) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic()).getRenderer().getRenderer();
            searchTask.setReader(renderer.getReflowPage());
            renderer.addTask(highlightAction);
        }
    }

    protected abstract void onSearchFinished();

    /**
     * Returns true only if a task was running. In that case the task is paused, progress ends, and
     * the not-found toast is shown.
     */
    public boolean cancelIfRunning() {
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.pauseSearch();
            onSearchFinished();
            ToastUtil.showShort(activity, R.string.public_search_not_found);
            return true;
        }
        return false;
    }


    @Override
    public void onSearchResult(SearchState result) {
        if (result == null) {
            return ;
        }

        SearchState.SearchType found = result.getType();
        if (found != SearchState.SearchType.cancel) {
            onSearchFinished();
            if (found != SearchState.SearchType.none && finishAction != null) {
                finishAction.run();
            }
        }

        // The reader is no longer read-only only after stopSearch, so in that case the task's
        // search resources are released.
        if (!ReaderStateManager.getInstance().isReadOnly()) {
            searchTask.stopSearch();
        }

        showResult(result, found);
    }

    /**
     * normal only updates the overlay. backwardToLast and forwardToFirst show the begin-of-file or
     * end-of-file toast and still show the match. Any other type does nothing.
     */
    protected void showResult(SearchState result, SearchState.SearchType found) {
        if (!ReaderStateManager.getInstance().isReadOnly()) return;
        SearchOverlayBase overlay = (SearchOverlayBase)ReaderViewsManager.getInstance().getController().getRenderView().getRender().getDecor(OverlayType.SEARCH);
        switch (found) {
            case normal:
                overlay.setSearchResult(result);
                break;
            case none:
                ToastUtil.showShort(activity, R.string.public_search_not_found);
                break;
            case backwardToLast:
                ToastUtil.showShort(activity, R.string.public_search_bof);
                overlay.setSearchResult(result);
                break;
            case forwardToFirst:
                ToastUtil.showShort(activity, R.string.public_search_eof);
                overlay.setSearchResult(result);
                break;
            default:
                break;
        }
    }

}
