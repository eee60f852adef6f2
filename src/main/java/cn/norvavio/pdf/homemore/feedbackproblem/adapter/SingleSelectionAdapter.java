/*
 * Shows a list of strings as selectable text items and keeps at most one chosen entry in a map
 * from item text to a boolean. select marks the matching entry true and every other listed entry
 * false, then redraws, while bindItem reads that map to set each row's selected state and text
 * color. Items with equal text share one map entry.
 */
package cn.norvavio.pdf.homemore.feedbackproblem.adapter;

import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.UserSingleSelectionItemBinding;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;

import java.util.HashMap;

public class SingleSelectionAdapter extends BaseRecyclerAdapter<String, UserSingleSelectionItemBinding> {


    /**
     * Keyed by item text. The only entries are those written by clearSelection or select.
     */
    private HashMap<String, Boolean> selectionMap = new HashMap<>();
    private Resources resources;

    public SingleSelectionAdapter(Context context) {
        super(context, R.layout.user_single_selection_item);
        resources = context.getResources();
    }

    /**
     * Unlike select, this does not call notifyDataSetChanged, so visible rows keep their old look
     * until the next redraw.
     */
    public void clearSelection() {
        for (String proType : getDataList()) {
            getSelectionMap().put(proType, false);
        }
    }

    public void select(String proType) {
        for (String questionType : getDataList()) {
            if (proType.equals(questionType)) {
                getSelectionMap().put(questionType, true);
            } else {
                getSelectionMap().put(questionType, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(UserSingleSelectionItemBinding binding, String str, int i) {
        binding.selectionText.setText(str);

        if (getSelectionMap().get(str)) {
            binding.selectionText.setSelected(true);
            binding.selectionText.setTextColor(resources.getColor(R.color.white));
        } else {
            binding.selectionText.setSelected(false);
            binding.selectionText.setTextColor(resources.getColor(R.color.text_color));
        }
    }

    public HashMap<String, Boolean> getSelectionMap() {
        return selectionMap;
    }
}
