/*
 * Lists folders for the phone storage browser. Each folder row shows its title and a folder icon,
 * and a click appends the folder's path to the view model's current path. setViewModel must be
 * called before any folder is clicked, because the click handler reads the view model.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;

import java.util.List;

public class PhoneAdapter extends BaseDocumentAdapter {
    private PhoneViewModel viewModel;

    public void setViewModel(PhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public PhoneAdapter(FragmentActivity activity, boolean selectable) {
        super(activity, selectable);
    }

    @Override
    protected void bindDirectoryItem(ItemDetailBinding holder, TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(holder, item, payloads);
        if(item != null){
            holder.detail.setText(item.title);
            holder.icon.setImageResource(R.drawable.pdf_folder_file_icon);

            holder.getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    viewModel.currentPath.set(PhoneViewModel.PathUtils.append(viewModel.currentPath.get(), item.path));
                }
            });
        }
    }
}
