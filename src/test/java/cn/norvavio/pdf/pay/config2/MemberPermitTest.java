package cn.norvavio.pdf.pay.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.NetworkClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/**
 * The membership check stays in force: a fresh install is no member, and a permit the server
 * reports as expired does not make one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MemberPermitTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        long nowSeconds = System.currentTimeMillis() / 1000;
        String body = "{\"code\":0,\"data\":{\"uid\":\"42\",\"expire_time\":\"" + (nowSeconds - 86400)
                + "\",\"now\":\"" + nowSeconds + "\"}}";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/permits/check", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AccountPrefs.getInstance().clearAccountInfo();
    }

    @After
    public void stopServer() {
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void expiredPermitKeepsTheUserUnpaid() throws Exception {
        assertFalse(MemberUtils.isPermitValid());
        assertFalse(PayHelper.isVipActive());

        AtomicReference<Boolean> valid = new AtomicReference<>();
        MemberUtils.checkMemberPermit("42", new MemberUtils.MemberCheckCallback() {
            @Override
            public void onPermitResult(long expireDate, boolean isValid) {
                valid.set(isValid);
            }

            @Override
            public void onPermitFailed(Call errorInfo, int errorCode) {
                valid.set(null);
            }
        });
        for (int i = 0; i < 100 && valid.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("no permit answer", valid.get());
        assertEquals(Boolean.FALSE, valid.get());
        assertFalse(MemberUtils.isPermitValid());
        assertFalse(PayHelper.isVipActive());
    }
}
