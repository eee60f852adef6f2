/*
 * Drives loading of a document list behind a swipe-to-refresh view through three observable flags.
 * Setting loading true becomes a refresh the first time and a load-more every later time;
 * refreshing calls onRefresh and loadingMore calls loadMore, and both end in loadData. loadData
 * runs the loader's fetch on a background task, then posts display and the reset of all three
 * flags to the main thread. Without a loader set through setLoader, loadData does nothing, so any
 * raised flag stays true.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.task.BackgroundTask;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.List;

public class DocumentViewModel<T extends BaseDocumentAdapter> extends AndroidViewModel implements SwipeRefreshLayout.OnRefreshListener {
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableBoolean loadingMore = new ObservableBoolean(false);

    private final T adapter;
    private DocumentLoader loader;
    /**
     * Only the first true value of loading becomes a refresh; every later one becomes a load-more.
     */
    private boolean firstLoad = true;


    public DocumentViewModel(Application application, T adapter) {
        super(application);
        this.adapter = adapter;
        // Setting refreshing true from anywhere, data binding included, starts a load through
        // onRefresh.
        refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (refreshing.get()) {
                    onRefresh();
                }
            }
        });
        loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (loadingMore.get()) {
                    loadMore();
                }
            }
        });

        loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (loading.get()) {
                    if (firstLoad) {
                        // loadingMore is lowered before refreshing is raised, and raising
                        // refreshing calls onRefresh synchronously inside this callback.
                        loadingMore.set(false);
                        refreshing.set(true);
                        firstLoad = false;
                    } else {
                        refreshing.set(false);
                        loadingMore.set(true);

                    }
                }
            }
        });
    }

    public interface DocumentLoader<D extends Typed> {
        List<D> fetch();

        void display(List<D> data);
    }


    private void loadData(final boolean isMore) {

        if (null != loader) {
            BackgroundTask.run(new Runnable() {
                @Override
                public void run() {
                    // The adapter's loading flag covers only the fetch; it is cleared once display
                    // is posted, not after display has run.
                    adapter.setLoading(true);
                    final List data = loader.fetch();
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // display always runs on the main thread, while fetch runs on the
                            // background task.
                            loader.display(data);
                            // Clearing all three flags lets the next true value of any of them
                            // start a new load; setting loading false fires its callback, which
                            // then does nothing.
                            loadingMore.set(false);
                            refreshing.set(false);
                            loading.set(false);
                        }
                    });
                    adapter.setLoading(false);
                }
            });
        }
    }

    private void loadMore() {
        loadData(true);
    }

    public T getAdapter() {
        return adapter;
    }


    public <D extends Typed> void setLoader(DocumentLoader<D> loader) {
        this.loader = loader;
    }

    @Override
    public void onRefresh() {
        // Called directly while refreshing is false, this only raises the flag, whose callback
        // calls onRefresh again and now loads, so refreshing stays true until the posted reset.
        if (!refreshing.get()) {
            refreshing.set(true);
            return;
        }
        loadData(false);
    }

}
