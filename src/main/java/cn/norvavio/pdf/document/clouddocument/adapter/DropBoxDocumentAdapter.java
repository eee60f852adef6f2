/*
 * Binds each list row to one of two layouts in a shared folder/file binding. Items that are
 * instances of j fill the folder layout. Every other item is cast to h and fills the file layout
 * with its name, a relative time and a type icon. Taps go through a debounced listener to the
 * optional DropBoxItemListener, and nothing is forwarded while no listener is set.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.c.a.a0.j.h;
import c.c.a.a0.j.j;
import c.c.a.a0.j.w;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.document.binding.FolderFileBinding;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.DateUtil;

public class DropBoxDocumentAdapter extends BaseRecyclerAdapter<w, FolderFileBinding> {

    /**
     * Each callback gets the bound item already cast to the type its branch tested.
     */
    public interface DropBoxItemListener {
        void onFolderClick(j entry);

        void onFileClick(h entry);
    }

    private DropBoxItemListener listener;

    protected DropBoxDocumentAdapter() {
        super(null, 0);
    }

    /**
     * The click handlers read this field at tap time, not at bind time, so a listener set after
     * binding still receives taps.
     */
    public void setOnItemClickListener(DropBoxItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(final FolderFileBinding binding, final w item, int position) {
        // Both layouts live in one recycled binding, so each branch shows its own layout and hides
        // the other; otherwise a reused row could show both.
        if (item instanceof j) {
            binding.folderItem.folderLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileLayout.setVisibility(View.GONE);
            binding.folderItem.folderName.setText(item.a());
            binding.folderItem.folderLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onFolderClick((j) item);
                    }
                }
            });
        } else {
            binding.folderItem.folderLayout.setVisibility(View.GONE);
            binding.fileItem.fileLayout.setVisibility(View.VISIBLE);
            binding.fileItem.fileName.setText(item.a());
            // This branch treats every item that is not a j as an h, so the cast relies on the
            // list holding only those two kinds.
            binding.fileItem.fileDate.setText(DateUtil.formatRelativeTime(((h) item).d()));
            binding.fileItem.fileLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onFileClick((h) item);
                    }
                }
            });

            // The name is sanitized before the extension tests, which run in order and stop at the
            // first that matches.
            final String name = FileNameSanitizer.sanitizeName(item.a());
            if (OfficeFileChecker.isPdf(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_pdf);
            } else if (OfficeFileChecker.isWord(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_word);
            } else if (OfficeFileChecker.isPpt(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_ppt);
            } else if (OfficeFileChecker.isExcel(name)) {
                binding.fileItem.fileIcon.setImageResource(R.drawable.pdf_icon_excel);
            } else {
                // With no known type, a transparent drawable replaces whatever icon an earlier
                // binding left in this reused row.
                binding.fileItem.fileIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

}
