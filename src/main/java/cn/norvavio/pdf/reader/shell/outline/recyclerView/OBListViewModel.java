/*
 * Wires one list of the outline drawer. From the shared data source and a list binding, it
 * installs the empty-view stub, an outline or bookmark adapter chosen by isOutline, and a linear
 * layout manager, then refreshes the list. DrawerVM keeps one instance per tab and toggles
 * isVisible on tab changes.
 */
package cn.norvavio.pdf.reader.shell.outline.recyclerView;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.reader.databinding.OutlineListBinding;
import cn.norvavio.pdf.reader.shell.outline.data.OutlineDataSource;
import cn.norvavio.pdf.reader.shell.outline.recyclerView.bookmarkAdapter.PDFBookmarkAdapter;
import cn.norvavio.pdf.reader.shell.outline.recyclerView.outlineAdapter.PDFOutlineAdapter;

public class OBListViewModel extends AndroidViewModel {
    private final OutlineListBinding binding;

    public ObservableBoolean isVisible = new ObservableBoolean();

    public OBListViewModel(@NonNull OutlineDataSource source, @NonNull OutlineListBinding binding, @NonNull Application app, View.OnClickListener itemClick, boolean isOutline) {
        super(app);
        this.binding = binding;
        this.binding.recyclerView.setEmptyView(this.binding.emptyStub.getViewStub());
        this.binding.recyclerView.setAdapter(isOutline ? new PDFOutlineAdapter(binding.recyclerView.getContext(), source, itemClick) : new PDFBookmarkAdapter(binding.recyclerView.getContext(), source, itemClick));
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        // Refreshes the list once both the adapter and the layout manager are set.
        this.binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        isVisible.set(visible);
    }
}
