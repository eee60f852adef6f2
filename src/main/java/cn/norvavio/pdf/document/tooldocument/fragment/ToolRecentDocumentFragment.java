/*
 * Lists recently read documents, built from the recent-reading records each time load runs. Each
 * record's path becomes a local file node whose last-read date is the record's date. The nodes are
 * sorted with the shared comparator, and show replaces the adapter's rows with them.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.cache.node.LocalFileNode;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;

import java.util.ArrayList;
import java.util.List;

public class ToolRecentDocumentFragment extends BaseToolFragment {
    private io.reactivex.disposables.CompositeDisposable loadSubscription;

    public static ToolRecentDocumentFragment newInstance() {
        return new ToolRecentDocumentFragment();
    }

    private List<FileNode> toDocumentItems(List<BookFileData> bookFileDatas) {
        List<FileNode> itemNodes = new ArrayList<>();
        // One node per record; the record's modifyDate becomes the node's last-read date.
        for (BookFileData bookFileData : bookFileDatas) {
            LocalFileData localFileData = FileItemFactory.createFileItemFromPath(bookFileData.mPath);
            LocalFileNode recentItemNode = new LocalFileNode(localFileData);
            recentItemNode.setLastReadDate(bookFileData.modifyDate);
            itemNodes.add(recentItemNode);
        }

        return itemNodes;
    }

    private List<FileNode> loadRecentDocuments() {
        List<FileNode> items = toDocumentItems(RecentReadingManager.getRecentReadings());
        // The list is sorted with the shared file comparator before it is returned.
        FileItemFactory.sortByComparator(items);
        return items;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_document_layout;
    }

    @Override
    public void show(List<FileNode> files) {
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(files);
        // Redraws every row after the list is replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<FileNode> load() {
        return loadRecentDocuments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the shared file browser when this list is destroyed.
        FileBrowserManager.getInstance().dispose();
        if (loadSubscription != null && loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the refreshing flag on every resume; the null check covers a model that does not
        // exist yet.
        ToolRecentDocumentModel model = recentModel;
        if (model != null) {
            model.refreshing.set(true);
        }
    }
}
