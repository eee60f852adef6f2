/*
 * Shows a list of strings in which at most one is highlighted, keeping each item's selected state
 * in a map keyed by the item text. bindItem colours the selected item white and the others with
 * the normal text colour.
 */
package cn.norvavio.pdf.user.feedbackproblem.adapter;

import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ItemSingleSelectionBinding;

import java.util.HashMap;

public class SingleSelectionAdapter extends BaseRecyclerAdapter<String, ItemSingleSelectionBinding> {

    private HashMap<String, Boolean> selectHashMap = new HashMap<>();

    private Resources resources;

    public SingleSelectionAdapter(Context context) {
        super(context, R.layout.user_single_selection_item);
        resources = context.getResources();
    }

    /**
     * select must be non-null. Example: with items A, B and C, select("B") leaves A=false, B=true,
     * C=false and redraws every row; a string not in the list sets all of them to false.
     */
    public void select(String select) {
        for (String name : getItems()) {
            if (select.equals(name)) {
                getSelectionMap().put(name, true);
            } else {
                getSelectionMap().put(name, false);
            }
        }
        notifyDataSetChanged();
    }


    public HashMap<String, Boolean> getSelectionMap() {
        return selectHashMap;
    }

    /**
     * Gives every current item a false entry without redrawing. Call it after filling the items,
     * because bindItem unboxes the map value and throws for an item with no entry.
     */
    public void resetSelection() {
        for (String name : getItems()) {
            getSelectionMap().put(name, false);
        }
    }

    @Override
    public void bindItem(ItemSingleSelectionBinding binding, String item, int position) {
        binding.itemText.setText(item);
        if (getSelectionMap().get(item)) {
            binding.itemText.setSelected(true);
            binding.itemText.setTextColor(resources.getColor(R.color.white));
        } else {
            binding.itemText.setSelected(false);
            binding.itemText.setTextColor(resources.getColor(R.color.text_color));
        }
    }


}
