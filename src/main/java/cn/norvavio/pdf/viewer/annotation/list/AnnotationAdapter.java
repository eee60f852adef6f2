/*
 * Flattens a list of annotation nodes into RecyclerView rows, filtered by the per-type switches of
 * AnnotationListVM. rebuildItems walks the nodes in order and keeps those whose type switch is on.
 * Through addAnnotation it marks whether each kept root opens a new page, and it appends the
 * root's replies when replies are shown. getItemViewType sends root rows to GroupViewHolder and
 * all other rows to ChildViewHolder, and onBindViewHolder fills each from its node. The
 * constructor registers the adapter on the view model, so filter changes there call back into
 * rebuildItems.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.list.holder.ChildViewHolder;
import cn.norvavio.pdf.viewer.annotation.list.holder.GroupViewHolder;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.AnnotationGroupBinding;
import cn.norvavio.pdf.viewer.binding.AnnotationReplyItemBinding;

import java.util.ArrayList;
import java.util.List;

public class AnnotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Source nodes, held by reference and not copied, so changes the owner makes to this list
     * appear at the next rebuildItems call.
     */
    private List<AnnotationNode> annotations;
    /**
     * Rows actually displayed; adapter positions index this list, and it is rebuilt from
     * annotations on every filter or source change.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private final AnnotationListVM viewModel;

    public AnnotationAdapter(Context context, AnnotationListVM vm, List<AnnotationNode> annotations) {
        this.annotations = annotations;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        viewModel = vm;
        // Registering before the first rebuild lets the view model's filter callbacks rebuild this
        // adapter later.
        viewModel.setAdapter(this);
        // The first rebuild reads the view model's switches, which all start on, so every
        // supported type is listed at first.
        rebuildItems();
    }

    private AdapterItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the source and rebuilds at once; null or an empty list leaves zero rows but still
     * notifies observers.
     */
    public void setAnnotations(List<AnnotationNode> annotations) {
        this.annotations = annotations;
        rebuildItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns 1 for root nodes, so roots get the group layout and every other
        // row gets the reply layout.
        if (viewType == 1) {
            AnnotationGroupBinding b = DataBindingUtil.inflate(inflater,
                    R.layout.pdf_annotation_list_item, parent, false);
            holder = new GroupViewHolder(b, viewModel, this.context);
            // The binding receives its holder so layout expressions can reach it.
            b.setViewHolder((GroupViewHolder) holder);
        } else {
            AnnotationReplyItemBinding b = DataBindingUtil.inflate(inflater,
                    R.layout.pdf_annotation_list_reply_item, parent, false);
            holder = new ChildViewHolder(b, this.context);
            b.setViewHolder((ChildViewHolder) holder);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 同步注解的可见属性（例如根据checkbox）到用于渲染的实体对象内。
     * 每个注解显示与否取决于是否有checkbox被选中，因此，当checkbox状态变化时，
     * 需要重新同步annotation的可见属性。
     */
    public void rebuildItems() {
        items.clear();
        // Even with nothing to show, observers are notified, so the fragment's empty-tip observer
        // sees zero rows.
        if (annotations == null || annotations.size() <= 0) {
            notifyDataSetChanged();
            return;
        }

        // Page of the last kept root; starting at -1 makes the first kept root show its page
        // label. Example: kept roots on pages 3, 3 and 5 get showPage true, false and true, and a
        // filtered-out root does not reset the run.
        int lastPageIndex = -1;
        for (AnnotationNode item : annotations) {
            // Types not named below fall to default and never become rows, whatever the switches
            // say.
            switch (item.getType()) {
                case Highlight:
                    if (viewModel.showHighlight.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                case Underline:
                    if (viewModel.showUnderline.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                case StrikeOut:
                    if (viewModel.showStrikeOut.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                case FreeTextTypewriter:
                    if (viewModel.showTypewriter.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                case Text:
                    if (viewModel.showText.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                case Ink:
                    if (viewModel.showInk.get()) {
                        lastPageIndex = addAnnotation(lastPageIndex, item);
                    }
                    break;
                default:
                    break;
            }
        }
        // One full notification per rebuild; there are no per-row change events.
        notifyDataSetChanged();
    }

    /**
     * 设置注解类型对应的icon和文字说明
     */
    private void setTypeIcon(PDFAnnotation.AnnotationType type, final ImageView icon,
            final TextView textView) {
        // Resource ids are chosen per type and applied together, so the icon and its label always
        // describe the same type.
        int drawableId = 0;
        int strId = 0;
        switch (type) {
            case Highlight:
                drawableId = R.drawable.pdf_annotation_list_highlight;
                strId = R.string.pdf_annotation_highlight;
                break;
            case Underline:
                drawableId = R.drawable.pdf_annotation_list_underline;
                strId = R.string.pdf_annotation_underline;
                break;
            case StrikeOut:
                drawableId = R.drawable.pdf_annotation_list_strikeout;
                strId = R.string.pdf_annotation_strikeout;
                break;
            case FreeTextTypewriter:
                drawableId = R.drawable.pdf_annotation_list_freetext;
                strId = R.string.pdf_annotation_typewriter;
                break;
            case Text:
                drawableId = R.drawable.pdf_annotation_list_text;
                strId = R.string.pdf_annotation_popup_text;
                break;
            case Ink:
                drawableId = R.drawable.pdf_annotation_list_ink;
                strId = R.string.pdf_annotation_ink;
                break;
            default:
        }
        icon.setImageResource(drawableId);
        textView.setText(strId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = getItem(position);
        AnnotationNode annotation = item.annotation;

        // Empty or null contents show as "Unknown" in both row kinds.
        String contents = annotation.getContents();
        if (TextUtils.isEmpty(contents)) {
            contents = "Unknown";
        }
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder vh = (GroupViewHolder) holder;
            vh.setAnnotation(annotation);

            AnnotationGroupBinding b = vh.getBinding();

            // 根据注解类型设置icon和文字说明
            ImageView icon = b.ivAnnotationType;
            TextView txt = b.tvAnnotationType;
            setTypeIcon(annotation.getType(), icon, txt);

            // 根据annotation的标记内容设置标记，目前的标记就是注解的contents
            b.tvAnnotationMark.setText(contents);

            // 全选状态，隐藏分割线
            if (viewModel.showAll) {
                b.viewDivider.setVisibility(View.GONE);
            } else {
                // showPage was set in addAnnotation: the first kept root of each page shows the
                // page label and no divider, and later roots on that page show a divider instead.
                if (item.showPage) {
                    final String pageMark = String.format(
                            context.getResources().getString(R.string.pdf_annotation_list_page_number),
                            annotation.getPageIndex());
                    b.tvPageIndex.setText(pageMark);
                    b.tvPageIndex.setVisibility(View.VISIBLE);
                    b.viewDivider.setVisibility(View.GONE);
                    // Theme colours are applied at each bind, so recycled rows pick up the current
                    // theme.
                    ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color), new View[]{b.tvPageIndex});
                    ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                            new TextView[]{b.tvPageIndex});
                } else {
                    b.tvPageIndex.setVisibility(View.GONE);
                    b.viewDivider.setVisibility(View.VISIBLE);
                    ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color), new View[]{b.viewDivider});
                }
            }

            // 有附加内容的注解，需要设置注解内容，目前有的注解只有作者没有内容，需要设置作者代替
            String selectedText = annotation.getSelectedText();
            // Author text may run to 10 lines, while selected text is cut to 2 lines with an
            // ending ellipsis.
            if (selectedText == null) {
                selectedText = annotation.getAuthor();
                b.tvAnnotationContent.setMaxLines(10);
            } else {
                b.tvAnnotationContent.setMaxLines(2);
                b.tvAnnotationContent.setEllipsize(TextUtils.TruncateAt.END);
            }

            // The view is hidden when the selected text is empty, or when it is null and the
            // author is empty too.
            if (TextUtils.isEmpty(selectedText)) {
                b.tvAnnotationContent.setVisibility(View.GONE);
            } else {
                b.tvAnnotationContent.setVisibility(View.VISIBLE);
                b.tvAnnotationContent.setText(selectedText);
            }

            ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                    new TextView[]{b.tvAnnotationContent, b.tvAnnotationType});
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder vh = (ChildViewHolder) holder;
            vh.setAnnotation(annotation);
            AnnotationReplyItemBinding b = vh.getBinding();
            // Reply rows show the author as their content and the contents as their mark.
            b.replyContentText.setText(annotation.getAuthor());
            // 根据annotation的标记内容设置标记，目前的标记就是注解的contents
            b.replyMarkText.setText(contents);

            ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                    new TextView[]{b.replyContentText, b.annotationTypeText});

            ThemeManager.setViewBackground(ThemeManager.getThemeColor(R.styleable.reader_window_line_color), new View[]{b.divideLine});
        }
    }

    /**
     * 添加到adapter中，保存每个annotation的状态，预处理是否隐藏页面和是否显示root的时候显示回复
     */
    private int addAnnotation(int lastPageIndex, AnnotationNode item) {
        // Returns the page of this root so the caller can pass it to the next call; appended
        // replies never change it.
        AdapterItem adapterItem = new AdapterItem();
        adapterItem.annotation = item;
        int currentPageIndex = item.getPageIndex();
        if (lastPageIndex != currentPageIndex) {
            adapterItem.showPage = true;
        } else {
            adapterItem.showPage = false;
        }
        lastPageIndex = currentPageIndex;
        items.add(adapterItem);
        // Replies follow their root directly and are added only when the root's own type passed
        // the filter; they are not type-checked, and their showPage stays false.
        if (item.isRoot() && viewModel.showReplies.get()) {
            // 根节点并且显示回复的情况下，要把回复也显示出来，加到adapeter中
            if (item.getReplies() != null) {
                for (AnnotationNode reply : item.getReplies()) {
                    adapterItem = new AdapterItem();
                    adapterItem.annotation = reply;
                    items.add(adapterItem);
                }
            }
        }
        return lastPageIndex;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the node, not the row position, so a non-root node in the source list is
        // drawn with the reply layout.
        return getItem(position).annotation.isRoot() ? 1 : 0;
    }

    /**
     * One display row: the node to bind, plus whether a page label precedes it.
     */
    private class AdapterItem {

        AnnotationNode annotation;
        boolean showPage;
    }
}
