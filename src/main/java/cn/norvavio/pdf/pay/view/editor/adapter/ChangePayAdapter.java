/*
 * Recycler adapter for icon-and-label pay method rows with a single highlighted choice.
 * selectPayMethod writes a true or false flag for every current item into selectionMap and
 * refreshes the list. bindItem then reads each row's flag into its selection indicator.
 */
package cn.norvavio.pdf.pay.view.editor.adapter;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ChangePayItemBinding;
import cn.norvavio.pdf.pay.model2.IconLabel;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;

import java.util.HashMap;

public class ChangePayAdapter extends BaseRecyclerAdapter<IconLabel, ChangePayItemBinding> {

    private HashMap<IconLabel, Boolean> selectionMap = new HashMap<>();

    public ChangePayAdapter(Context context) {
        super(context, R.layout.change_pay_item_layout);
    }

    public HashMap<IconLabel, Boolean> getSelectionMap() {
        return selectionMap;
    }

    /**
     * Matches by label rather than by object, so the argument can be a fresh IconLabel. Every item
     * whose label equals it is flagged true, and all others false.
     */
    public void selectPayMethod(IconLabel iconLabel) {
        for (IconLabel iconLabel1 : getItems()) {
            if (iconLabel.getLabel().equals(iconLabel1.getLabel())) {
                getSelectionMap().put(iconLabel1, true);
            } else {
                getSelectionMap().put(iconLabel1, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ChangePayItemBinding itemBinding, IconLabel item, int i) {
        itemBinding.setItem(item);
        itemBinding.selectionIndicator.setSelected(getSelectionMap().get(item));
    }
}
