package cn.norvavio.pdf.pay.google.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.ConfirmRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;
import cn.norvavio.pdf.pay.google.billing.base.BillingHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Google Play purchase path (PayManager -> GooglePayHandler) on the billing stand-in: the
 * client connects, but the user owns nothing and nothing can be bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GooglePayHandlerTest {

    private static BillingHandler connectedHandler() {
        BillingHandler handler = PayManager.getInstance().createHandler("GP");
        AtomicInteger initCode = new AtomicInteger(Integer.MIN_VALUE);
        handler.initialize(RuntimeEnvironment.getApplication(), (code, msg) -> initCode.set(code));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, initCode.get());
        assertTrue(handler.isAvailable());
        return handler;
    }

    @After
    public void forgetPurchases() {
        BillingClient.clearPurchases();
    }

    private static List<UnconsumedRecord> queryHistory(BillingHandler handler) throws InterruptedException {
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        AtomicReference<List<UnconsumedRecord>> records = new AtomicReference<>();
        handler.queryHistory((c, msg, list) -> {
            records.set(list);
            code.set(c);
        });
        // The history query runs on its own thread and answers through the main looper.
        for (int i = 0; i < 200 && code.get() == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, code.get());
        assertNotNull(records.get());
        return records.get();
    }

    @Test
    public void purchaseHistoryHoldsNothingUnconsumed() throws Exception {
        assertTrue(queryHistory(connectedHandler()).isEmpty());
    }

    @Test
    public void onlyUnacknowledgedSubscriptionsAreUnconsumed() throws Exception {
        BillingClient.addPurchase(new Purchase("{\"productId\":\"vip_month\",\"purchaseToken\":\"t1\","
                + "\"purchaseTime\":1700000000000,\"type\":\"subs\",\"acknowledged\":false}", ""));
        BillingClient.addPurchase(new Purchase("{\"productId\":\"vip_year\",\"purchaseToken\":\"t2\","
                + "\"type\":\"subs\",\"acknowledged\":true}", ""));
        List<UnconsumedRecord> records = queryHistory(connectedHandler());
        assertEquals(1, records.size());
        assertEquals("vip_month", records.get(0).getProductId());
        assertEquals(2, records.get(0).getProductType());
    }

    @Test
    public void subscribingFindsNoProductAndStaysUnpaid() {
        BillingHandler handler = connectedHandler();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        handler.startPurchase(activity, new ConfirmRecord(2, "editor_premium_month", "https://pay.example/confirm",
                "order-1", "user@example.com", "us"), (c, msg, info) -> code.set(c));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-4, code.get());
    }
}
