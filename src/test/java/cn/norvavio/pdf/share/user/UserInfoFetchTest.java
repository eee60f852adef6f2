package cn.norvavio.pdf.share.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab's user fetch: UserInfoManager asks the account server (pointed at a local server)
 * for the session's user, with signed headers, and converts the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoFetchTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/session/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization")
                    + " " + exchange.getRequestHeaders().getFirst("Content-Md5"));
            byte[] body = ("{\"userid\":\"u42\",\"nickname\":\"Ann\",\"email\":\"ann@example.org\","
                    + "\"pic\":\"http://pic/1.png\",\"regregion\":\"eu\"}").getBytes(StandardCharsets.UTF_8);
            int status = path.contains("expired") ? 401 : 200;
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void fetchesTheSessionUserWithSignedHeaders() {
        UserInfoItem user = UserInfoManager.getInstance().fetchUserInfo("s+1/x");

        assertEquals("u42", user.getUserid());
        assertEquals("Ann", user.getNickName());
        assertEquals("eu", user.getRegregion());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/api/session/s%2B1%2Fx/detail WPS-2:"));
        // MD5 of the empty body.
        assertTrue(request, request.endsWith(" d41d8cd98f00b204e9800998ecf8427e"));

        assertNull(UserInfoManager.getInstance().fetchUserInfo("expired"));
    }
}
