package cn.norvavio.pdf.document.fileBrowse.searchDocument;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.Editable;
import android.text.TextWatcher;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.SearchBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Searches the documents the file scanner found (type 4) by name; the matches replace section 99
 * as the query changes.
 */
@Route(path = "/document/search/activity")
public class SearchDocumentActivity extends BaseActivity {
    private SearchViewModel viewModel;

    @Override
    protected void initData() {
        SearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_file_search_layout);
        viewModel = new SearchViewModel(getApplication());
        final HomeAdapter adapter = new HomeAdapter(this, false);
        adapter.addSections(99);
        BaseDocumentAdapter.createViewModel(getApplication(), binding.includedBinding, adapter);
        viewModel.queryText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.search(viewModel.queryText.get(), results -> adapter.setSectionItems(99, results));
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewModel.setExtFilter(4, false);
    }

    @Override
    protected void initView() {
    }
}
