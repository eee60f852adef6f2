package cn.norvavio.pdf.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.login.view.LoginActivity;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.EditorSubscriptionBinding;
import cn.norvavio.pdf.pay.dialog.FreeMemberDialog;
import cn.norvavio.pdf.pay.view.common.font.FontPurchaseActivity;
import cn.norvavio.pdf.pay.view.editor.EditorSubscribeActivity;
import cn.norvavio.pdf.pay.view.editor.optimize.ReportReasonDialog;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The Me tab's Fonts and VIP rows, for a user without a purchase. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class MePayJobTest {

    private final Launcher launcher = new Launcher();
    private HttpServer server;

    /**
     * The font shop lists each package with its name and price (the wallet price, without Play
     * services). A tap on the price asks a logged-out user to log in; a logged-in user's tap makes
     * the order at the app's server, and the billing stand-in sells nothing.
     */
    @Test
    public void fontPriceTapLogsInOrOrders() throws Exception {
        AtomicInteger orders = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/font/queryFontPackage", exchange -> answer(exchange, "{\"code\":0,\"data\":[{\"package_id\":\"pkg-1\","
                + "\"package_name\":\"Chinese fonts\",\"original_sku_id\":\"font_cn\",\"package_file_size\":1048576}]}"));
        server.createContext("/v1/pay/querySkuInfo", exchange -> answer(exchange, "{\"code\":0,\"data\":[{\"sku_id\":\"font_cn\","
                + "\"sku_name\":\"Chinese fonts\",\"sku_type\":\"font_cn\"}]}"));
        server.createContext("/kpaysku/api/sku/detail_info", exchange -> answer(exchange, "{\"code\":0,\"data\":{\"sku_id\":\"font_cn\","
                + "\"price_infos\":{\"INR\":{\"amount\":199,\"currency_symbol\":\"Rs\"}}}}"));
        server.createContext("/kpaycenter/api/custom_order/create", exchange -> {
            orders.incrementAndGet();
            answer(exchange, "{\"code\":0,\"order_id\":\"order-1\",\"links\":[{\"href\":\"https://pay.example/confirm\"}]}");
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        main.findViewById(cn.norvavio.pdf.user.R.id.mine_fonts).performClick();
        Activity fonts = launcher.follow(2);
        assertEquals(FontPurchaseActivity.class, fonts.getClass());
        // The package list and the price answer arrive in either order.
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(fonts.getWindow().getDecorView(), "Chinese fonts") != null
                && ReaderJobs.viewWithText(fonts.getWindow().getDecorView(), "Rs199") != null);
        TextView price = fonts.findViewById(R.id.tv_price);
        assertNotNull(ReaderJobs.viewWithText(fonts.getWindow().getDecorView(), "Chinese fonts"));
        assertEquals("Rs199", price.getText().toString());

        EmailLoginJobTest.tap(price);
        assertEquals(LoginActivity.class, launcher.follow(3).getClass());

        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setAccountEmail("ann@example.com");
        GoogleApiAvailability.setPlayServicesPresent(true);
        EmailLoginJobTest.tap(price);
        for (int i = 0; i < 300 && orders.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, orders.get());
        assertFalse(PayHelper.isVipActive());
    }

    /** A logged-in user's member center: "My orders" opens the order list, whose loading ends with the server's answer. */
    @Test
    public void memberCenterShowsMyOrders() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/pay/queryOrder", exchange -> answer(exchange, "{\"code\":200,\"data\":[]}"));
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        AccountPrefs.getInstance().setWpsSid("sid-1");
        main.findViewById(cn.norvavio.pdf.user.R.id.mine_member_center).performClick();
        Activity center = launcher.follow(2);
        EmailLoginJobTest.tap(ReaderJobs.viewWithText(center.getWindow().getDecorView(), center.getString(R.string.pdf_pay_member_wps_subscription_mine_order_title)));
        String none = center.getString(R.string.pdf_pay_member_wps_subscription_no_order_list);
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(center.getWindow().getDecorView(), none) != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ReaderJobs.viewWithText(center.getWindow().getDecorView(), none));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With Play services, a logged-in user's "Restore purchase" in the member center asks the
     * billing stand-in (no purchases): the loading ends, the user is told there is nothing to
     * restore (not the row's own words) and stays unpaid.
     */
    @Test
    public void restorePurchaseEndsUnpaid() throws Exception {
        GoogleApiAvailability.setPlayServicesPresent(true);
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        AccountPrefs.getInstance().setWpsSid("sid-1");
        main.findViewById(cn.norvavio.pdf.user.R.id.mine_member_center).performClick();
        Activity center = launcher.follow(2);
        TextView restore = center.findViewById(R.id.tv_order_restore);
        String none = center.getString(R.string.pdf_pay_member_permission_no_recoverable);
        EmailLoginJobTest.tap(restore);
        ReaderJobs.idleUntil(() -> ShadowToast.getLatestToast() != null
                && none.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));

        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading view still turns", shown.isShowing());
        }
        assertEquals(none, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNotEquals(restore.getText().toString(), none);
        assertFalse(PayHelper.isVipActive());
    }

    /** Without Play services the subscription screen says why it cannot sell, and its OK closes it. */
    @Test
    public void vipWithoutPlayServicesExplainsAndCloses() throws Exception {
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        main.findViewById(cn.norvavio.pdf.user.R.id.mine_vip).performClick();
        Activity vip = launcher.follow(2);
        assertEquals(EditorSubscribeActivity.class, vip.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FreeMemberDialog && dialog.isShowing());
        ViewGroup decor = (ViewGroup) dialog.getWindow().getDecorView();
        for (int text : new int[]{R.string.pdf_pay_member_wps_subscription_google_dialog_prompt_title,
                R.string.pdf_pay_member_wps_subscription_google_dialog_prompt_no_gp}) {
            assertTrue(ReaderJobs.viewWithText(decor, vip.getString(text)) != null);
        }
        EmailLoginJobTest.tap(ReaderJobs.viewWithText(decor, vip.getString(R.string.pdf_pay_member_wps_subscription_google_play_confirm)));
        assertTrue(vip.isFinishing());
    }

    /**
     * With Play services, a logged-in user picks the monthly plan: the order is made at the app's
     * server, the billing stand-in sells nothing, and the screen stays open with the user unpaid.
     */
    @Test
    public void vipPlanOnTheBillingStandInStaysUnpaid() throws Exception {
        AtomicInteger orders = new AtomicInteger();
        pickMonthlyPlan(orders);
        touch(vip, ReaderJobs.viewWithText(vip.getWindow().getDecorView(), vip.getString(R.string.pdf_pay_editor_member_dialog_button_text, "3")));
        // The purchase shows the loading view until the billing answer arrives.
        ReaderJobs.idleUntil(() -> orders.get() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        launcher.follow(1);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, orders.get());
        assertFalse(vip.isFinishing());
        assertNotEquals(10087, shadowOf(vip).getResultCode());
        assertFalse(PayHelper.isVipActive());
    }

    private Activity vip;
    private EditorSubscriptionBinding binding;

    /** A logged-in user with Play services opens Premium and picks the monthly plan by finger. */
    private void pickMonthlyPlan(AtomicInteger orders) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/pay/querySkuInfo", exchange -> answer(exchange, "{\"code\":0,\"data\":[{\"sku_id\":\"vip_month\","
                + "\"sku_name\":\"Monthly\",\"wps_sku_id\":\"11\",\"sku_type\":\"monthly free\",\"free_days\":3}]}"));
        server.createContext("/kpaycenter/api/custom_order/create", exchange -> {
            orders.incrementAndGet();
            answer(exchange, "{\"code\":0,\"order_id\":\"order-1\",\"links\":[{\"href\":\"https://pay.example/confirm\"}]}");
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        GoogleApiAvailability.setPlayServicesPresent(true);
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setAccountEmail("ann@example.com");

        main.findViewById(cn.norvavio.pdf.user.R.id.mine_vip).performClick();
        vip = launcher.follow(2);
        for (int i = 0; i < 300 && SpUtils.get("editor_gp_sku_info_key", "").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The plans' store prices are asked for (the stand-in has none) before the user picks one.
        ReaderJobs.idle(500);
        binding = DataBindingUtil.getBinding(((ViewGroup) vip.findViewById(android.R.id.content)).getChildAt(0));
        // Each plan row shows its plan's name (the stand-in gives no prices).
        assertNotNull(ReaderJobs.viewWithText(binding.closeView, vip.getString(R.string.fill_subscript_annual)));
        assertNotNull(ReaderJobs.viewWithText(binding.premiumView, vip.getString(R.string.editor_pay_view_quarter)));
        assertNotNull(ReaderJobs.viewWithText(binding.payView, vip.getString(R.string.fill_subscript_month)));
        // A finger on the monthly row picks it; the subscribe button then reads "Try 3 days free",
        // and a finger on that label buys.
        touch(vip, binding.payView);
        assertTrue(binding.payView.isSelected());
    }

    /**
     * Two unpaid attempts open the report-reason dialog: its Send does nothing until a reason is
     * picked, then it closes the dialog.
     */
    @Test
    public void reportReasonSendWaitsForAReason() throws Exception {
        pickMonthlyPlan(new AtomicInteger());
        View buy = ReaderJobs.viewWithText(vip.getWindow().getDecorView(), vip.getString(R.string.pdf_pay_editor_member_dialog_button_text, "3"));
        for (int i = 0; i < 2 && !(ShadowDialog.getLatestDialog() instanceof ReportReasonDialog); i++) {
            touch(vip, buy);
            ReaderJobs.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof ReportReasonDialog);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ReaderJobs.tap(dialog.findViewById(R.id.tv_report));
        assertTrue(dialog.isShowing());
        ReaderJobs.tap(dialog.findViewById(R.id.rb_binding));
        ReaderJobs.tap(dialog.findViewById(R.id.tv_report));
        assertFalse(dialog.isShowing());
    }

    /** A finger on the middle of the view, scrolled into sight, as the screen gives it to the window. */
    public static void touch(Activity activity, View view) throws InterruptedException {
        Thread.sleep(600);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        GoogleApiAvailability.setPlayServicesPresent(false);
        if (server != null) {
            NetworkClient.setServerBaseUrl(null);
            server.stop(0);
        }
        AccountPrefs.getInstance().clearAccountInfo();
        // The Me tab keeps the plans it was sent; the next test's tab gets its own.
        SpUtils.put("editor_gp_sku_info_key", "");
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
