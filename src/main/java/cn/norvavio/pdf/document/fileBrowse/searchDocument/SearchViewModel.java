/*
 * Searches documents from the file browser manager by case-insensitive name substring and hands
 * the matches to a result listener. setExtFilter must run first: it records the file type and ad
 * flag, registers refreshListener with the manager and asks it to refresh, and each manager update
 * reloads the cache through loadDocuments. loadDocuments copies the manager's list into
 * allDocuments on an io thread, then notifies queryText on the main thread 100 ms later. search
 * stores the listener and starts the Filter, which runs performFiltering on a worker thread and
 * publishResults through the caller's looper.
 */
package cn.norvavio.pdf.document.fileBrowse.searchDocument;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Filter;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.selectable.SelectableItemConverter;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.whitelist.Updatable;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchViewModel extends AndroidViewModel implements KSToolbar.SearchInputListener {

    public ObservableField<Spanned> highlightedText = new ObservableField<>();
    /**
     * Set from toolbar text changes; loadDocuments also fires notifyChange on it after a reload so
     * its observers can repeat the query.
     */
    public ObservableField<String> queryText = new ObservableField<>();
    private final SearchFilter filter = new SearchFilter();

    /**
     * Unfiltered cache, written on an io thread and read on the filter's worker thread, so both
     * sides lock on the list itself.
     */
    private final List<FileNode> allDocuments = new ArrayList<>();
    /**
     * Last filter output; performFiltering rebuilds it, and publishResults delivers only while its
     * size still equals the published count.
     */
    private final List<FileNode> filteredDocuments = new ArrayList<>();

    private ResultListener resultCallback;
    private int fileType;
    /**
     * Package-visible; the value 5 makes loadDocuments fetch types 1, 3 and 2 together instead of
     * fileType.
     */
    int mode;
    /**
     * When true, matches pass through SelectableItemConverter before they are published.
     */
    private boolean showAds;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        queryText.set(s.toString());
    }

    public SearchViewModel(Application application) {
        super(application);
    }

    /**
     * Registered in setExtFilter and removed in onCleared, so manager updates reload the cache
     * only while the view model is alive.
     */
    private Updatable refreshListener = new Updatable() {
        @Override
        public void update() {
            loadDocuments();
        }
    };

    @Override
    protected void onCleared() {
        // With the listener gone, a filter pass still in flight reaches publishResults and
        // delivers nothing.
        resultCallback = null;
        FileBrowserManager.getInstance().removeListener(refreshListener);
    }

    public void loadDocuments() {
        List<FileNode> fileNodeList;
        if (mode == 5) {
            fileNodeList = FileBrowserManager.getInstance().getFilesOfTypes(1, 3, 2);
        } else {
            fileNodeList = FileBrowserManager.getInstance().getFilesOfType(fileType);
        }
        // A null list from the manager becomes empty, since Observable.just rejects null.
        Observable.just(fileNodeList == null ? new ArrayList<FileNode>() : fileNodeList).subscribeOn(
                Schedulers.io()).observeOn(
                Schedulers.io()).subscribe((Consumer<List<FileNode>>) documents -> {
            synchronized (allDocuments) {
                allDocuments.clear();
                allDocuments.addAll(documents);
            }
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryText.notifyChange();
                }
            }, 100L);
        });

    }

    public interface ResultListener {
        void onResults(List<Typed> results);
    }

    /**
     * Only types 0 to 4 are accepted; any other value throws after both fields are assigned but
     * before the listener is registered.
     */
    void setExtFilter(int fileType, boolean showAds) {
        this.showAds = showAds;
        this.fileType = fileType;
        if (this.fileType != 0 && this.fileType != 1
                && this.fileType != 2 && this.fileType != 3 && this.fileType != 4) {
            throw new IllegalArgumentException("Error exts");
        }
        FileBrowserManager.getInstance().addListener(refreshListener);
        // Until loadDocuments has run, allDocuments is empty and every search returns an empty
        // list.
        FileBrowserManager.getInstance().refresh();
    }

    /**
     * Each call replaces the listener, so results of an earlier query still in flight go to the
     * newest one.
     */
    public void search(CharSequence queryText, ResultListener resultCallback) {
        this.resultCallback = resultCallback;
        filter.filter(queryText, null);
    }

    private class SearchFilter extends Filter {

        /**
         * Lowercases both sides with the default locale, so "Report.PDF" matches the query "pdf".
         */
        private boolean matches(String fileName, CharSequence queryText) {
            return fileName.toLowerCase().contains(queryText.toString().toLowerCase());
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Cleared before the empty check, so an empty query publishes an empty list rather
            // than the previous matches.
            filteredDocuments.clear();
            List<FileNode> filtered = new ArrayList<>();
            if (!TextUtils.isEmpty(constraint)) {
                synchronized (allDocuments) {
                    for (int i = 0; i < allDocuments.size(); i++) {
                        FileNode source = allDocuments.get(i);
                        if (matches(source.getName(), constraint)) {
                            filtered.add(source);
                        }
                    }
                }
            }
            if (showAds) {
                // With ads on, the converter's result is what gets published, not the raw matches.
                filteredDocuments.addAll(SelectableItemConverter.convert(filtered));
            } else {
                filteredDocuments.addAll(filtered);
            }
            // A copy is published so that the next pass clearing filteredDocuments does not change
            // a list already delivered.
            results.values = new ArrayList<>(filteredDocuments);
            results.count = filteredDocuments.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // If another pass changed filteredDocuments' size in between, the count no longer
            // matches and this result is dropped.
            if (resultCallback != null && results != null && results.count == filteredDocuments.size()) {
                if (results.values != null) {
                    List<Typed> list = new ArrayList<>();
                    // Unchecked copy: the elements are whatever performFiltering stored, taken as
                    // Typed.
                    list.addAll((Collection) results.values);
                    resultCallback.onResults(list);
                }
            }
        }
    }

}
