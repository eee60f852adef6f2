/*
 * Binds Drive API File entries to a shared folder/file row. A MIME type that contains "folder"
 * after lowercasing selects the folder layout. Any other type selects the file layout, filled with
 * the name, an absolute modification timestamp and a type icon. Folder taps, file taps and file
 * long presses go to the optional GoogleItemListener.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.document.binding.FolderFileBinding;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.DateUtil;

import com.google.api.services.drive.model.File;

public class GoogleDocumentAdapter extends BaseRecyclerAdapter<File, FolderFileBinding> {
    /**
     * File rows report both taps and long presses, while folder rows report only taps.
     */
    public interface GoogleItemListener {
        void onFolderClick(File file);

        void onFileLongClick(File file);

        void onFileClick(File file);
    }

    private GoogleItemListener listener;

    protected GoogleDocumentAdapter() {
        super(null, 0);
    }

    public void setOnItemClickListener(GoogleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(FolderFileBinding binding, File item, int i) {
        final File tmp = item;
        // For example, "application/vnd.google-apps.folder" contains "folder" and is shown as a
        // folder. A PDF type does not contain it and is shown as a file.
        if (item.getMimeType().toLowerCase().contains("folder")) {
            binding.folderItem.folderLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileLayout.setVisibility(View.GONE);
            binding.folderItem.folderName.setText(item.getName());
            // Folder taps use a plain lambda, so unlike file taps they are not debounced.
            binding.folderItem.folderLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFolderClick(tmp);
                }
            });
        } else {
            binding.folderItem.folderLayout.setVisibility(View.GONE);
            binding.fileItem.fileLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileName.setText(item.getName());
            // getValue() yields epoch milliseconds, which are formatted as an absolute timestamp
            // rather than the relative time used for the other sources.
            binding.fileItem.fileDate.setText(DateUtil.formatTimestamp(item.getModifiedTime().getValue()));
            binding.fileItem.fileLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onFileClick(tmp);
                    }
                }
            });
            binding.fileItem.fileLayout.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onFileLongClick(tmp);
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            });

            // The sanitized name picks the icon, testing PDF, Word, PowerPoint and then Excel. An
            // unmatched name gets a transparent drawable, which clears any icon left in the reused
            // row.
            final String name = FileNameSanitizer.sanitizeName(item.getName());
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
