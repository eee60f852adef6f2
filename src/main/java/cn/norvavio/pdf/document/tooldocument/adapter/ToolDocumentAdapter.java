/*
 * Binds local file nodes into rows of the tool document list. Each row shows the file name as its
 * title and a line built from the modify date and a source name derived from the path.
 */
package cn.norvavio.pdf.document.tooldocument.adapter;

import android.content.Context;
import android.text.SpannableString;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FileRadarItemBinding;
import cn.norvavio.pdf.document.fileparse.FileSourceClassifier;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.util.DateUtil;

public class ToolDocumentAdapter extends BaseRecyclerAdapter<FileNode, FileRadarItemBinding> {

    public ToolDocumentAdapter(Context context, String toolDocumentType) {
        super(context, R.layout.pdf_document_tool_pdf_file);
    }

    @Override
    public void bindItem(FileRadarItemBinding binding, FileNode item, int position) {
        binding.itemTitle.setText(new SpannableString(item.getName()));
        // The string resource is a format with two arguments: the formatted modify date first,
        // then the source name classified from the file path.
        String date = getContext().getResources().getString(R.string.home_file_radar_from, DateUtil.formatDate(item.getModifyDate()), FileSourceClassifier.getSourceName(item.getPath()));
        binding.itemDate.setText(date);
    }
}
