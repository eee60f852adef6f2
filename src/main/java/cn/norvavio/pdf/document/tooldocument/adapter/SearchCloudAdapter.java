/*
 * Cloud list adapter for the search screen that also fills the list's empty view, using the view
 * model's current keyword to choose what to show.
 */
package cn.norvavio.pdf.document.tooldocument.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

public class SearchCloudAdapter extends CloudDocumentCommonAdapter implements EmptyRecyclerView.EmptyViewListener {
    private SearchCloudViewModel viewModel;

    public SearchCloudAdapter(SearchCloudViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEmptyViewShown(View emptyRoot) {
        // A non-empty keyword means a search found nothing, so a no-result picture and message
        // appear. With no keyword yet, a searching picture and a prompt appear instead.
        if (!TextUtils.isEmpty(viewModel.keyword.get())) {
            ImageView imageView = emptyRoot.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.no_result_data);
            TextView textView = emptyRoot.findViewById(R.id.empty_text);
            textView.setText(R.string.home_file_filter_no_data);
        } else {
            ImageView imageView = emptyRoot.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.searching);
            TextView textView = emptyRoot.findViewById(R.id.empty_text);
            textView.setText(R.string.tool_document_cloud_search_all_pdf);
        }
    }
}
