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

    @Test
    public void purchaseHistoryHoldsNothingUnconsumed() throws Exception {
        BillingHandler handler = connectedHandler();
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
        assertTrue(records.get().isEmpty());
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
