/*
 * Turns a list of annotation beans into the rows a RecyclerView shows. It keeps only the types
 * whose filter flag in the shared AnnotationListVM is on, and when replies are shown it places
 * each group's replies straight after their parent. refresh rebuilds the private items list from
 * the source list and notifies the view. The constructor registers the adapter with the view
 * model, so filter changes there call refresh again. Group beans get a GroupViewHolder with type
 * icon, author, page header or divider and content, and all other rows get a ChildViewHolder with
 * the reply layout. Colours are read from ConfigEventBus at bind time, so each rebind uses the
 * current theme.
 */
package cn.norvavio.pdf.reader.shell.annotation.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationItemBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationReplyItemBinding;
import cn.norvavio.pdf.reader.util.ConfigEventBus;
import cn.norvavio.pdf.reader.shell.annotation.list.model.AnnotationBean;
import cn.norvavio.pdf.reader.shell.annotation.list.holder.ChildViewHolder;
import cn.norvavio.pdf.reader.shell.annotation.list.holder.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnnotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for beans that are not groups; onCreateViewHolder sends it to the default branch
     * and the reply layout.
     */
    private static final int ITEM_PARENT_NORMAL = 0;
    /**
     * View type for group beans, which get the full annotation item layout.
     */
    private static final int ITEM_PARENT_REPLIES = 1;

    private final LayoutInflater inflater;
    private final AnnotationListVM viewModel;
    private Context context;

    /**
     * Source list as handed in, read on each refresh and not changed by this class; it may be
     * null.
     */
    private List<AnnotationBean> annotations;
    /**
     * Rows actually shown, rebuilt by refresh; RecyclerView positions index into this list, not
     * into annotations.
     */
    private List<AnnotationBean> items = new ArrayList<>();

    public AnnotationAdapter(Context context, AnnotationListVM annotationListVM, List<AnnotationBean> annotations) {
        this.annotations = annotations;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.viewModel = annotationListVM;
        // Registering here lets the view model's filter callbacks call refresh later. viewModel is
        // assigned just above because refresh reads its flags.
        this.viewModel.setAdapter(this);
        refresh();
    }

    /**
     * Replaces the source list and rebuilds the rows at once; a null or empty list leaves zero
     * rows.
     */
    public void setAnnotations(List<AnnotationBean> annotations) {
        this.annotations = annotations;
        refresh();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        // Only ITEM_PARENT_REPLIES takes the full item layout; ITEM_PARENT_NORMAL and any other
        // value fall to the reply layout.
        switch (viewType) {
            case ITEM_PARENT_REPLIES:
                final AnnotationItemBinding groupBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_list_item, parent, false);
                result = new GroupViewHolder(groupBinding, viewModel, context);
                // The layout refers back to its holder, so the holder is set on the binding as
                // soon as it is built.
                groupBinding.setHolder((GroupViewHolder) result);
                break;
            default:
                final AnnotationReplyItemBinding childBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_list_reply_item, parent, false);
                result = new ChildViewHolder(childBinding, context);
                childBinding.setHolder((ChildViewHolder) result);
                break;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AnnotationBean item = getItem(position);
        String author = item.getAuthor();
        // A null or empty author shows as the literal Unknown in both row kinds.
        if (TextUtils.isEmpty(author)) {
            author = "Unknown";
        }
        if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            groupViewHolder.setAnnotation(item);

            AnnotationItemBinding binding = groupViewHolder.getBinding();
            ImageView annotationTypeIcon = binding.typeIcon;
            TextView annotationTypeText = binding.typeText;
            bindTypeIcon(item.getType(), annotationTypeIcon, annotationTypeText);
            binding.authorText.setText(author);
            // When showPageNumber is false, the first annotation on each page gets a page header
            // and later ones on that page get a divider. When it is true, the divider is hidden.
            if (!viewModel.showPageNumber) {
                if (item.isFirstOnPage()) {
                    // The page number is filled into the pdf_annotation_list_page_number format
                    // string.
                    String pageText = String.format(context.getResources().getString(R.string.pdf_annotation_list_page_number), item.getPageNum());
                    binding.pageNumberText.setText(pageText);
                    binding.pageNumberText.setVisibility(View.VISIBLE);
                    binding.pageDivider.setVisibility(View.GONE);
                    ConfigEventBus.applyBackgroundColor(
                            ConfigEventBus.getColor(R.styleable.reader_window_lager_line_color),
                            new View[]{binding.pageNumberText}
                    );
                    ConfigEventBus.applyTextColor(
                            Integer.MIN_VALUE,
                            ConfigEventBus.getColor(R.styleable.reader_window_text_color),
                            new TextView[]{
                                    binding.pageNumberText
                            }
                    );

                } else {
                    binding.pageNumberText.setVisibility(View.GONE);
                    binding.pageDivider.setVisibility(View.VISIBLE);
                    ConfigEventBus.applyBackgroundColor(
                            ConfigEventBus.getColor(R.styleable.reader_window_lager_line_color),
                            new View[]{binding.pageDivider}
                    );
                }
            } else {
                binding.pageDivider.setVisibility(View.GONE);
            }
            // Marked text, when present, is shown instead of the note content and is cut to two
            // lines with an end ellipsis. Otherwise the content shows with up to ten lines.
            String content = item.getMarkedText();
            if (content == null) {
                content = item.getContent();
                binding.contentText.setMaxLines(10);
            } else {
                binding.contentText.setMaxLines(2);
                binding.contentText.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Empty content hides the text view so the row has no blank line.
            if (TextUtils.isEmpty(content)) {
                binding.contentText.setVisibility(View.GONE);
            } else {
                binding.contentText.setVisibility(View.VISIBLE);
                binding.contentText.setText(content);
            }

            ConfigEventBus.applyTextColor(
                    Integer.MIN_VALUE,
                    ConfigEventBus.getColor(R.styleable.reader_window_text_color),
                    new TextView[]{
                            binding.contentText,
                            binding.typeText
                    }
            );
        } else if (viewHolder instanceof ChildViewHolder) {
            // Reply rows show the content and author without the line limits set for group rows.
            // Their divider uses reader_window_line_color rather than the lager-line colour used
            // above.
            ChildViewHolder childViewHolder = (ChildViewHolder) viewHolder;
            childViewHolder.setAnnotation(item);
            AnnotationReplyItemBinding binding = childViewHolder.getBinding();

            binding.contentText.setText(item.getContent());
            binding.authorText.setText(author);

            ConfigEventBus.applyTextColor(
                    Integer.MIN_VALUE,
                    ConfigEventBus.getColor(R.styleable.reader_window_text_color),
                    new TextView[]{
                            binding.contentText,
                            binding.replyLabel
                    }
            );
            ConfigEventBus.applyBackgroundColor(
                    ConfigEventBus.getColor(R.styleable.reader_window_line_color),
                    new View[]{
                            binding.divider
                    }
            );
        }
    }

    /**
     * Maps an annotation type to its list icon and label text. A type not named in the switch
     * leaves both resource ids at 0.
     */
    private void bindTypeIcon(PDFAnnotation.Type type, ImageView icon, TextView result) {
        int drawableResId = 0;
        int stringResId = 0;
        switch (type) {
            case Ink:
                drawableResId = R.drawable.pdf_annotation_list_ink;
                stringResId = R.string.pdf_annotation_ink;
                break;
            case Text:
                drawableResId = R.drawable.pdf_annotation_list_text;
                stringResId = R.string.pdf_annotation_popup_text;
                break;
            case FreeTextTypewriter:
                drawableResId = R.drawable.pdf_annotation_list_freetext;
                stringResId = R.string.pdf_annotation_typewriter;
                break;
            case StrikeOut:
                drawableResId = R.drawable.pdf_annotation_list_strikeout;
                stringResId = R.string.pdf_annotation_strikeout;
                break;
            case Underline:
                drawableResId = R.drawable.pdf_annotation_list_underline;
                stringResId = R.string.pdf_annotation_underline;
                break;
            case Highlight:
                drawableResId = R.drawable.pdf_annotation_list_highlight;
                stringResId = R.string.pdf_annotation_highlight;
                break;
        }

        icon.setImageResource(drawableResId);
        result.setText(stringResId);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows isGroup alone, so a top-level annotation that is not a group also
        // gets the reply layout.
        return getItem(position).isGroup() ? ITEM_PARENT_REPLIES : ITEM_PARENT_NORMAL;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private AnnotationBean getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Clears first, so repeated calls never duplicate rows. It notifies on both the empty and the
     * filled path so the view drops stale rows either way.
     */
    public void refresh() {
        this.items.clear();
        if (annotations == null || annotations.size() <= 0) {
            notifyDataSetChanged();
            return;
        }

        // A bean is kept only if the flag for its type is on, and types not named in the switch
        // are dropped. For example, with showText on and showInk off, a Text bean and an Ink bean
        // give one row, plus the Text bean's replies if it is a group and showReplies is on.
        for (AnnotationBean bean : annotations) {
            switch (bean.getType()) {
                case Text:
                    if (viewModel.showText.get()) {
                        addFilteredItem(bean);
                    }
                    break;
                case Highlight:
                    if (viewModel.showHighlight.get()) {
                        addFilteredItem(bean);
                    }
                    break;
                case Underline:
                    if (viewModel.showUnderline.get()) {
                        addFilteredItem(bean);
                    }
                    break;
                case StrikeOut:
                    if (viewModel.showStrikeOut.get()) {
                        addFilteredItem(bean);
                    }
                    break;
                case FreeTextTypewriter:
                    if (viewModel.showTypewriter.get()) {
                        addFilteredItem(bean);
                    }
                    break;
                case Ink:
                    if (viewModel.showInk.get()) {
                        addFilteredItem(bean);
                    }
                    break;
            }
        }
        notifyDataSetChanged();
    }

    private void addFilteredItem(AnnotationBean bean) {
        items.add(bean);
        // Replies are added only for a group bean, only while showReplies is on, and right after
        // their parent so they show beneath it. Their own types are not filtered.
        if (bean.isGroup() && viewModel.showReplies.get() && bean.getReplies() != null) {
            items.addAll(bean.getReplies());
        }
    }
}
