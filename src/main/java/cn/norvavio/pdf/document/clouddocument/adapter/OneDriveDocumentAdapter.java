/*
 * Binds u items to a shared folder/file row by testing which of their folder and file fields is
 * set. Folder items show their name. File items show their name, a relative modification time and
 * a type icon. Debounced taps go to the optional OneDriveItemListener together with the tapped
 * view.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.i.a.d.u;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.document.binding.FolderFileBinding;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.DateUtil;

public class OneDriveDocumentAdapter extends BaseRecyclerAdapter<u, FolderFileBinding> {
    private OneDriveItemListener listener;

    protected OneDriveDocumentAdapter() {
        super(null, 0);
    }

    public void setOnItemClickListener(OneDriveItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the tapped view along with the item.
     */
    public interface OneDriveItemListener {
        void onFolderClick(u item, View v);

        void onFileClick(u item, View v);
    }

    @Override
    public void onBindItem(final FolderFileBinding binding, final u item, final int position) {
        // The folder field is tested first, so an item with both fields set is shown as a folder.
        // An item with neither field set changes nothing in the row.
        if (item.folder != null) {
            binding.folderItem.folderLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileLayout.setVisibility(View.GONE);
            binding.folderItem.folderName.setText(item.name);
            binding.folderItem.folderLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onFolderClick(item, v);
                    }
                }
            });
        } else if (item.file != null) {
            binding.fileItem.fileLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileName.setText(item.name);
            // getTime() turns the modification Date into epoch milliseconds for relative
            // formatting.
            binding.fileItem.fileDate.setText(DateUtil.formatRelativeTime(item.lastModifiedDateTime.getTime()));
            binding.folderItem.folderLayout.setVisibility(View.GONE);
            // The debounced wrapper ignores rapid repeat taps before they reach onFileClick.
            binding.fileItem.fileLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onFileClick(item, v);
                    }
                }
            });

            // The extension tests run on the sanitized name in order PDF, Word, PowerPoint, Excel.
            // If none matches, a transparent drawable replaces the previous icon.
            final String name = FileNameSanitizer.sanitizeName(item.name);
            if (OfficeFileChecker.isPdf(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_pdf);
            } else if (OfficeFileChecker.isWord(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_word);
            } else if (OfficeFileChecker.isPpt(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_ppt);
            } else if (OfficeFileChecker.isExcel(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_excel);
            } else {
                binding.fileItem.fileIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
