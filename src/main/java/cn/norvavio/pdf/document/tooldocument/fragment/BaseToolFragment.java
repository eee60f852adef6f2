/*
 * Shared base for the local and recent tool document lists. It builds the adapter and the
 * recent-document model, then registers itself as the model's data source, so subclasses supply
 * load and show. A tapped file opens with the reader for the tool type given in the fragment
 * arguments. It is also the payment result listener: activity results go to the pay gate, which
 * calls onAllowed, onCanceled or onNeedPurchase on this fragment.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ToolRecentDocumentBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.tooldocument.ReaderNavigator;
import cn.norvavio.pdf.document.tooldocument.adapter.ToolDocumentAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;
import cn.norvavio.pdf.pay.view.editor.EditorSubscribeActivity;
import cn.norvavio.pdf.pay.view.editor.payment.PayGate;
import cn.norvavio.pdf.pay.view.editor.payment.PayResultListener;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import java.io.File;

public abstract class BaseToolFragment extends BaseFragment<ToolRecentDocumentBinding> implements ToolRecentDocumentModel.DocumentSource<FileNode>, BaseRecyclerAdapter.OnItemClickListener<FileNode>,PayResultListener {
    protected ToolDocumentAdapter adapter;
    protected ToolRecentDocumentModel recentModel;
    protected String toolDocumentType;
    /**
     * Path of the last tapped file, kept so onAllowed can open it once the pay gate reports
     * access.
     */
    protected String selectedPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also offered to the pay gate, including the one from the subscription
        // screen started in onNeedPurchase.
        PayGate.getInstance().handleActivityResult(requestCode, resultCode, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a "tool_document" string; a fragment created without arguments
        // throws here.
        toolDocumentType = getArguments().getString("tool_document");
        adapter = new ToolDocumentAdapter(getActivity(), toolDocumentType);
        recentModel = new ToolRecentDocumentModel((BaseActivity) getActivity());
        binding.setRecentDocumentModel(recentModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setAdapter(adapter);
        // The data source is attached before refreshing is raised.
        recentModel.setDataSource(this);
        recentModel.refreshing.set(true);
        adapter.setItemListener(this);
    }


    @Override
    public void onAllowed() {
        if (!TextUtils.isEmpty(selectedPath)) {
            // Null or empty means no item has been tapped yet, so nothing opens.
            ReaderNavigator.getInstance().openCompressReader(requireActivity(), selectedPath, true);
        }
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onNeedPurchase() {
        // Starts the subscription screen with request code 10086; its result comes back through
        // onActivityResult to the pay gate.
        EditorSubscribeActivity.startSubscribeActivityForResult(requireActivity(), 10086, "Fill & Sign");
    }

    @Override
    public void onItemClick(FileNode item, View itemView, int position) {
        // Stored before opening, so onAllowed can reuse the same path.
        selectedPath = item.getPath();
        ReaderNavigator.getInstance().openByType(toolDocumentType, getActivity(), new File(item.getPath()));
    }

    @Override
    public void onItemLongClick(FileNode item, View itemView, int position) {

    }
}
