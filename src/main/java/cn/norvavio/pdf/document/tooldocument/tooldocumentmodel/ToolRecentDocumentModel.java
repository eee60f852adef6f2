/*
 * View model that loads recent documents off the main thread through a pluggable DocumentSource
 * and drives each load from three bindable flags. Setting loading to true starts a load: the first
 * time through pendingRefresh, later times through refreshing. A swipe calls onRefresh, which
 * raises pendingRefresh; that flag's listener calls onRefresh again, which now loads. When the
 * source returns, show runs on the main thread and the flag that began the load, plus loading, go
 * back to false, so the next true edge can fire again.
 */
package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.task.BackgroundTask;

import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.List;

public class ToolRecentDocumentModel extends BaseViewModel<BaseActivity> implements SwipeRefreshLayout.OnRefreshListener {

    public ObservableBoolean loading = new ObservableBoolean(false);

    public ObservableBoolean pendingRefresh = new ObservableBoolean(false);

    public ObservableBoolean refreshing = new ObservableBoolean(false);

    private DocumentSource dataSource;

    private boolean firstLoad = true;

    public ToolRecentDocumentModel(BaseActivity activity) {
        super(activity);

        // ObservableBoolean notifies only when its value actually changes, so these listeners act
        // on edges; the resets to false after a load also reach them but the get checks ignore
        // those.
        pendingRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (pendingRefresh.get())
                    onRefresh();
            }
        });

        refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (refreshing.get()) {
                    refreshDocuments();
                }
            }
        });

        loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (loading.get()) {

                    // firstLoad is cleared only after pendingRefresh.set returns, by which time
                    // the listener chain has already started the load via onRefresh.
                    if (firstLoad) {
                        pendingRefresh.set(true);

                        firstLoad = false;
                    } else {

                        refreshing.set(true);
                    }
                }
            }
        });
    }

    /**
     * refresh tells which flag to clear when done: true for the refreshing path, false for the
     * pendingRefresh path.
     */
    private void loadDocuments(final boolean refresh) {

        // Without a source nothing is loaded and the flags that led here stay true, so later sets
        // to true raise no new change events.
        if (dataSource != null) {
            BackgroundTask.execute(() -> {
                // load runs on a background thread; show and the flag resets are posted back to
                // the main thread.
                final List<Typed> data = dataSource.load();
                MainThreadHandler.getInstance().post(() -> {
                    dataSource.show(data);

                    if (refresh) {
                        refreshing.set(false);
                    } else {
                        pendingRefresh.set(false);
                    }

                    // Resetting loading last lets a later set to true start the next load.
                    loading.set(false);
                });
            });
        }
    }

    private void refreshDocuments() {
        loadDocuments(true);
    }

    @Override
    public void onRefresh() {
        // The first call only raises the flag and returns; the flag's listener re-enters with it
        // set and loads. Example: swipe, pendingRefresh false to true, listener, onRefresh,
        // loadDocuments(false). A call while that load is still running starts a second load at
        // once.
        if (!pendingRefresh.get()) {

            pendingRefresh.set(true);
        } else {
            loadDocuments(false);
        }
    }

    /**
     * Kept in a raw DocumentSource field so load and show can pass lists of any Typed subtype.
     */
    public <D extends Typed> void setDataSource(DocumentSource<D> dataSource) {
        this.dataSource = dataSource;
    }

    public interface DocumentSource<D extends Typed> {

        List<D> load();

        void show(List<D> documents);
    }
}
