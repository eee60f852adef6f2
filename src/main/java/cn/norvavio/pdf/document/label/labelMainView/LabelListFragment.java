package cn.norvavio.pdf.document.label.labelMainView;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FavoriteDocumentBinding;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.label.FavoriteAndLabelsActivity;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.labelResult.LabelResultActivity;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels tab of FavoriteAndLabelsActivity: every label, reloaded on resume; tapping one opens
 * its files.
 */
public class LabelListFragment extends BaseFragment<FavoriteDocumentBinding> {
    private BaseDocumentAdapter adapter;

    public static LabelListFragment newInstance() {
        return new LabelListFragment();
    }

    /**
     * Brings back the favorites and labels screen beneath, closing the screens above it.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FavoriteAndLabelsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_document_layout;
    }

    @Override
    protected void initView(View view, android.os.Bundle savedInstanceState, Object arg) {
        adapter = new BaseDocumentAdapter(getActivity()) {
            @Override
            protected void bindDirectoryItem(ItemDetailBinding binding, TextItem item, List<Object> payloads) {
                binding.detail.setText(item.title);
                binding.getRoot().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        LabelResultActivity.start(v.getContext(), item.title);
                    }
                });
            }
        };
        adapter.addSections(1);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            return;
        }
        LabelDbManager.findTags(getContext().getApplicationContext(), null, tags -> {
            List<Typed> items = new ArrayList<>();
            for (LabelTagItem tag : tags) {
                items.add(new TextItem("", tag.getTagName()));
            }
            if (adapter != null) {
                adapter.setSectionItems(1, items);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }
}
