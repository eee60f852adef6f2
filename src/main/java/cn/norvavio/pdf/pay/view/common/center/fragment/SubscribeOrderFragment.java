/*
 * Lists the user's orders. onViewCreated shows progress, then builds the adapter, the empty view
 * and the shared callback, and starts the query. loadOrders calls querySubscriptionOrder when the
 * "from" argument equals FontOrderFragment's simple name, and queryOrder otherwise. On success,
 * each order's cart JSON string is parsed into CartItem objects, and the orders are appended to
 * the adapter on the main thread.
 */
package cn.norvavio.pdf.pay.view.common.center.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.SubscriptionOrderBinding;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.OrderInfo;
import cn.norvavio.pdf.pay.view.common.center.adapter.SubscriptionOrderAdapter;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import com.alibaba.android.arouter.facade.annotation.Route;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/payPay/pay/view/order/fragment/SubscriptionOrderFragment")
public class SubscribeOrderFragment extends BaseFragment<SubscriptionOrderBinding> {
    private SubscriptionOrderAdapter adapter;
    /**
     * Must be built before loadOrders runs, or the query gets a null callback; setupRecyclerView
     * keeps that order.
     */
    private ApiCallback<OrderInfo.OrderResponse> callback;

    /**
     * Builds the callback that every order query shares. All three outcomes call dismissProgress to end
     * the progress display.
     */
    private void createCallback() {
        callback = new ApiCallback<OrderInfo.OrderResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(OrderInfo.OrderResponse data) {
                dismissProgress();
                // Any code other than 200 leaves the list unchanged, with progress already
                // dismissed.
                if (data.getCode() == 200) {
                    final List<OrderInfo> orders = data.getData();
                    for (OrderInfo order : orders) {
                        // cart info arrives as a JSON string
                        JsonElement rawCartInfo = new JsonParser().parse(order.getCartInfoString());
                        // A JSON object, primitive or null leaves the order's cart list unset.
                        if (rawCartInfo.isJsonArray()) {
                            List<OrderInfo.CartItem> cartItems = new ArrayList<>();
                            for (JsonElement element : rawCartInfo.getAsJsonArray()) {
                                OrderInfo.CartItem item = GsonUtils.getGson().fromJson(element, OrderInfo.CartItem.class);
                                cartItems.add(item);
                            }
                            order.setCartInfoList(cartItems);
                        }
                    }
                    // Posting keeps the list change and notifyDataSetChanged on the main thread,
                    // whatever thread the callback runs on.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Orders are appended, so a second loadOrders call adds them again
                            // after the existing rows.
                            SubscribeOrderFragment.this.adapter.getItems().addAll(orders);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(Call error, int requestCode) {
                dismissProgress();
            }

            @Override
            public void onError(Call error, Exception e) {
                // Only this error path calls the base handler before dismissing progress.
                super.onError(error, e);
                dismissProgress();
            }
        };
    }

    private void setupRecyclerView() {
        adapter = new SubscriptionOrderAdapter(getContext());
        binding.c.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is the ViewStub held by d, shown by the list when the adapter has no
        // items.
        binding.c.setEmptyView(binding.d.getViewStub());
        binding.c.setAdapter(adapter);
        createCallback();
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_subscription_order_layout;
    }

    public void loadOrders() {
        // With no arguments, or a "from" of any other value, queryOrder is used. Only a "from" of
        // "FontOrderFragment" selects querySubscriptionOrder.
        if (null == getArguments() || !FontOrderFragment.class.getSimpleName().equals(
                getArguments().getString("from"))) {
            MemberUtils.queryOrder(callback);
        } else {
            MemberUtils.querySubscriptionOrder(callback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(false);
        setupRecyclerView();
    }
}
