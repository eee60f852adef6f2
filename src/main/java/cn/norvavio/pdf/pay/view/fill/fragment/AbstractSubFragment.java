/*
 * Base for the subscription pages. It inflates one shared layout and fills its recycler list with
 * the rows a subclass returns from getItems. It shows or hides a badge according to
 * isBadgeVisible. Both hooks are called from onViewCreated, after the binding exists, so a
 * subclass can read resources and its host activity inside them.
 */
package cn.norvavio.pdf.pay.view.fill.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ActivityFillSubscribeFragmentBinding;
import cn.norvavio.pdf.pay.binding.PayItemBindingBase;
import cn.norvavio.pdf.pay.model2.PayItemState;
import cn.norvavio.pdf.pay.view.editor.adapter.MemberAdapter;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import java.util.List;

public abstract class AbstractSubFragment extends BaseFragment<ActivityFillSubscribeFragmentBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_subscribe_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BaseRecyclerAdapter<PayItemState, PayItemBindingBase> adapter;
        adapter = new MemberAdapter(getContext());
        // getItems is called once each time the view is created. Its rows are appended to the
        // adapter's list before the adapter is attached, so no change notification is needed.
        adapter.getItems().addAll(getItems());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        binding.badgeView.setVisibility(isBadgeVisible() ? View.VISIBLE : View.GONE);
    }

    public abstract List<PayItemState> getItems();

    public abstract boolean isBadgeVisible();
}
