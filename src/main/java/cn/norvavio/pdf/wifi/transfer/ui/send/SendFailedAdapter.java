/*
 * Shows the files that failed to send as selectable rows. It copies the given items into its own
 * list, but the item objects stay shared with the caller, so selection changes made elsewhere show
 * in the rows.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.content.Context;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.FailedFileItemBinding;

import java.util.List;

public class SendFailedAdapter extends BaseRecyclerAdapter<FailedFileItem, FailedFileItemBinding> {

    public SendFailedAdapter(Context context, List<FailedFileItem> files) {
        super(context, R.layout.pdf_wifi_failed_file_item);
        getItems().addAll(files);
    }

    @Override
    public void bindItem(FailedFileItemBinding binding, FailedFileItem item, int position) {
        binding.setItem(item);
    }
}
