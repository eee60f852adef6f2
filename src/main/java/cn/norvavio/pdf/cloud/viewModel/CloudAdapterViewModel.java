/*
 * Backs one row of the cloud file list: it exposes the item's name and modified date, a folder
 * flag and an icon chosen by folder state and file type, and forwards debounced row clicks to a
 * callback the adapter sets.
 */
package cn.norvavio.pdf.cloud.viewModel;

import android.databinding.ObservableBoolean;
import android.view.View;

import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.FileTypeUtils;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

public class CloudAdapterViewModel extends BaseViewModel {

    public ObservableBoolean isFolder = new ObservableBoolean();

    /**
     * Clicks arriving before setItemClickListener are dropped; otherwise the callback gets this
     * row's item and the clicked view.
     */
    public DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(cloudFile, view);
            }
        }
    };

    public interface AdapterCallback {
        void onItemClick(CloudItem cloudFile, View view);
    }

    private AdapterCallback itemClickListener;

    public void setItemClickListener(AdapterCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private CloudItem cloudFile;

    /**
     * The item must not be null; the folder flag is copied once here, so it does not follow later
     * changes to the item.
     */
    public CloudAdapterViewModel(BaseActivity activity, CloudItem cloudFile) {
        super(activity);
        this.cloudFile = cloudFile;
        this.isFolder.set(cloudFile.isFolder());
    }

    /**
     * Folders always get the folder icon; other names are tested by suffix as Word, then
     * PowerPoint, then Excel, and anything unmatched gets the generic file icon.
     */
    public int getIconResource() {
        String suffix = FileTypeUtils.getFileSuffix(cloudFile.getFileName());
        if (cloudFile.isFolder()) {
            return R.drawable.public_file_icon;
        }
        if (FileTypeUtils.isWordFile(suffix)) {
            return R.drawable.cloud_pdf_icon_word;
        } else if (FileTypeUtils.isPptFile(suffix)) {
            return R.drawable.cloud_pdf_icon_ppt;
        } else if (FileTypeUtils.isExcelFile(suffix)) {
            return R.drawable.cloud_pdf_icon_excel;
        }
        return R.drawable.cloud_pdf_file_icon;
    }

    public String getFileName() {
        return cloudFile.getFileName();
    }

    public String getModifiedDate() {
        return cloudFile.getModifiedDate();
    }
}
