/*
 * Base RecyclerView adapter that shows a list split into ordered sections of Typed items and maps
 * each item's type() to a layout and a bind hook. Sections live in a LinkedHashMap, so key
 * insertion order is display order. Adapter positions are flat, and getSectionRange and getItem
 * translate between section-relative indexes and those positions. The section mutators change the
 * backing list and then send the matching RecyclerView notify call. Subclasses override the
 * protected bind hooks; PDF file rows go through a DocumentItemBinder made per view holder, and
 * file selection is kept in the SelectedDocumentManager instance.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ContainerBinding;
import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.binding.DocumentListBinding;
import cn.norvavio.pdf.document.binding.GrayPromptItemBinding;
import cn.norvavio.pdf.document.binding.ItemBaseBinding;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.binding.ItemMoreBinding;
import cn.norvavio.pdf.document.binding.RelativeContainerBinding;
import cn.norvavio.pdf.document.binding.RelativeTextBindingBase;
import cn.norvavio.pdf.document.binding.SeparatorItemBinding;
import cn.norvavio.pdf.document.binding.SingleFrameBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedDocumentManager;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.item.Selectable;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.DividerItem;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.GroupItem;
import cn.norvavio.pdf.document.item.model.OptionItem;
import cn.norvavio.pdf.document.item.model.StringItem;
import cn.norvavio.pdf.document.item.model.SwitchItem;
import cn.norvavio.pdf.document.item.model.TextItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sets up the list screen with a vertical LinearLayoutManager, this adapter and the view model
     * bound to the layout; the returned DocumentViewModel wraps the same adapter instance.
     */
    public static <T extends BaseDocumentAdapter> DocumentViewModel createViewModel(
            Application application,
            DocumentListBinding binding,
            T adapter) {
        DocumentViewModel viewModel = new DocumentViewModel<>(application, adapter);
        Context context = binding.getRoot().getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged and range updates redraw rows in place instead
        // of running the default change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.search_background));
        binding.setViewModel(viewModel);
        return viewModel;
    }

    protected final FragmentActivity activity;
    /**
     * One settings object per adapter; every DocumentItemBinder made in onCreateViewHolder gets
     * this same instance, so a change here reaches all rows.
     */
    protected final AdapterSettings settings = new AdapterSettings();
    /**
     * Fixed at construction. When false, getSelectedFiles returns null, getSelectedCount returns 0
     * and bindPdfFileItem skips the selection check.
     */
    protected final boolean selectable;
    /**
     * Maps a section id to its items. Iteration follows the order in which addSections or
     * setSectionItems first put each key, and that is the on-screen order.
     */
    private LinkedHashMap<Integer, List<Typed>> sections = new LinkedHashMap<>();
    /**
     * Only stored here and read back by isLoading.
     */
    private boolean loading = false;

    public BaseDocumentAdapter(FragmentActivity activity) {
        this(activity, false);
    }

    public BaseDocumentAdapter(FragmentActivity activity, boolean selectable) {
        this.activity = activity;
        this.selectable = selectable;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewDataBinding viewDataBinding;
        switch (viewType) {
            case 1:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_directory, parent, false);
                break;

            case 2:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_radar, parent, false);
                break;
            case 3:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_gray_prompt, parent, false);
                break;
            case 4:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_gray_non_prompt, parent, false);
                break;
            case 5:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_more, parent, false);
                break;
            case 6:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_gray_separator, parent, false);
                break;
            case 98:
            case 99:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_pdf_file, parent, false);
                break;
            case 16:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_tools_group, parent, false);
                break;
            case 15:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_ad_item, parent, false);
                break;
            default:
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_document_type_unknown, parent, false);
                break;
        }
        DocumentItemBinder clickSupport = new DocumentItemBinder(this, selectable, settings);
        return new DocumentViewHolder(viewDataBinding.getRoot(), viewType, clickSupport);
    }

    @Override
    public int getItemCount() {
        // Total rows is the sum of every section's size; for example, sections of 2 and 3 items
        // give 5.
        int count = 0;
        for (Integer integer : sections.keySet()) {
            count += sections.get(integer).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Typed item = getItem(position);
        // Positions past the last row yield Integer.MIN_VALUE, which falls to the default layout.
        return item != null ? item.type() : Integer.MIN_VALUE;
    }


    /**
     * Registers empty sections in the given order. Repeating an existing id replaces that section
     * with an empty list but keeps its place, and no notification is sent.
     */
    public void addSections(int... sections) {
        for (int section : sections) {
            this.sections.put(section, new ArrayList<Typed>());
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The position is relative to the section: if earlier sections hold 4 rows, section position 2
     * becomes adapter position 6. Unknown sections are ignored.
     */
    public void updateItem(int section, int position, Object payload) {
        int[] range = getSectionRange(section);
        if (range != null) {
            int start = range[0];
            notifyItemChanged(start + position, payload);
        }
    }

    /**
     * Replaces a section's content and chooses the notification by size: an equal size sends one
     * range change, while a different size removes the old rows and inserts the new ones.
     */
    public void setSectionItems(int section, List<Typed> typedList) {
        List<Typed> items = sections.get(section);
        int count = typedList.size();
        int[] range = getSectionRange(section);
        // For a section that was never registered, the caller's list itself is stored and the key
        // goes last in the order. The range was computed before the put, so it is null here and no
        // insert is announced.
        if (items == null) {
            sections.put(section, typedList);
            // 之前没有用户数据. 则添加所有数据
            if (range != null) {
                notifyItemRangeInserted(range[0], count);
            }
        } else {
            int length = items.size();
            items.clear();
            // For example, 3 rows replaced by 3 rows send a single notifyItemRangeChanged over the
            // same positions.
            if (length == count) {
                items.addAll(typedList);
                if (range != null) {
                    notifyItemRangeChanged(range[0], count);
                }
            } else {
                // For example, 3 rows replaced by 5 remove 3 at the section start, refill the
                // list, then insert 5. The range is recomputed after the refill.
                if (range != null) {
                    notifyItemRangeRemoved(range[0], length);
                }
                items.addAll(typedList);
                range = getSectionRange(section);
                if (range != null) {
                    notifyItemRangeInserted(range[0], count);
                }
            }
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument path binds with null payloads.
        onBindViewHolder(holder, position, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        int viewType = documentViewHolder.viewType;
        switch (viewType) {
            case 1:
                if (getItem(position) instanceof TextItem) {
                    bindDirectoryItem((ItemDetailBinding) DataBindingUtil.getBinding(holder.itemView), (TextItem) getItem(position), payloads);
                }
                break;
            case 2:
                bindRadarItem((ItemBaseBinding) DataBindingUtil.getBinding(holder.itemView), (OptionItem) getItem(position), payloads);
                break;
            case 3:
                bindGrayPromptItem((GrayPromptItemBinding) DataBindingUtil.getBinding(holder.itemView), (FilterItem) getItem(position), payloads);
                break;
            case 4:
                bindGrayNonPromptItem((RelativeTextBindingBase) DataBindingUtil.getBinding(holder.itemView), (StringItem) getItem(position));
                break;
            case 5:
                bindMoreItem((ItemMoreBinding) DataBindingUtil.getBinding(holder.itemView), (SwitchItem) getItem(position));
                break;
            case 6:
                bindSeparatorItem((SeparatorItemBinding) DataBindingUtil.getBinding(holder.itemView), (DividerItem) getItem(position));
                break;
            case 98:
            case 99:
                bindPdfFileItem(documentViewHolder, (CheckableItemBindingBase) DataBindingUtil.getBinding(holder.itemView), (FileNode) getItem(position), payloads);
                break;
            case 16:
                bindToolsGroupItem((ContainerBinding) DataBindingUtil.getBinding(holder.itemView), (GroupItem) getItem(position), payloads);
                break;
            case 15:
                bindAdItem((SingleFrameBinding) DataBindingUtil.getBinding(holder.itemView), getItem(position), position);
                break;
            default:
                bindUnknownItem((RelativeContainerBinding) DataBindingUtil.getBinding(holder.itemView), getItem(position), payloads);
                break;
        }
    }


    /**
     * When selection is on and the node's path is in the shared selection, the node is marked
     * selected before the binder binds it, so updateView sees the mark.
     */
    protected void bindPdfFileItem(final DocumentViewHolder holder, final CheckableItemBindingBase binding, final FileNode node, List<Object> payloads) {
        if (node == null) {
            return;
        }
        if (selectable && node instanceof Selectable) {
            ArrayList<String> selectedPaths = getSelectedFiles();
            if (selectedPaths.contains(node.getPath())) {
                ((Selectable) node).setSelected(true);
            }
        }
        holder.clickListener.bind(node, binding);
        holder.clickListener.updateView();
    }

    /**
     * Empty hooks from here on; subclasses override the ones for the row types they show.
     * bindUnknownItem is final and stays empty.
     */
    protected void bindToolsGroupItem(final ContainerBinding binding, GroupItem groupItem, List<Object> payloads) {

    }


    protected void bindGrayNonPromptItem(final RelativeTextBindingBase binding, final StringItem item) {
    }

    protected void bindGrayPromptItem(final GrayPromptItemBinding binding, final FilterItem item, List<Object> payloads) {

    }

    protected void bindMoreItem(final ItemMoreBinding binding, final SwitchItem item) {
    }

    protected final void bindUnknownItem(final RelativeContainerBinding binding, final Typed item, List<Object> payloads) {

    }

    protected void bindRadarItem(final ItemBaseBinding binding, final OptionItem item, List<Object> payloads) {

    }

    protected void bindAdItem(final SingleFrameBinding binding, final Typed item, final int position) {

    }

    protected void bindSeparatorItem(final SeparatorItemBinding binding, final DividerItem item) {
    }

    protected void bindDirectoryItem(final ItemDetailBinding binding, TextItem item, List<Object> payloads) {

    }


    /**
     * Returns [start, end) in adapter positions; for example, sections of 2 and 3 rows give [2, 5]
     * for the second. Returns null when the id is not a key.
     */
    private int[] getSectionRange(int section) {
        int position = 0;
        for (Integer s : sections.keySet()) {
            List<Typed> items = sections.get(s);
            if (s == section) {
                return new int[]{position, position + items.size()};
            }
            position += items != null ? items.size() : 0;
        }
        return null;
    }

    /**
     * Walks the sections, subtracting their sizes. With sections of 2 and 3 rows, position 3
     * passes the first (offset 2) and returns index 1 of the second. Null lists are skipped, and
     * positions past the end give null.
     */
    private Typed getItem(int position) {
        int index = 0;
        for (Integer section : sections.keySet()) {
            List<Typed> items = sections.get(section);
            if (items != null) {
                int itemSize = items.size();
                int positionInCurrentSection = position - index;
                if (positionInCurrentSection < itemSize) {
                    return items.get(positionInCurrentSection);
                }
                index += itemSize;
            }
        }
        return null;
    }

    /**
     * Selection state is read from and written to the SelectedDocumentManager instance rather than
     * kept in this adapter.
     */
    public boolean isSelected(String path) {
        return SelectedDocumentManager.getInstance().isSelected(path);
    }

    public void deselectFile(String path) {
        SelectedDocumentManager.getInstance().deselect(activity, path);
    }

    /**
     * The position is section-relative. The list is changed only for a valid index, and the
     * removal is announced at the section start plus the position.
     */
    public void removeItem(int section, int position) {
        List<Typed> items = sections.get(section);
        int[] range = getSectionRange(section);
        if (range != null) {
            int start = range[0] + position;
            if (items != null && position >= 0 && items.size() > position) {
                items.remove(position);
            }
            notifyItemRemoved(start);
        }
    }

    public void selectFile(String path, boolean forTryMode) {
        SelectedDocumentManager.getInstance().select(activity, path, forTryMode);
    }

    /**
     * Decides whether newItem replaces oldItem in updateOrAddItem.
     */
    public interface ItemMatcher<T> {
        boolean isSameItem(T oldItem, T newItem);
    }

    /**
     * The range is taken before clearing, so its length is the old row count that gets announced
     * as removed.
     */
    public void clearSection(int section) {
        List<Typed> items = sections.get(section);
        int[] range = getSectionRange(section);
        if (items != null) {
            items.clear();
        }
        if (range != null) {
            notifyItemRangeRemoved(range[0], range[1] - range[0]);
        }
    }

    /**
     * Replaces the first item the matcher pairs with typed and sends a change with the payload, or
     * appends typed. The range is read before the append, so range[1], the old end, is the new
     * item's adapter position. Without a matcher, an item already contained by equals is left
     * alone. Unknown sections are ignored.
     */
    public void updateOrAddItem(int section, Typed typed, ItemMatcher<Typed> matcher, Object payload) {
        List<Typed> items = sections.get(section);
        if (items == null) {
            return;
        }
        int[] range = getSectionRange(section);
        if (matcher != null) {
            int index = -1;
            int len = items.size();
            for (int k = 0; k < len; k++) {
                Typed oldItem = items.get(k);
                if (matcher.isSameItem(oldItem, typed)) {
                    index = k;
                    break;
                }
            }
            if (index < 0) {
                items.add(typed);
                if (range != null) {
                    notifyItemInserted(range[1]);
                }
            } else {
                items.set(index, typed);
                if (range != null) {
                    notifyItemChanged(range[0] + index, payload);
                }
            }
        } else {
            if (!items.contains(typed)) {
                items.add(typed);
                if (range != null) {
                    notifyItemInserted(range[1]);
                }
            }
        }
    }

    /**
     * Returns the live backing list, so edits made through it bypass the notify calls.
     */
    public List<Typed> getSection(int section) {
        return sections.get(section);
    }

    public AdapterSettings getSettings() {
        return settings;
    }


    /**
     * Null when the adapter is not selectable; otherwise the path list from the selection manager.
     */
    public ArrayList<String> getSelectedFiles() {
        if (!selectable) {
            return null;
        }
        return SelectedDocumentManager.getInstance().getSelectedPaths();
    }

    public int getSelectedCount() {
        if (!selectable) {
            return 0;
        }
        return getSelectedFiles().size();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Keeps the view type it was created for, which onBindViewHolder switches on, and the binder
     * that handles the row's clicks and view updates.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        public DocumentItemBinder clickListener;
        final int viewType;

        public DocumentViewHolder(View view, int viewType, DocumentItemBinder clickListener) {
            super(view);
            this.viewType = viewType;
            this.clickListener = clickListener;
        }
    }
}
