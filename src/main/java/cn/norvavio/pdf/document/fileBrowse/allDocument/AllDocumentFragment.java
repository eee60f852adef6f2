package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FabIncludeBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.adapter.AdapterHolder;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.whitelist.Updatable;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The Documents tab: the storage and cloud entries (section 1, bound by
 * HomeAdapter.bindDirectoryItem) above every PDF the file scanner has found (section 99).
 */
public class AllDocumentFragment extends BaseFragment<FabIncludeBinding> implements DocumentViewModel.DocumentLoader<FileNode>, AdapterHolder<BaseDocumentAdapter>, Updatable {
    private static final int[] ENTRY_TITLES = {
            R.string.home_mobile_directory_title,
            R.string.home_sdcard,
            R.string.favorite_label_document_title_text,
            R.string.public_wps_cloud_title,
            R.string.public_documents_google_drive_title,
            R.string.public_documents_one_drive_title,
            R.string.public_documents_drop_box_title};

    private BaseDocumentAdapter adapter;
    private DocumentViewModel viewModel;

    @Override
    public void setAdapter(BaseDocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object arg) {
        if (adapter == null) {
            adapter = new HomeAdapter(getActivity(), false);
        }
        List<Typed> entries = new ArrayList<>();
        for (int title : ENTRY_TITLES) {
            entries.add(new TextItem("", getString(title)));
        }
        adapter.setSectionItems(1, entries);
        adapter.addSections(99);
        viewModel = BaseDocumentAdapter.createViewModel(getActivity().getApplication(), getBinding().includedBinding, adapter);
        viewModel.setLoader(this);
        FileBrowserManager.getInstance().addListener(this);
        FileBrowserManager.getInstance().refresh();
        viewModel.loading.set(true);
    }

    /**
     * Hook for subclasses to adjust the items before they reach section 99.
     */
    public void onItemsReady(List<Typed> items) {
        // override
    }

    @Override
    public List<FileNode> fetch() {
        return new ArrayList<>(FileBrowserManager.getInstance().getDefaultFiles());
    }

    @Override
    public void display(List<FileNode> data) {
        List<Typed> items = new ArrayList<>(data);
        onItemsReady(items);
        adapter.setSectionItems(99, items);
    }

    @Override
    public void update() {
        MainThreadHandler.getInstance().post(() -> {
            if (viewModel != null) {
                viewModel.refreshing.set(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileBrowserManager.getInstance().removeListener(this);
        viewModel = null;
    }
}
