/*
 * Shows a list of cloud entries in a RecyclerView, using a folder layout for entries whose fType
 * is "folder" and a file layout for all others. getItemViewType picks the layout,
 * createItemViewHolder inflates it and attaches one click listener per view, and bindItemView
 * fills the title and, for files only, the date. The click listener reads the position from the
 * view's tag, which bindItemView sets, so a view reports clicks with the position of its last
 * bind. The caller fills the list through getItems, and a keyword set by setSearchKeyword takes
 * effect on the next bind.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.common.ViewClickListener;
import cn.norvavio.pdf.share.network.uploadAws.CloudFileInfo;
import cn.norvavio.pdf.share.util.DateUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudDocumentCommonAdapter extends RecyclerView.Adapter<CloudDocumentCommonAdapter.ItemViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * View type ids returned by getItemViewType and handed back to onCreateViewHolder to choose
     * the layout.
     */
    private int folderViewType = 0;
    private int fileViewType = 1;
    /**
     * Declared as ArrayList but created as an ObservableArrayList; callers change it through
     * getItems, and the adapter itself never calls any notify method.
     */
    private final ArrayList<CloudFileInfo> items = new ObservableArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Null or empty means names are shown without highlighting.
     */
    private String searchKeyword;

    public CloudDocumentCommonAdapter() {

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        boolean isFolderView = TextUtils.equals(items.get(position).fType, "folder");
        return isFolderView ? folderViewType : fileViewType;
    }

    public ArrayList<CloudFileInfo> getItems() {
        return items;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == folderViewType) {
            view = inflater.inflate(R.layout.cloud_folder_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.cloud_pdf_file, parent, false);
        }
        view.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (itemClickListener != null) {
                    // The tag is the position stored by the last bindItemView call for this view.
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new ItemViewHolder(view, viewType);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
    /**
     * Colors every occurrence of the keyword in the name with colorAccent, ignoring case, by
     * searching a lowercased copy and putting the spans on the spannable built from the original
     * name. Example: name "ReadMe_re.pdf" with keyword "RE" searches "readme_re.pdf" and colors
     * the ranges 0 to 2 and 7 to 9.
     */
    private Spanned highlightKeyword(String fileName, Context context) {
        Spanned s = new SpannableString(fileName);
        if (!TextUtils.isEmpty(searchKeyword)) {
            String source = fileName.toLowerCase();
            String match = searchKeyword.toLowerCase();
            SpannableString text = new SpannableString(source);
            // The contains check avoids compiling a pattern when nothing matches; Pattern.quote
            // makes characters such as '.' in the keyword match literally.
            if (source.contains(match)) {
                Pattern pattern = Pattern.compile(Pattern.quote(match), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ((Spannable) s).setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //将某一段文字高亮/着色显示
                }
            }
        }
        return s;
    }

    public void bindItemView(@NonNull ItemViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.titleView.setText(highlightKeyword(items.get(position).fname, holder.titleView.getContext()));
        // Folder rows get only a title; their date view is left untouched.
        if (!TextUtils.equals(items.get(position).fType, "folder")) {
            // mTime is in seconds and formatDate takes milliseconds, so 90 becomes 90,000.
            holder.dateView.setText(DateUtil.formatDate(items.get(position).mTime * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Holds the title and date views of one row. The field named position receives the viewType
     * argument from createItemViewHolder, not an adapter position.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final int position;
        private TextView titleView;
        private TextView dateView;

        ItemViewHolder(View view, int position) {
            super(view);
            this.position = position;
            titleView = view.findViewById(R.id.tv_item_tittle);
            dateView = view.findViewById(R.id.tv_item_detail_date);
        }
    }
}
