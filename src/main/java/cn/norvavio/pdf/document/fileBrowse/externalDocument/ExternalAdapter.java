/*
 * Reuses the phone document list adapter for external storage and changes only directory rows.
 * After the inherited binding, each folder row gets the fixed folder icon and, when an item is
 * present, its detail text.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneAdapter;
import cn.norvavio.pdf.document.item.model.TextItem;

import java.util.List;

public class ExternalAdapter extends PhoneAdapter {
    public ExternalAdapter(FragmentActivity activity, boolean chooseMode) {
        super(activity, chooseMode);
    }

    @Override
    protected void bindDirectoryItem(
            ItemDetailBinding binding,
            TextItem item,
            List<Object> payloads) {
        super.bindDirectoryItem(binding, item, payloads);
        binding.icon.setImageResource(R.drawable.pdf_folder_file_icon);
        // The icon is set even for a null item; only the detail text needs the item.
        if (item != null) {
            binding.detail.setText(item.detail);
        }
    }
}
