/*
 * Binds each ShareItem in a recycler list to a dialog_share_layout_item row by handing the item to
 * the generated binding as its model. The base adapter holds the items.
 */
package cn.norvavio.pdf.document.shares.eidtor.adapter;

import android.content.Context;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ItemViewModelBinding;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

public class EditorShareAdapter extends BaseRecyclerAdapter<ShareItem, ItemViewModelBinding> {
    public EditorShareAdapter(Context context) {
        super(context, R.layout.dialog_share_layout_item);
    }

    @Override
    public void bindItem(ItemViewModelBinding binding, ShareItem item, int position) {
        binding.setItemModel(item);
    }
}
