/*
 * Shows cloud entries, each a folder or a file, in a RecyclerView, using one of two row layouts
 * chosen by the entry's fType. Callers fill the list returned by getItems and may set a keyword,
 * which is colored in every title when rows bind. Each row keeps its bound position as its view
 * tag. A debounced click passes that position to the registered listener, which reads the entry
 * back from the same list.
 */
package cn.norvavio.pdf.document.tooldocument.adapter;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.util.DateUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudDocumentCommonAdapter extends RecyclerView.Adapter<CloudDocumentCommonAdapter.CloudItemViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: folder rows
     * use 0 and every other row uses 1.
     */
    private int folderType = 0;
    private int fileType = 1;
    /**
     * Backing list handed to callers through getItems; they change it directly, and the adapter
     * registers no callback on it, so they must call a notify method themselves.
     */
    private final ArrayList<CloudFile> items = new ObservableArrayList<>();

    private OnItemClickListener listener;

    /**
     * Search text to color in titles; null or empty turns coloring off.
     */
    private String keyword;

    public ArrayList<CloudFile> getItems() {
        return items;
    }

    /**
     * Colors every case-insensitive match of the keyword in the text. The matcher runs on the
     * original string, so the match offsets line up with the spans placed on it.
     */
    private Spanned highlightKeyword(String text, Context context) {
        SpannableString spanString = new SpannableString(text);
        // With no keyword, the title comes back unstyled.
        if (TextUtils.isEmpty(keyword)) {
            return spanString;
        }
        text = text.toLowerCase();
        String findStr = keyword.toLowerCase();
        SpannableString spanStringToLowerCase = new SpannableString(text);
        // Quick check on the lowercased title, so no pattern is compiled when the keyword does not
        // occur.
        if (text.contains(findStr)) {
            // Pattern.quote makes the keyword literal, so characters such as '.' match only
            // themselves: keyword "a.b" colors "A.B" in "x A.B" but nothing in "aXb".
            Matcher m = Pattern.compile(Pattern.quote(findStr), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(spanString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Each match gets its own span; exclusive-exclusive means text inserted at either
                // edge is not colored.
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    @Override
    public int getItemViewType(int position) {
        // An fType of exactly "folder" selects the folder layout; any other value, null included,
        // gives a file row.
        return TextUtils.equals(items.get(position).fType, "folder") ? folderType : fileType;
    }

    @Override
    public CloudItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView;
        if (viewType == folderType) {
            itemView = inflater.inflate(R.layout.cloud_folder_item, viewGroup, false);
        } else {
            itemView = inflater.inflate(R.layout.cloud_pdf_file, viewGroup, false);
        }
        // The listener field is read at click time, so setListener may be called before or after
        // rows are created; while it is null, clicks do nothing.
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (listener != null) {
                    // The tag is the position stored by onBindViewHolder, so it is the index as of
                    // the row's last bind.
                    listener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return new CloudItemViewHolder(itemView, viewType);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(final CloudItemViewHolder holder, final int position) {
        // Stores the position that the click handler from onCreateViewHolder reads back.
        holder.itemView.setTag(position);
        holder.titleView.setText(highlightKeyword(items.get(position).fname, holder.titleView.getContext()));
        // Folder rows get only a title; the date and icon are set for files alone.
        if (!TextUtils.equals(items.get(position).fType, "folder")) {
            // Multiplying by the long literal 1000L makes the product a long before it is
            // formatted as a relative time.
            holder.dateView.setText(DateUtil.formatRelativeTime(items.get(position).mTime * 1000L));
            // The icon is chosen from the sanitized name, tested as PDF, then Word, PowerPoint and
            // Excel, in that order.
            String name = FileNameSanitizer.sanitizeName(items.get(position).fname);
            if (OfficeFileChecker.isPdf(name)) {
                holder.iconView.setImageResource(R.drawable.pdf_icon_pdf);
            } else if (OfficeFileChecker.isDocx(name)) {
                holder.iconView.setImageResource(R.drawable.pdf_icon_word);
            } else if (OfficeFileChecker.isPptx(name)) {
                holder.iconView.setImageResource(R.drawable.pdf_icon_ppt);
            } else if (OfficeFileChecker.isXlsx(name)) {
                holder.iconView.setImageResource(R.drawable.pdf_icon_excel);
            } else {
                // Any other type gets a transparent drawable, so a recycled holder does not keep
                // the icon of an earlier row.
                holder.iconView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    /**
     * Holds the title, date and icon views, found by id in the inflated row.
     */
    static class CloudItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private ImageView iconView;

        CloudItemViewHolder(View itemView, int viewType) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_tittle);
            dateView = itemView.findViewById(R.id.tv_item_detail_date);
            CheckBox checkBox = itemView.findViewById(R.id.checked);
            iconView = itemView.findViewById(R.id.iv_item_icon);
        }
    }
}
