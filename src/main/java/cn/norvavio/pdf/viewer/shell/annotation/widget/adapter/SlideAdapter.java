/*
 * Shows the option strip for one annotation type (color check marks, stroke check lines, font size
 * buttons and a divider) and records taps as the chosen option. loadItems or reloadItems fetches
 * the list from the SlideParamManager singleton. getItemViewType returns each entry's color field,
 * which onCreateViewHolder maps to a layout and onBindViewHolder maps to a binding class. A click
 * sets the tapped entry's sharpFont flag, notifies the listener, saves the choice through
 * SlideParamManager.updateParam and rebinds every item. The list is the manager's cached list, so
 * flag changes made here are seen by the manager as well.
 */
package cn.norvavio.pdf.viewer.shell.annotation.widget.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.binding.BaseCheckLineBinding;
import cn.norvavio.pdf.viewer.binding.CheckMarkBinding;
import cn.norvavio.pdf.viewer.binding.FontSizeBinding;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.BindingViewHolder>
    implements View.OnClickListener {


    /**
     * Receives the tapped entry before the choice is saved and the list is redrawn.
     */
    public interface OnSlideSelectListener {

        void onSlideSelected(DrawOptions option);
    }

    /**
     * Keeps the inflated binding; onBindViewHolder fetches the typed binding again from itemView
     * through DataBindingUtil.getBinding.
     */
    class BindingViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding, int viewType) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Runs pending binding updates now, so the item shows its new state without waiting for
         * the scheduled binding pass.
         */
        void executeBindings() {
            binding.executePendingBindings();
        }
    }


    private Context context;

    private List<DrawOptions> items;

    /**
     * Annotation type passed to SlideParamManager. It picks the list in getItems and the storage
     * key in updateParam.
     */
    private int type;

    /**
     * Position of the checked color entry. Binding refreshes it, and onClick uses it to uncheck
     * the previous color.
     */
    private int selectedColorIndex = 0;

    /**
     * Position of the checked line entry, kept separately from the color position.
     */
    private int selectedLineIndex = 0;

    private boolean blackTheme;

    private OnSlideSelectListener listener;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    public void setThemeMode(int themeMode) {
        // 16 selects the black theme
        blackTheme = themeMode == 16;
        notifyDataSetChanged();
    }


    /**
     * Does not notify, so it must run before the adapter is attached or be followed by a refresh.
     * An unknown type leaves items null, which getItemCount reports as zero.
     */
    public void loadItems(int type) {
        this.type = type;
        items = SlideParamManager.getInstance().getItems(type);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Fetches the list again so item widths and checked flags are recomputed from the current
     * orientation and saved param, then redraws.
     */
    public void reloadItems() {
        items = SlideParamManager.getInstance().getItems(this.type);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position stored on this view during binding.
        int index = (int) v.getTag();
        DrawOptions option = items.get(index);
        // Color and line selections are tracked apart, so an ink list can have one color and one
        // stroke checked at once. Font size buttons clear neither.
        if (v instanceof CheckMarkView) {
            DrawOptions selectedOption = items.get(selectedColorIndex);
            selectedOption.sharpFont = false;
            selectedColorIndex = index;
        } else if (v instanceof CheckLineView) {
            DrawOptions selectedOption = items.get(selectedLineIndex);
            selectedOption.sharpFont = false;
            selectedLineIndex = index;
        }
        option.sharpFont = true;
        if (listener != null) {
            listener.onSlideSelected(option);
        }
        // For font size entries updateParam changes no field and only saves the current param
        // again.
        SlideParamManager.getInstance().updateParam(type, option);
        // A full redraw shows both the old entry's cleared flag and the new entry's set flag.
        notifyDataSetChanged();
    }

    /**
     * Swaps only the exact black resource color for its black-theme variant; every other color,
     * and every color outside the black theme, passes through unchanged.
     */
    private int adjustColor(int color) {
        if (blackTheme) {
            int currentColor = context.getResources().getColor(R.color.pdf_annotation_color_black);
            return currentColor == color ?
                context.getResources().getColor(R.color.pdf_annotation_color_black_black_theme) : color;
        } else {
            return color;
        }
    }

    public void setListener(OnSlideSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 5, 6 or 7 falls back to the color item layout.
        int layoutId = R.layout.pdf_annotation_color_item;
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
        ViewDataBinding binding = DataBindingUtil
            .inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BindingViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The switch reads the same field as getItemViewType, so each binding cast matches the
        // layout inflated for that type. Type 7 needs no binding work here.
        DrawOptions option = items.get(position);
        switch (option.color) {
            case 4:
                CheckMarkBinding checkMarkBinding = (CheckMarkBinding) DataBindingUtil
                    .getBinding(holder.itemView);
                checkMarkBinding.checkMark.setMainColor(adjustColor(option.mode));
                checkMarkBinding.checkMark.setOnClickListener(this);
                checkMarkBinding.checkMark.setTag(position);
                // layer holds the pixel width the manager computed for this list.
                checkMarkBinding.checkMark.getLayoutParams().width = option.layer;
                if (option.sharpFont) {
                    // Binding derives the selected position again from the flags, so the positions
                    // stay right after applyParams or reloadItems.
                    selectedColorIndex = position;
                    checkMarkBinding.checkMark.startCheck();
                    option.sharpFont = true;
                } else {
                    checkMarkBinding.checkMark.cancelCheck();
                    option.sharpFont = false;
                }
                break;
            case 5:
                BaseCheckLineBinding baseCheckLineBinding = (BaseCheckLineBinding) DataBindingUtil
                    .getBinding(holder.itemView);
                baseCheckLineBinding.checkLine.setLineStroke(option.weight);
                baseCheckLineBinding.checkLine.setOnClickListener(this);
                baseCheckLineBinding.checkLine.setTag(position);
                baseCheckLineBinding.checkLine.getLayoutParams().width = option.layer;
                if (option.sharpFont) {
                    selectedLineIndex = position;
                    baseCheckLineBinding.checkLine.startCheck();
                    option.sharpFont = true;
                } else {
                    baseCheckLineBinding.checkLine.cancelCheck();
                    option.sharpFont = false;
                }
                break;
            case 6:
                FontSizeBinding fontSizeBinding = (FontSizeBinding) DataBindingUtil
                    .getBinding(holder.itemView);
                AnnotationMode handler = AnnotationController.getInstance().getCurrentHandler();
                // The current handler's priority serves as the current size, or 20 when no handler
                // is active. Reduce is enabled above 8 and plus below 74, so at 74 only reduce
                // works.
                float currentWidth = handler == null ? 20 : handler.getPriority();
                // filled picks which of the two icons this entry shows; the type list holds one
                // entry of each kind.
                if (option.filled) {
                    fontSizeBinding.fontReduceIcon.setVisibility(View.VISIBLE);
                    fontSizeBinding.fontPlusIcon.setVisibility(View.GONE);
                    fontSizeBinding.fontReduceIcon.setOnClickListener(this);
                    fontSizeBinding.fontReduceIcon.setTag(position);
                    ViewBindingAdapters.setEnabledState(fontSizeBinding.fontReduceIcon, currentWidth > 8);
                    fontSizeBinding.fontReduceIcon.getLayoutParams().width = option.layer;
                } else {
                    fontSizeBinding.fontPlusIcon.setVisibility(View.VISIBLE);
                    fontSizeBinding.fontReduceIcon.setVisibility(View.GONE);
                    fontSizeBinding.fontPlusIcon.setOnClickListener(this);
                    fontSizeBinding.fontPlusIcon.setTag(position);
                    ViewBindingAdapters.setEnabledState(fontSizeBinding.fontPlusIcon, currentWidth < 74);
                    fontSizeBinding.fontPlusIcon.getLayoutParams().width = option.layer;
                }
                break;
        }
        holder.executeBindings();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).color;
    }


    /**
     * Sets every checked flag from a param. Color entries compare param.color with mode, line
     * entries compare param.weight with weight, and all other entries are cleared. It does not
     * notify, so the caller must refresh the view.
     */
    public void applyParams(SlideParam param) {
        for (DrawOptions option : items) {
            if (4 == option.color) {
                option.sharpFont = param.color == option.mode;
            } else if (5 == option.color) {
                option.sharpFont = param.weight == option.weight;
            } else {
                option.sharpFont = false;
            }
        }
    }


}
