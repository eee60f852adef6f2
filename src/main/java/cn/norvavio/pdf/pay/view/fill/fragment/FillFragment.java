/*
 * Builds the rows for the fill subscription page. Each row pairs a title and a hint from two
 * string-array resources with one of four fixed icons and is marked not animated. The badge is
 * always shown.
 */
package cn.norvavio.pdf.pay.view.fill.fragment;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.PayItemState;

import java.util.ArrayList;
import java.util.List;

public class FillFragment extends AbstractSubFragment {
    @Override
    public List<PayItemState> getItems() {
        List<PayItemState> state = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.fill_privilege_title_array);
        String[] hints = getResources().getStringArray(R.array.fill_privilege_content_array);
        int[] icons = {
                R.drawable.fill_subscript_insert_pic,
                R.drawable.fill_subcsript_full_sign,
                R.drawable.fill_subscript_sacn_sign,
                R.drawable.fill_subscript_more
        };

        // The loop length follows the title array, so the hint array and the icon list need at
        // least as many entries. With four icons, a fifth title would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            PayItemState item = new PayItemState();
            item.setTitle(titles[i]);
            item.setHint(hints[i]);
            // Resources come from the host activity, so this needs the fragment to be attached, as
            // it is when onViewCreated calls getItems.
            item.setIcon(getActivity().getResources().getDrawable(icons[i]));
            item.setAnimated(false);
            state.add(item);
        }
        return state;
    }

    @Override
    public boolean isBadgeVisible() {
        return true;
    }
}
