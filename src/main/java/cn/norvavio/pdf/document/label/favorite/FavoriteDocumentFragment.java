/*
 * Shows the favorite documents in a recycler list backed by one adapter section with id 99, with
 * an empty layout shown when the list has no rows. The adapter is built once the view exists, and
 * each resume asks FavoriteLoader to refill that same section, so the list picks up favorites
 * changed elsewhere.
 */
package cn.norvavio.pdf.document.label.favorite;

import cn.norvavio.pdf.document.R;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.binding.FavoriteDocumentBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

public class FavoriteDocumentFragment extends BaseFragment<FavoriteDocumentBinding> {
    private BaseDocumentAdapter adapter;

    private void initViews() {
        adapter = new BaseDocumentAdapter(getActivity()) {

        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.emptyLayout.getViewStub());
        binding.recyclerView.setAdapter(adapter);
        // Registers section 99, the id that FavoriteLoader.onLoaded fills later through
        // setSectionItems.
        adapter.addSections(new int[]{99});

    }

    public static FavoriteDocumentFragment newInstance() {
        return new FavoriteDocumentFragment();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Stores a fixed page code under page_from_key each time the page becomes visible to the
        // user.
        SpUtils.put("page_from_key", 22347);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_document_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated in the fragment lifecycle, so the adapter already exists when
        // it is handed to the loader.
        FavoriteLoader.loadFavorites(getActivity(),adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }
}
