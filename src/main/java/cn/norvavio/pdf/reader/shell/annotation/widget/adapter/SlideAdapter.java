/*
 * Binds annotation option items into a RecyclerView, loading them from AnnotationItemStore for the
 * current annotation type. Each item's type code picks its row: 4 is a color swatch, 5 a line
 * stroke, 6 a font size button and 7 a divider layout. Tapping a swatch or stroke clears the
 * earlier pick of the same kind, marks the tapped item, tells the listener, saves the item to the
 * store and rebinds every row. The positions of the last checked swatch and stroke are kept in
 * fields shared by bind and click, and night mode only changes how the black swatch is drawn.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ColorItemBinding;
import cn.norvavio.pdf.reader.databinding.FontItemBinding;
import cn.norvavio.pdf.reader.databinding.LineItemBinding;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationDefaults;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationManager;
import cn.norvavio.pdf.reader.shell.annotation.model.AnnotationFontSettings;
import cn.norvavio.pdf.share.helper.ViewCheckHelper;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private int annotationType;
    private Context context;
    private List<AnnotationItem> items;
    /**
     * Position of the selected swatch, set whenever a selected swatch is bound or a swatch is
     * tapped; it starts at 0, so a tap before any such bind clears the flag on item 0.
     */
    private int lastCheckedMarkPos = 0;
    private int lastCheckedLinePos = 0;
    private boolean nightMode;
    private OnItemSelectListener itemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(AnnotationItem item);
    }

    public SlideAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the store's list for this type without notifying; the caller must refresh the view,
     * for example through refreshItems.
     */
    public void setAnnotationType(int type) {
        this.annotationType = type;
        this.items = AnnotationItemStore.getInstance().getItems(type);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * In night mode, only a color exactly equal to the black resource is replaced by its
     * dark-theme variant; every other color, and every color outside night mode, is returned as
     * is.
     */
    private int getThemeColor(int color) {
        if (nightMode) {
            int black = context.getResources().getColor(R.color.pdf_annotation_color_black);
            if (color == black) {
                return context.getResources().getColor(R.color.pdf_annotation_color_black_black_theme);
            }
        }
        return color;
    }

    /**
     * Returns the color of the first selected swatch in the store's list for the given type, or 0
     * when the list is null or nothing is selected.
     */
    public int getSelectedColor(int type) {
        List<AnnotationItem> selections = AnnotationItemStore.getInstance().getItems(type);
        if (selections != null) {
            for (AnnotationItem item : selections) {
                // 4: color item
                if (item.type == 4 && item.selected) {
                    return item.color;
                }
            }
        }
        return 0;
    }

    /**
     * Always reads the store's list for type 1, whatever annotationType is set; with no selected
     * stroke it falls back to the first entry of LINE_STROKES.
     */
    public float getSelectedStroke() {
        List<AnnotationItem> selections = AnnotationItemStore.getInstance().getItems(1);
        for (AnnotationItem item : selections) {
            // 5: line item
            if (item.type == 5 && item.selected) {
                return item.stroke;
            }
        }
        return AnnotationDefaults.LINE_STROKES[0];
    }

    /**
     * Unknown view types fall back to the color item layout, since layoutId starts with that
     * value.
     */
    @NonNull
    public ItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        int layoutId = R.layout.pdf_annotation_color_item;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        switch (viewType) {
            case 4:
                layoutId = R.layout.pdf_annotation_color_item;
                break;
            case 5:
                layoutId = R.layout.pdf_annotation_line_item;
                break;
            case 6:
                layoutId = R.layout.pdf_annotation_font_item;
                break;
            case 7:
                layoutId = R.layout.pdf_annotation_divide_item;
                break;
        }
        binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(binding, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List payloads) {
        bindItemWithPayloads((ItemViewHolder) holder, position, payloads);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The base implementation with payloads just does a full bind, so payloads are ignored and
     * bindItem runs as usual.
     */
    public void bindItemWithPayloads(@NonNull ItemViewHolder viewHolder, int position,
            @NonNull List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    /**
     * Rebinding also rebuilds the click state: each view gets this adapter as its listener and its
     * position as its tag, which onClick reads back to find the item.
     */
    public void bindItem(@NonNull ItemViewHolder viewHolder, int position) {
        AnnotationItem item = this.items.get(position);
        switch (item.type) {
            case 4: // color item
                ColorItemBinding itemColor = DataBindingUtil.getBinding(viewHolder.itemView);
                CheckMarkView mark = itemColor.colorMark;
                mark.setMainColor(getThemeColor(item.color));
                mark.setOnClickListener(this);
                mark.setTag(position);
                mark.getLayoutParams().width = item.width;
                if (item.selected) {
                    // Recording the position while binding lets onClick clear this swatch when
                    // another one is tapped.
                    lastCheckedMarkPos = position;
                    mark.check();
                    item.selected = true;
                } else {
                    mark.uncheck();
                    item.selected = false;
                }

                break;
            case 5: // line item
                LineItemBinding itemLine = DataBindingUtil.getBinding(viewHolder.itemView);
                CheckLineView line = itemLine.lineView;
                line.setLineStroke(item.stroke);
                line.setOnClickListener(this);
                line.setTag(position);
                line.getLayoutParams().width = item.width;
                if (item.selected) {
                    lastCheckedLinePos = position;
                    line.check();
                    item.selected = true;
                } else {
                    line.uncheck();
                    item.selected = false;
                }
                break;
            case 6: // font size item
                FontItemBinding itemFont = DataBindingUtil.getBinding(viewHolder.itemView);
                AnnotationFontSettings settings = AnnotationManager.getInstance().getFontSettings();
                // With no font settings, 20 is used as the size; the decrease button is enabled
                // only above 8 and the increase button only below 36, so at size 8 only increase
                // works.
                float fontSize = settings == null ? 20.0f : settings.getFontSize();
                if (item.decrease) {
                    itemFont.decreaseView.setVisibility(View.VISIBLE);
                    itemFont.increaseView.setVisibility(View.GONE);
                    itemFont.decreaseView.setOnClickListener(this);
                    itemFont.decreaseView.setTag(position);
                    ViewCheckHelper.setViewEnabled(itemFont.decreaseView, fontSize > 8.0f);
                    itemFont.decreaseView.getLayoutParams().width = item.width;
                } else {

                    itemFont.increaseView.setVisibility(View.VISIBLE);
                    itemFont.decreaseView.setVisibility(View.GONE);
                    itemFont.increaseView.setOnClickListener(this);
                    itemFont.increaseView.setTag(position);
                    ViewCheckHelper.setViewEnabled(itemFont.increaseView, fontSize < 36.0f);
                    itemFont.increaseView.getLayoutParams().width = item.width;

                }
                break;
            default:
                break;
        }
        // Flushes pending data binding changes now, so the row shows its new state in the same
        // frame.
        viewHolder.executeBindings();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's type code doubles as its view type, so it must be one of the codes
        // inflateViewHolder handles.
        return this.items.get(position).type;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in bindItem; for example, with swatch 1 selected, tapping
        // swatch 3 clears item 1, stores 3 as the last swatch and selects item 3, while other
        // views clear nothing.
        int pos = (Integer) v.getTag();
        AnnotationItem postItem = this.items.get(pos);

        // 取消上一个选择
        if (v instanceof CheckMarkView) {
            this.items.get(lastCheckedMarkPos).selected = false;
            lastCheckedMarkPos = pos;
        } else if (v instanceof CheckLineView) {
            this.items.get(lastCheckedLinePos).selected = false;
            lastCheckedLinePos = pos;
        }

        postItem.selected = true;

        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(postItem);
        }

        // The choice is saved under the adapter's annotationType, so the store keeps it for later
        // getItems calls.
        AnnotationItemStore.getInstance().saveSelectedItem(annotationType, postItem);

        // A full rebind brings every row's check state in line with the selected flags.
        notifyDataSetChanged();
    }

    /**
     * Colors and strokes are matched by exact equality, and every other item is deselected;
     * nothing is notified, so the caller must refresh.
     */
    public void applySelectionState(SelectionState state) {
        for (AnnotationItem item : this.items) {
            if (4 == item.type) {
                item.selected = state.color == item.color;
            } else if (5 == item.type) {
                item.selected = state.stroke == item.stroke;
            } else {
                item.selected = false;
            }
        }
    }

    /**
     * Only a uiMode of exactly 16 turns night mode on; any other value turns it off, and every row
     * is rebound.
     */
    public void setNightMode(int uiMode) {
        if (uiMode == 16) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Reloads the list from the store for the current type and rebinds every row.
     */
    public void refreshItems() {
        items = AnnotationItemStore.getInstance().getItems(annotationType);
        notifyDataSetChanged();
    }

    /**
     * Keeps the binding so that bindItem can flush it after setting view state.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;
        int type;

        ItemViewHolder(ViewDataBinding binding, int type) {
            super(binding.getRoot());
            this.type = type;
            this.binding = binding;
        }

        void executeBindings() {
            this.binding.executePendingBindings();
        }
    }

}
