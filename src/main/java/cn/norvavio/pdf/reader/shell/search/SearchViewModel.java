/*
 * Holds the observable state that the search layout binds to and forwards user actions to an
 * anonymous SearchController, whose start and finish hooks drive inProgress. The controller is
 * created and attached in the constructor, so the reader becomes read-only as soon as the model
 * exists; exitSearch undoes this. submitSearch rejects empty text with a toast. Otherwise it marks
 * searching, drops input focus and starts the search. Next and previous are no-ops until a query
 * has been submitted.
 */
package cn.norvavio.pdf.reader.shell.search;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.ToastUtil;

public class SearchViewModel extends AndroidViewModel {

    public ObservableField<String> searchText = new ObservableField<>();

    public ObservableBoolean searching = new ObservableBoolean();

    public ObservableBoolean searchEnabled = new ObservableBoolean(true);

    public ObservableBoolean historyVisible = new ObservableBoolean(true);

    public ObservableBoolean inProgress = new ObservableBoolean();

    public ObservableBoolean clearVisible = new ObservableBoolean(false);

    public ObservableBoolean inputFocused = new ObservableBoolean(true);

    private SearchController searcher;

    public SearchViewModel(Application application, Activity activity) {
        super(application);
        searcher = new SearchController(activity) {
            @Override
            public void onSearchStarted() {
                inProgress.set(true);
            }

            @Override
            protected void onSearchFinished() {
                inProgress.set(false);
            }
        };
        searcher.attach();
    }

    /**
     * Does nothing until startSearch has stored a non-empty query.
     */
    public void searchNext() {
        if (!TextUtils.isEmpty(searcher.getQuery())) {
            searcher.searchNext();
        }
    }

    public void submitSearch() {
        // The analytics event is logged before the text is checked, so empty submissions are
        // counted too.
        FirebaseTracker.logEventResource("reading", "search", R.string.als_reading_search_commit);
        String text = searchText.get();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(getApplication(), R.string.public_search_empty_tips);
            return;
        }
        searching.set(true);
        inputFocused.set(false);
        searcher.startSearch(text);
    }

    /**
     * The clear button is visible only while the input is non-empty.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearVisible.set(!TextUtils.isEmpty(s));
    }

    public void exitSearch() {
        inputFocused.set(false);
        searcher.stopSearch();
    }

    /**
     * Back navigation goes through the activity held by the controller.
     */
    public void goBack() {
        searcher.activity.onBackPressed();
    }

    /**
     * Only the input state is reset. The controller's stored query remains, so next and previous
     * still work on the last search.
     */
    public void clearSearch() {
        searching.set(false);
        inputFocused.set(true);
        searchText.set(null);
    }

    public void searchPrevious() {
        if (!TextUtils.isEmpty(searcher.getQuery())) {
            searcher.searchPrevious();
        }
    }
}
