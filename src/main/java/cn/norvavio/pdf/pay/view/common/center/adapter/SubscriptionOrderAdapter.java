/*
 * Binds order records to list rows and fills the list's empty-state view. The base adapter
 * inflates the order item layout for each row and hands bindItem the row's OrderInfo. The adapter
 * also acts as EmptyRecyclerView's empty-view listener, setting the empty view's image and text.
 */
package cn.norvavio.pdf.pay.view.common.center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.SubscriptionOrderItemBinding;
import cn.norvavio.pdf.pay.model.OrderInfo;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.ImageLoader;

public class SubscriptionOrderAdapter extends BaseRecyclerAdapter<OrderInfo, SubscriptionOrderItemBinding>
        implements EmptyRecyclerView.EmptyViewListener {

    public SubscriptionOrderAdapter(Context context) {
        super(context, R.layout.pdf_pay_subscription_order_item_layout);
    }

    @Override
    public void bindItem(SubscriptionOrderItemBinding binding, OrderInfo item, int position) {
        // The record goes to the layout's data binding first, and then single views are set by
        // hand.
        binding.setSubscriptionInfo(item);
        binding.g.setText(item.getThirdSkuName());
        // TextUtils.equals treats a null status as not equal, so an order without a status skips
        // this block instead of throwing.
        if (TextUtils.equals(item.getStatus(),
                "ORDER_COMPLETE")) {
            binding.d.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getStatus(),
                    "ORDER_COMPLETE")) {
                // For a completed order, e and f are hidden, c shows the success drawable and h
                // shows the pay time.
                binding.e.setVisibility(View.GONE);
                binding.f.setVisibility(View.GONE);
                ImageLoader.loadDrawable(getContext(),
                        getContext().getResources().getDrawable(R.drawable.pay_success),
                        binding.c, ImageLoader.getSkipMemoryOptions());
                binding.h.setText(item.getPayTm());
            } else {

                binding.d.setVisibility(View.GONE);
                binding.e.setVisibility(View.VISIBLE);
                binding.f.setVisibility(View.VISIBLE);
                binding.h.setText(item.getPayTm());
                ImageLoader.loadDrawable(getContext(),
                        getContext().getResources().getDrawable(R.drawable.pay_fail),
                        binding.c, ImageLoader.getSkipMemoryOptions());
            }
        }
    }

    /**
     * The shown empty view must contain an ImageView with id empty_image and a TextView with id
     * empty_text, or the casts and calls fail.
     */
    @Override
    public void onEmptyViewShown(View view) {
        ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_order_list);
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.pdf_pay_member_wps_subscription_no_order_list);
    }
}
