/*
 * Builds the list part of the outline panel. The constructor attaches an empty view to the list
 * and uses the flag to choose between the outline-tree adapter and the bookmark adapter, both fed
 * the same manager and click listener. It then gives the list a vertical linear layout and forces
 * a redraw. emptyState is a bindable flag that only setEmptyState changes.
 */
package cn.norvavio.pdf.viewer.shell.outline.recyclerView;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.viewer.binding.BaseOutlineListBinding;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;
import cn.norvavio.pdf.viewer.shell.outline.recyclerView.bookmarkAdapter.PDFBookmarkAdapter;
import cn.norvavio.pdf.viewer.shell.outline.recyclerView.outlineAdapter.PDFOutlineAdapter;

public class OBListViewModel extends AndroidViewModel {

    public ObservableBoolean emptyState = new ObservableBoolean();

    public OBListViewModel(BookmarkManager outline, BaseOutlineListBinding binding, Application application, View.OnClickListener itemClickListener, boolean isOutlineList) {
        super(application);
        // The stub's view is registered as the list's empty view before any adapter is set.
        binding.listView.setEmptyView(binding.emptyStub.getViewStub());
        PDFOutlineAdapter outlineAdapter;
        PDFBookmarkAdapter bookmarkAdapter;
        if (isOutlineList) {
            outlineAdapter = new PDFOutlineAdapter(binding.listView.getContext(), outline, itemClickListener);
            binding.listView.setAdapter(outlineAdapter);
        } else {
            bookmarkAdapter = new PDFBookmarkAdapter(binding.listView.getContext(), outline, itemClickListener);
            binding.listView.setAdapter(bookmarkAdapter);
        }
        binding.listView.setLayoutManager(new LinearLayoutManager(binding.listView.getContext()));
        // Both adapters fill their items in their constructors, so this redraw shows data already
        // loaded.
        binding.listView.getAdapter().notifyDataSetChanged();
    }

    public void setEmptyState(boolean showing) {
        emptyState.set(showing);
    }

}
